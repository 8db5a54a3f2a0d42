package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView of the portraits in the layouts; the screens use it as a plain ImageView.
 */
public class EaseImageView extends AppCompatImageView {

    /**
     * Adds nothing to AppCompatImageView. Only the constructor used by layout inflation is
     * declared.
     */
    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
