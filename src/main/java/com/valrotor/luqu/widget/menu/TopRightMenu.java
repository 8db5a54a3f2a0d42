/*
 * Collects rows and a listener through chained setters, then builds one PopupWindow on the first
 * showAsDropDown and reuses it afterwards. build runs only while popupWindow is null, so rows
 * added after the first show never appear. A tap on a row dismisses that shared window and then
 * calls the listener, so the listener must be set before the user can tap.
 */
package com.valrotor.luqu.widget.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.menu.SetMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of the title bar's right button, one row (icon URL + text) per SetMenuBean. A
 * tap on a row closes the menu and reports the bean. The rows are built in code on first show.
 * The one caller asks for icons, no dimming and its animation style, so only the style is kept.
 */
public class TopRightMenu {
    /**
     * Popup width in dp; build multiplies it by the screen density, so on a density 3.0 screen the
     * window is 420 px wide.
     */
    private static final int WIDTH_DP = 140;
    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Rows in insertion order; build reads this list only once, so it must be filled before the
     * first show.
     */
    private List<SetMenuBean> menuList = new ArrayList<>();
    /**
     * Stays zero unless setAnimationStyle was called before the first show, because build copies
     * it into the window only once.
     */
    private int animationStyle;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(SetMenuBean setMenuBean);
    }

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this without storing the flag; every bean with a non-empty icon URL gets an icon
     * anyway.
     */
    public TopRightMenu showIcon(boolean showIcon) {
        return this;
    }

    /**
     * Flag ignored; nothing behind the popup is dimmed here.
     */
    public TopRightMenu dimBackground(boolean dimBackground) {
        return this;
    }

    /**
     * Flag ignored; only setAnimationStyle affects the window's animation.
     */
    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * Appends, so repeated calls add up; a null list is skipped.
     */
    public TopRightMenu addMenuList(List<SetMenuBean> list) {
        if (list != null) {
            menuList.addAll(list);
        }
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * A call while the menu is already showing does nothing; after a dismiss, the same window
     * opens again with the same rows.
     */
    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            popupWindow = build();
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        return this;
    }

    private PopupWindow build() {
        // dp-to-px factor for every size below; for example, the 12 dp padding is 36 px at density
        // 3.0.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        // A rounded, mostly opaque dark shape on the list; the window background is transparent,
        // so only this shape shows.
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(4 * density);
        list.setBackgroundDrawable(bg);
        int pad = (int) (12 * density);
        for (final SetMenuBean bean : menuList) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // A row with an empty icon URL gets text only, with no space kept for the icon.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageView icon = new ImageView(activity);
                int size = (int) (20 * density);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = (int) (10 * density);
                row.addView(icon, lp);
                // Loads the icon URL into the 20 dp ImageView through the app's shared image
                // loader.
                AppUtils.getImageLoader().displayImage(activity, bean.getIcon(), icon, true);
            }
            TextView text = new TextView(activity);
            text.setText(bean.getText());
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setSingleLine(true);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup before calling the listener; with no listener set, the next
                    // call throws after the popup has closed.
                    popupWindow.dismiss();
                    onMenuItemClickListener.onMenuItemClick(bean);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The last argument makes the popup focusable; with the transparent background and outside
        // touch set below, a tap outside the popup dismisses it.
        PopupWindow window = new PopupWindow(list, (int) (WIDTH_DP * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setAnimationStyle(animationStyle);
        return window;
    }
}
