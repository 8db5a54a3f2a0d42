/*
 * Builds one single-line TextView per string inside a ViewFlipper and lets the flipper rotate
 * them. Each new line slides up from below while the old one leaves upwards. startWithList
 * rebuilds the children from scratch on every call. Each view's click handler carries its own
 * index to the listener set with setOnItemClickListener.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news ticker: one line per text, flipping upwards every three seconds. A tap reports
 * the line's position in the list given to startWithList.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With these constants, lines change every 3000 ms and each slide lasts 500 ms.
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the parent's height. The incoming line moves from 1 (one height
        // below) to 0, and the outgoing line from 0 to -1; X stays at 0.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * Replaces the shown lines with the texts and starts flipping when there is more than one.
     */
    public void startWithList(List<String> texts) {
        // Stopping and clearing first means a second call replaces the old lines instead of adding
        // to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // Captured per pass so each click handler reports the index it was built for, not the
            // loop's last value.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, tv);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line has nothing to flip to and stays still; an empty list leaves the view
        // blank.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
