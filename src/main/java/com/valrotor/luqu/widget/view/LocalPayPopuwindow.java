/*
 * Base for full-screen popups that animate their content in and out. The constructor inflates the
 * subclass's layout, configures the window, binds ButterKnife views and listeners to the subclass,
 * and calls initData. Only then does it load the animations. As a result, getPopuwindowLayout and
 * initData run inside the superclass constructor, before any subclass field initializers. show
 * toggles the window, and dismiss plays the out animation before the real PopupWindow dismissal,
 * with isDismissing blocking a second dismissal while one is animating.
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

public abstract class LocalPayPopuwindow extends PopupWindow {
    /**
     * Top sets the content view directly and shows it as a drop-down. Any other value wraps the
     * content in the share_big container, and only Bottom is placed at the bottom of the anchor's
     * window.
     */
    public static final int Top = 1;
    public static final int Bottom = 2;
    private LinearLayout moutView;
    private View outLayout;
    private Context context;
    /**
     * True from the start of the out animation until it ends; dismiss ignores calls while it is
     * set.
     */
    private boolean isDismissing;
    private Animation inAnim;
    private Animation outAnim;
    private int type;
    private View conentView;

    public LocalPayPopuwindow(Context context, int type) {
        this.context = context;
        this.type = type;
        init();
        initAnim();
    }

    @SuppressLint("InflateParams")
    private void init() {
        //根据Type来用outLayout这个布局来做成popuwindowmax大小的
        outLayout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.share_layout, null);

        // The cast requires share_big in share_layout to be a LinearLayout.
        moutView = (LinearLayout) outLayout.findViewById(R.id.share_big);
        //conentView应该是每次加载的布局
        conentView = LayoutInflater.from(context).inflate(getPopuwindowLayout(), null);

        //设置大小都为屏幕的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the window cover its whole parent area, so the
        // transparent space around the content still belongs to the popup.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //可以获得焦点
        this.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        this.setOutsideTouchable(true);
        //背景变成透明
        ColorDrawable dw = new ColorDrawable(0);
        // PopupWindow only applies outside-touch dismissal when it has a background drawable;
        // color 0 keeps that background fully transparent.
        this.setBackgroundDrawable(dw);
        //如果是TOP显示
        if (type == Top) {
            //设置conentView的透明度为150
            if (conentView.getBackground() != null)
                conentView.getBackground().setAlpha(150);
            this.setContentView(conentView);
            //ButterKnife绑定
            ButterKnife.bind(this, conentView);
        } else {
            //如果不是,conentView加在moutView里
            moutView.addView(conentView);
            // Unlike the Top branch, the container's background is not null-checked, so share_big
            // needs a background in its layout; alpha 150 of 255 leaves it about 59% opaque.
            moutView.getBackground().setAlpha(150);
            this.setContentView(moutView);
            // Binding here, inside the constructor, wires the subclass's @OnClick methods to views
            // in the added content before initData runs.
            ButterKnife.bind(this, moutView);

            //当点击周围空白地方，则window消失
            outLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // initData runs last in init, after binding but before initAnim, so the animations are
        // still null at that point.
        initData();
    }

    public abstract int getPopuwindowLayout();

    public abstract void initData();


    public void show(View view) {
        //PopUpwindow如果消失就显示，显示就隐藏
        if (!isShowing()) {
            // Bottom is placed at the bottom of the anchor's window with no offset; every other
            // type hangs below the anchor view.
            if (type == Bottom)
                //显示在底部
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            else
                showAsDropDown(view, 0, 0);
            // Only conentView is animated; in the wrapped layout the container and its tinted
            // background appear at once.
            conentView.startAnimation(inAnim);
        } else {
            // Calling show while the popup is open toggles it closed, through the out animation.
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        //如果是不消失的状态
        if (!isDismissing) {
            // The listener is set anew on each dismissal, replacing any earlier one on the shared
            // outAnim.
            outAnim.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //消失
                    isDismissing = false;
                    // Posting defers the real dismissal until the animation callback has returned,
                    // instead of removing the window from inside it.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            //调用popupwindow中关闭窗口方法
                            LocalPayPopuwindow.super.dismiss();
                        }
                    });
                }
            });
            // 在mainview指定动画进出
            conentView.startAnimation(outAnim);
            // The flag is set before any animation callback can run on this thread, so calls made
            // meanwhile return without restarting the animation.
            isDismissing = true;
        }
    }


    /**
     * Subclasses change the animations by overriding getInAnimation and getOutAnimation; both are
     * called from the constructor, after init.
     */
    public void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.push_top_in);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.push_top_out);
    }

    public Context getContext() {
        return context;
    }


}
