/*
 * Inflates a layout with a MyGridView and a picture-size text view into this ScrollView and
 * exposes both through getters, leaving their content to callers. A ScrollView accepts only one
 * direct child, so the inflated layout needs a single root.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.MyGridView;

public class PicLayout extends ScrollView {
    private   MyGridView mygridview;
    private TextView tv_picsize;
    public PicLayout(Context context) {
        super(context);
        initView(context);
    }

    public PicLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates straight to ScrollView, so measuring matches the base class; any size changes
        // added here must follow this call, which sets the measured dimensions first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Every constructor calls this, so both getters return the inflated views.
     */
    private void initView(Context context) {
        View view=View.inflate(context, R.layout.piclayout,this);
        mygridview= (MyGridView) view.findViewById(R.id.FeedBackGridView);
        tv_picsize = (TextView) view.findViewById(R.id.tv_picsize);
    }
    public MyGridView getMyGridView(){
        return mygridview;
    }

    public TextView getPicsizeView() {
        return tv_picsize;
    }
}
