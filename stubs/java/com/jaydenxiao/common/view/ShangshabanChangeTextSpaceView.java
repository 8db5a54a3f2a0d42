// Stand-in for the app's base library (com.jaydenxiao.common): a TextView with letter spacing.
package com.jaydenxiao.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** setSpacing(n) puts about n pixels between letters. */
public class ShangshabanChangeTextSpaceView extends TextView {
    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacing) {
        // Letter spacing is in ems, so the pixel gap is divided by the text size.
        if (getTextSize() > 0) {
            setLetterSpacing(spacing / getTextSize());
        }
    }
}
