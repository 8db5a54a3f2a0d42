/*
 * Builds the whole vertical layout in the constructor, so each setter only changes a view that
 * already exists and works before or after show. Each of the five views is updated by one setter,
 * and nothing is read back. The rounded white panel sits in a transparent window sized to 85% of
 * the screen width.
 */
package com.valrotor.luqu.widget.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Download progress dialog of the app update: title, version, update notes, a 0-100 progress bar
 * and a status line. The view is built in code.
 */
public class CustomDialogProGress extends Dialog {
    private TextView titleView;
    private TextView versionView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView progressText;

    public CustomDialogProGress(Context context) {
        super(context);
        // Must come before setContentView, which the constructor calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        root.setBackgroundDrawable(bg);

        titleView = addText(root, 18, Color.BLACK);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        versionView = addText(root, 14, Color.DKGRAY);
        contentView = addText(root, 14, Color.DKGRAY);
        // The horizontal style draws a bar that reflects setProgress, not the default spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With max 100, the value given to setProgress is a percentage; ProgressBar clamps values
        // outside 0..100.
        progressBar.setMax(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(progressBar, lp);
        progressText = addText(root, 13, Color.GRAY);
        progressText.setGravity(Gravity.END);

        setContentView(root);
        // A transparent window background lets only the rounded panel show, without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Set after setContentView; for example, on a screen 1080 px wide the dialog is 918 px
        // wide.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Appends a full-width TextView with a 6 dp top gap, so the order of calls fixes the order on
     * screen: title, version, notes, bar, status.
     */
    private TextView addText(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        parent.addView(tv, lp);
        return tv;
    }

    public void settitleName(String title) {
        titleView.setText(title);
    }

    public void setcotent(String content) {
        contentView.setText(content);
    }

    public void setVersion(String version) {
        versionView.setText(version);
    }

    /**
     * Percentage from 0 to 100 for the bar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setText(String text) {
        progressText.setText(text);
    }
}
