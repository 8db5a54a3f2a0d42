/*
 * Base for full-screen popups whose content slides in from and out to the bottom by default.
 * Construction inflates share_layout and the subclass's layout, sets up a transparent, full-size,
 * focusable window, and binds ButterKnife to the subclass. It then calls initData and loads the
 * animations, so the abstract methods run before subclass field initializers. show toggles between
 * showing with the in animation and dismissing. dismiss plays the out animation and posts the real
 * PopupWindow dismissal once it ends.
 */
package com.valrotor.luqu.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public abstract class LocalPopuwindow extends PopupWindow {
    /**
     * Top sets the content view directly and shows it as a drop-down; other values add it to
     * share_big, and Bottom alone is shown at the bottom of the anchor's window.
     */
    public static final int Top = 1;
    public static final int Bottom = 2;
    private LinearLayout moutView;
    private View outLayout;
    private Context context;
    private boolean isDismissing;
    private Animation inAnim;
    private Animation outAnim;
    private int type;
    private View conentView;

    public LocalPopuwindow(Context context, int type) {
        this.context = context;
        this.type = type;
        init();
        initAnim();
    }

    @SuppressLint("InflateParams")
    private void init() {
        outLayout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.share_layout, null);
        // The cast requires share_big in share_layout to be a LinearLayout.
        moutView = (LinearLayout) outLayout.findViewById(R.id.share_big);
        conentView = LayoutInflater.from(context).inflate(getPopuwindowLayout(), null);
        // A full-size window makes the transparent area around the content part of the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        // PopupWindow needs a background for outside-touch dismissal to work; color 0 is fully
        // transparent.
        this.setBackgroundDrawable(dw);
        if (type == Top) {
            if (conentView.getBackground() != null)
                conentView.getBackground().setAlpha(150);
            this.setContentView(conentView);
            ButterKnife.bind(this, conentView);
        } else {
            moutView.addView(conentView);
            // Not null-checked, unlike the Top branch, so share_big needs a background; alpha 150
            // of 255 is about 59% opaque.
            moutView.getBackground().setAlpha(150);
            this.setContentView(moutView);
            ButterKnife.bind(this, moutView);
            // Only the wrapped layout gets this tap-to-dismiss listener; the Top layout relies on
            // outside touches.
            outLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Called after binding and before initAnim, from within this constructor.
        initData();
    }

    public abstract int getPopuwindowLayout();

    public abstract void initData();

    public void show(View view) {
        if (!isShowing()) {
            if (type == Bottom)
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            else
                showAsDropDown(view, 0, 0);
            // Only the content view animates; the wrapper's tinted background appears at once.
            conentView.startAnimation(inAnim);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The out animation's listener is replaced on every call that gets past this check.
        if (!isDismissing) {
            outAnim.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isDismissing = false;
                    // Posting lets the animation callback finish before PopupWindow removes the
                    // window.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            LocalPopuwindow.super.dismiss();
                        }
                    });
                }
            });
            conentView.startAnimation(outAnim);
        }
    }


    /**
     * Override getInAnimation or getOutAnimation to change the defaults; both run during
     * construction.
     */
    public void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
    }

    public Context getContext() {
        return context;
    }


}
