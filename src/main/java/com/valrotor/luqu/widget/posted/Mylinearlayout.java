/*
 * Inflates a layout holding a RecyclerView into itself and exposes that list. It sets no adapter
 * or layout manager, so callers must attach both before the list can show items.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valrotor.luqu.R;

public class Mylinearlayout extends LinearLayout {
   private RecyclerView recycleview;
    public Mylinearlayout(Context context) {
        super(context);
        initView(context);
    }

    public Mylinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Mylinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // getContext() returns the context already passed to super, so it matches the argument.
        View view=View.inflate(getContext(), R.layout.myanwer,this);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
    }

    /**
     * Returned as plain View, so cast it back to RecyclerView to set an adapter or layout manager.
     */
    public View getRecycleview() {
        return recycleview;
    }
}
