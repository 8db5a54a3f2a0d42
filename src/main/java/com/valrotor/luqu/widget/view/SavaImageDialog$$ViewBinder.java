/*
 * Hooks SavaImageDialog's two click methods to the views with ids collection and sava_image,
 * failing with an exception if either id is missing from the layout. The listeners are debounced,
 * so a quick double tap calls the method once. unbind has nothing to clear because no view fields
 * are kept.
 */
package com.valrotor.luqu.widget.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class SavaImageDialog$$ViewBinder<T extends SavaImageDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collection, "method 'collection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.collection();
            }
        });
        view = finder.findRequiredView(source, R.id.sava_image, "method 'sava_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sava_image();
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
