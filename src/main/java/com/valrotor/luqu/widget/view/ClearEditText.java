/*
 * Keeps a clear icon in the right compound-drawable slot in step with the field. Focus changes,
 * text changes and setIsShowClear all run updateClearIcon, which recomputes whether the icon
 * belongs there and swaps only that slot. onTouchEvent treats a release over the icon as a tap and
 * empties the text, which re-runs updateClearIcon and hides the icon.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon on the right: the icon shows while the field has focus and text,
 * and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private boolean isShowClear = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here;
        // onTouchEvent also reads this width.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    /** false hides the clear icon. */
    public void setIsShowClear(boolean isShowClear) {
        this.isShowClear = isShowClear;
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return; // called by the super constructor (onTextChanged), before the icon is set
        }
        // For example, a focused field holding "a" shows the icon, and the same field after losing
        // focus does not.
        boolean show = isShowClear && isFocused() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Slot 2 is the right drawable, and the other three slots are passed back unchanged.
        if ((d[2] != null) != show) {
            setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit zone runs from the icon's left edge to the view's edge, so the right padding
            // counts. For example, width 600, padding 20 and a 48-wide icon take x from 532 to
            // 600.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= getWidth()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
