/*
 * Connects RowVoiceView's fields to the views of its inflated layout and wires the voice bar's
 * click to onPlayer. bind looks up each id with findRequiredView, which fails with the given
 * description if that view is missing, then casts it to the field's type. unbind nulls the same
 * five fields so the row lets go of its views.
 */
package com.valrotor.luqu.widget.voice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class RowVoiceView$$ViewBinder<T extends RowVoiceView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view fills voiceBar and gets the click listener, so both use one lookup.
        view = finder.findRequiredView(source, R.id.widget_voice_bar, "field 'voiceBar' and method 'onPlayer'");
        target.voiceBar = finder.castView(view, R.id.widget_voice_bar, "field 'voiceBar'");
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not run
        // onPlayer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayer();
            }
        });
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.widget_voice_txt, "field 'widget_voice_txt'");
        target.widget_voice_txt = finder.castView(view, R.id.widget_voice_txt, "field 'widget_voice_txt'");
        view = finder.findRequiredView(source, R.id.wight_layout, "field 'mwight_layout'");
        target.mwight_layout = finder.castView(view, R.id.wight_layout, "field 'mwight_layout'");
        view = finder.findRequiredView(source, R.id.free_price, "field 'mfree_price'");
        target.mfree_price = finder.castView(view, R.id.free_price, "field 'mfree_price'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.voiceBar = null;
        target.progressBar = null;
        target.widget_voice_txt = null;
        target.mwight_layout = null;
        target.mfree_price = null;
    }
}
