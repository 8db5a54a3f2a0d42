/*
 * Attaches SharePopuwindow's two share methods to the Weat_favaite and Weat_share views in the
 * popup's content. Both ids must exist or binding throws. Clicks pass through a debouncing
 * listener, so a fast double tap starts one share. unbind is empty since only listeners are set.
 */
package com.valrotor.luqu.widget.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class SharePopuwindow$$ViewBinder<T extends SharePopuwindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.Weat_favaite, "method 'Weat_favaite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Weat_favaite();
            }
        });
        view = finder.findRequiredView(source, R.id.Weat_share, "method 'Weat_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Weat_share();
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
