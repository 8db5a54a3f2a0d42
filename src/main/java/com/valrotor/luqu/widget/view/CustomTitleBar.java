/*
 * A title bar view that inflates widget_custom_title_bar into itself and offers setters for the
 * title and for a left and a right area. Each side has two alternative sub-layouts: a "two" layout
 * that shows an image or a text, and a "three" layout whose image is loaded from a URL next to its
 * text. The setters show one sub-layout and hide the other. Construction finds every child view
 * and applies the XML attributes through parseStyle. It also makes the left area call
 * onBackPressed on the host Activity and shows a build label when AppConstant.MODE is 0 or 1. The
 * enabled and disabled states of the side texts are shown through text colour, clickability and,
 * for the right three layout, background.
 */
package com.valrotor.luqu.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;

public class CustomTitleBar extends RelativeLayout {

    protected FrameLayout leftLayout;
    protected ImageView leftImage;
    protected TextView leftText;
    protected FrameLayout rightLayout;
    protected ImageView rightImage;
    protected TextView rightText;
    protected TextView titleView;
    protected RelativeLayout titleLayout;
    protected View bottom_line;
    /**
     * On each side the "two" layout is shown together with the plain image and text views. It is
     * hidden when the "three" layout, with its own image and text, is shown. mtest_ves holds the
     * build label.
     */
    protected LinearLayout mright_three_layout, mlayout_right_two, mleft_two_layout;
    protected TextView mright_three_text, mtest_ves;
    protected ImageView mright_three_image;
    protected LinearLayout mleft_three_layout;
    protected ImageView mleft_three_image;
    protected TextView mleft_three_text;

    /**
     * Passes null attrs, so parseStyle applies nothing and the bar keeps its inflated defaults.
     */
    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyle is ignored, because this only delegates to the two-argument constructor.
     */
    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * The order matters here: every view must be found before parseStyle runs, since it writes
     * into titleView, leftImage and titleLayout.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_custom_title_bar, this);
        leftLayout = (FrameLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        leftText = (TextView) findViewById(R.id.left_text);
        rightLayout = (FrameLayout) findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightText = (TextView) findViewById(R.id.right_text);

        titleView = (TextView) findViewById(R.id.custom_title);
        titleLayout = (RelativeLayout) findViewById(R.id.root);
        bottom_line = findViewById(R.id.bar_bottom_line);
        mright_three_layout = (LinearLayout) findViewById(R.id.right_three_layout);
        mright_three_text = (TextView) findViewById(R.id.right_three_text);
        mright_three_image = (ImageView) findViewById(R.id.right_three_image);
        mlayout_right_two = (LinearLayout) findViewById(R.id.layout_right_two);
        mleft_two_layout = (LinearLayout) findViewById(R.id.left_two_layout);
        mleft_three_layout = (LinearLayout) findViewById(R.id.left_three_layout);
        mleft_three_image = (ImageView) findViewById(R.id.left_three_image);
        mleft_three_text = (TextView) findViewById(R.id.left_three_text);
        mtest_ves = (TextView) findViewById(R.id.test_ves);
        parseStyle(context, attrs);

        // The whole left area works as a back button. It assumes the context is an Activity,
        // otherwise a tap throws ClassCastException.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        bottom_line.setVisibility(View.VISIBLE);

        // Runs after parseStyle and reaches titleLayout through the override of setBackgroundColor
        // below. This means any title_background drawable set from XML is replaced by white.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_title_color));
        leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.deep_grey));
        rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.deep_grey));

        // The label is shown only for MODE 0 or 1, with the development label for 0 and the test
        // label for 1. For any other MODE, mtest_ves keeps the visibility it has in the layout.
        if (AppConstant.MODE == 0 || AppConstant.MODE == 1) {
            mtest_ves.setVisibility(VISIBLE);
            if (AppConstant.MODE == 0) {
                mtest_ves.setText("开发版");
            }
            if (AppConstant.MODE == 1) {
                mtest_ves.setText("测试版");
            }
        }
    }

    /**
     * Parse and set style for the TitleBar.
     *
     * @param context
     * @param attrs
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        // With no attrs, nothing is read and the title stays as it was inflated.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);

            String title = ta.getString(R.styleable.CustomTitleBar_title_text);
            titleView.setText(title);

            // Limit the title width to two thirds of the screen width
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Example: on a display 1080 pixels wide the cap is 1080 * 2 / 3 = 720 pixels. Integer
            // division drops any fraction.
            int titleMaxWidth = wm.getDefaultDisplay().getWidth() * 2 / 3;
            titleView.setMaxWidth(titleMaxWidth);

            Drawable left = ta.getDrawable(R.styleable.CustomTitleBar_left_image);
            // A left_image attribute switches the left side to image mode through the same path as
            // a code call.
            if (left != null) {
                setLeftImageDrawable(left);
            }

            // The right image is read but its value is not used.
            ta.getDrawable(R.styleable.CustomTitleBar_right_image);
            Drawable bkg = ta.getDrawable(R.styleable.CustomTitleBar_title_background);
            if (bkg != null) {
                titleLayout.setBackgroundDrawable(bkg);
            }
            // Called once all attributes have been read. The TypedArray must not be used after
            // this.
            ta.recycle();
        }
    }

    /**
     * 设置左边分部通过资源ID
     *
     * @param resId
     */
    public void setLeftImageResource(int resId) {
        // Puts the left side into image-only "two" mode: the three layout and the left text are
        // hidden, and the whole left area is made visible.
        leftImage.setImageResource(resId);
        mleft_two_layout.setVisibility(View.VISIBLE);
        mleft_three_layout.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        setLeftLayoutVisibility(View.VISIBLE);

    }

    /**
     * 设置左边不部
     *
     * @param drawable
     */
    public void setLeftImageDrawable(Drawable drawable) {
        // Same steps as setLeftImageResource but with a ready Drawable. parseStyle also uses it.
        leftImage.setImageDrawable(drawable);
        mleft_two_layout.setVisibility(View.VISIBLE);
        mleft_three_layout.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        setLeftLayoutVisibility(View.VISIBLE);
    }

    /**
     * Changes only the colour and clickability of the left text. Its visibility and content stay
     * unchanged.
     */
    public void setLeftText(boolean b) {
        if (b) {
            leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
            leftText.setClickable(true);
        } else {
            leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
            leftText.setClickable(false);
        }
    }

    /**
     * Switches clickability for all four right-side views at once and swaps both text colours and
     * the three layout's background. It does not change what is visible.
     */
    public void setRightText(boolean b) {
        rightLayout.setClickable(b);
        rightText.setClickable(b);
        rightImage.setClickable(b);
        mright_three_layout.setClickable(b);
        if (b) {
            mright_three_layout.setBackgroundResource(R.drawable.title_bar_right_bg);
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
            mright_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
        } else {
            mright_three_layout.setBackgroundResource(R.drawable.title_bar_right_bg_nocheck);
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
            mright_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
        }
    }

    /**
     * Changes only the clickability of rightText and leaves its colour as it is.
     */
    public void setRightTextClick(boolean b) {
        rightText.setClickable(b);
    }

    /**
     * rightimage 和文字
     *
     * @param url
     * @param text
     */
    public void setRightImageAndText(String url, String text, boolean b) {
        // Shows both the image and the text in the right "two" layout. Only rightLayout follows b
        // for clicks, and the inner image and text are made non-clickable so they do not take the
        // tap.
        rightLayout.setVisibility(View.VISIBLE);
        mlayout_right_two.setVisibility(View.VISIBLE);
        mright_three_layout.setVisibility(View.GONE);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightLayout.setClickable(b);
        rightText.setClickable(false);
        rightImage.setClickable(false);
        // Images go through the loader from AppUtils, and the call needs the context to be an
        // Activity.
        AppUtils.getImageLoader().displayImage((Activity) getContext(), url, rightImage, true);
        if (b) {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
        } else {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
        }

    }

    /**
     * 设置右边 三部分的图片 和文字
     *
     * @param url
     * @param text
     */
    public void setRightThreeImageAndText(String url, String text, boolean b) {
        // Switches the right side to the "three" layout. b sets its clickability, its background
        // and its text colour together.
        rightLayout.setVisibility(View.VISIBLE);
        mright_three_layout.setVisibility(View.VISIBLE);
        mright_three_image.setVisibility(View.VISIBLE);
        mright_three_text.setVisibility(View.VISIBLE);
        mlayout_right_two.setVisibility(View.GONE);
        mright_three_text.setText(text);
        mright_three_layout.setClickable(b);
        if (b) {
            mright_three_layout.setBackgroundResource(R.drawable.title_bar_right_bg);
        } else {
            mright_three_layout.setBackgroundResource(R.drawable.title_bar_right_bg_nocheck);
        }
        mright_three_text.setClickable(false);
        mright_three_image.setClickable(false);
        AppUtils.getImageLoader().displayImage((Activity) getContext(), url, mright_three_image, true);
        if (b) {
            mright_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
        } else {
            mright_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
        }
    }

    /**
     * 设置左边 三部分的图片 和文字
     *
     * @param url
     * @param text
     */
    public void setLeftImageAndText(String url, String text, boolean b) {
        // Left counterpart of setRightThreeImageAndText. When b is true the three layout becomes
        // clickable and takes the taps inside it, so leftLayout's back listener gets them only
        // when b is false.
        leftLayout.setVisibility(View.VISIBLE);
        mleft_three_layout.setVisibility(View.VISIBLE);
        mleft_three_image.setVisibility(View.VISIBLE);
        mleft_three_text.setVisibility(View.VISIBLE);
        mleft_two_layout.setVisibility(View.GONE);
        mleft_three_text.setText(text);
        mleft_three_layout.setClickable(b);
        mleft_three_image.setClickable(false);
        mleft_three_text.setClickable(false);
        AppUtils.getImageLoader().displayImage((Activity) getContext(), url, mleft_three_image, true);
        if (b) {
            mleft_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
        } else {
            mleft_three_text.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
        }

    }

    /**
     * Takes a colour value, not a colour resource id.
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * 加载URL图片
     *
     * @param url
     */
    public void setUrlLeftImage(String url) {
        // Image-only "two" mode for the left side, with the picture loaded from url instead of
        // from a resource.
        leftLayout.setVisibility(View.VISIBLE);
        mleft_two_layout.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        mleft_three_layout.setVisibility(View.GONE);
        AppUtils.getImageLoader().displayImage((Activity) getContext(), url, leftImage, true);
    }


    /**
     * 加载URL图片
     *
     * @param url
     */
    public void setUrlRightImage(String url) {
        // Image-only "two" mode for the right side, with the picture loaded from url and the text
        // and three layout hidden.
        rightLayout.setVisibility(View.VISIBLE);
        mlayout_right_two.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        mright_three_layout.setVisibility(View.GONE);
        AppUtils.getImageLoader().displayImage((Activity) getContext(), url, rightImage, true);
    }

    public void setRightimgText(CharSequence text, int resId, int index) {
        // Sets the text first, which puts the right side in text mode. It then places the drawable
        // on the side of rightText chosen by index: 0 left, 1 top, 2 right, 3 bottom, as in
        // getCompoundDrawables. Any other index throws ArrayIndexOutOfBoundsException.
        setRightText(text, true);

        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            // The bounds shrink the icon by 15 pixels in each direction. For example, a 48x48
            // drawable is drawn at 33x33.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 15, drawable.getIntrinsicHeight() - 15);
            Drawable[] drawables = rightText.getCompoundDrawables();
            drawables[index] = drawable;
            // Sets a 3 dp gap between the text and the icon, converted to pixels.
            rightText.setCompoundDrawablePadding(DisplayUtil.dip2px(3));
            rightText.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * 设置右边分部通过资源ID
     *
     * @param resId
     */
    public void setRightImageResource(int resId) {
        // Image-only "two" mode for the right side, using a drawable resource. It hides the text
        // and the three layout.
        rightLayout.setVisibility(View.VISIBLE);
        mlayout_right_two.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        mright_three_layout.setVisibility(View.GONE);
        rightImage.setImageResource(resId);
    }


    /**
     * 设置左边布局显示或不显示
     *
     * @param visibility
     */
    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    /**
     * 设置右边布局显示或不显示
     *
     * @param visibility
     */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * 获取标题头控件
     *
     * @return
     */
    public TextView getTitle() {
        return titleView;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so that a background colour goes onto the inner titleLayout instead of this
        // RelativeLayout. super is not called, so this view's own background is left as it is.
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 设置右边显示内容
     *
     * @param text
     * @param enable
     */
    public void setRightText(CharSequence text, boolean enable) {
        // Text-only mode for the right side. When enabled, the text is deep_grey, while the
        // boolean overload setRightText uses dark_black for the enabled state.
        mlayout_right_two.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        mright_three_layout.setVisibility(GONE);
        rightImage.setVisibility(View.GONE);
        setRightLayoutVisibility(View.VISIBLE);
        if (enable) {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.deep_grey));
            rightText.setClickable(true);
        } else {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
            rightText.setClickable(false);
        }
    }

    /**
     * 设置左边显示内容
     *
     * @param text
     * @param enable
     */
    public void setLeftText(CharSequence text, boolean enable) {
        // Text-only mode for the left side. enable sets the colour and clickability of leftText
        // the same way setLeftText(boolean) does.
        mleft_two_layout.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.VISIBLE);
        mleft_three_layout.setVisibility(GONE);
        leftText.setText(text);
        leftImage.setVisibility(View.GONE);
        setLeftLayoutVisibility(View.VISIBLE);
        if (enable) {
            leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_black));
            leftText.setClickable(true);
        } else {
            leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
            leftText.setClickable(false);
        }
    }


    public void setRighttextEnable(boolean bl) {
        // Like setRightTextClick, but it also recolours the text, using dialog_cancle_btn for the
        // enabled state.
        rightText.setClickable(bl);
        if (bl) {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_cancle_btn));
        } else {
            rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.cut_line_light));
        }

    }

    /**
     * 设置右边布局点击事件
     *
     * @param listener
     */
    public void setRightLayoutclick(View.OnClickListener listener) {
        // Replaces the listener on the whole right area. Inner views that the setters made
        // non-clickable leave their taps to it.
        rightLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // Also makes the title visible, in case it was hidden earlier.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * 设置标题图片
     *
     * @param drawable
     */
    public void setTitleDrawableRight(int drawable) {
        // Looks up the resource with getResources().getDrawable and hands it to the Drawable
        // overload.
        Drawable rdrawable = getResources().getDrawable(drawable);
        setTitleDrawableRight(rdrawable);
    }

    public void setTitleDrawableRight(Drawable drawable) {
        // The bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds. A null drawable removes the right drawable, and the other three sides are kept.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titleView.setCompoundDrawables(
                titleView.getCompoundDrawables()[0], titleView.getCompoundDrawables()[1],
                drawable, titleView.getCompoundDrawables()[3]);
    }

    public void setTitleDrawablePadding(int padding) {
        titleView.setCompoundDrawablePadding(padding);
    }

    /**
     * 设置标题点击事件
     *
     * @param listener
     */
    public void setTitleOnClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    /**
     * These getters hand out the internal views so callers can add listeners or change them
     * directly. Changes made that way skip the mode switching that the setters do.
     */
    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    public FrameLayout getLeftLayout() {
        return leftLayout;
    }

    public TextView getLeftTextview() {
        return leftText;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public LinearLayout getLeftTwoLayout() {
        return mleft_two_layout;
    }

    public LinearLayout getLeftThreeLayout() {
        return mleft_three_layout;
    }

    public TextView getRightTextview() {
        return rightText;
    }

    public LinearLayout getRightThreeLayout() {
        return mright_three_layout;
    }

    /**
     * Returns the build label view, which is shown when MODE is 0 or 1.
     */
    public TextView gettestversiov() {
        return mtest_ves;
    }
}
