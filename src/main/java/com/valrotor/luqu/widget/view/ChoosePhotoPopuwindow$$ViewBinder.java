/*
 * Connects ChoosePhotoPopuwindow to its layout. bind stores the required choose_photo RecyclerView
 * in mchoose_photo and sends clicks on the cancle view to cancel through a debouncing listener,
 * which ignores taps that come in quick succession. unbind only clears mchoose_photo, and the
 * click listener stays on the view.
 */
package com.valrotor.luqu.widget.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class ChoosePhotoPopuwindow$$ViewBinder<T extends ChoosePhotoPopuwindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.choose_photo, "field 'mchoose_photo'");
      target.mchoose_photo = finder.castView(view, R.id.choose_photo, "field 'mchoose_photo'");
      view = finder.findRequiredView(source, R.id.cancle, "method 'cancel'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.cancel();
          }
        });
    }

    @Override public void unbind(T target) {
      target.mchoose_photo = null;
    }
}
