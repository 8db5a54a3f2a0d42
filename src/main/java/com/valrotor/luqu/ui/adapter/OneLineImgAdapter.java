package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.question.HomeInfoBean;

import java.util.List;

/**
 * Grid adapter of the question home blocks: each cell, built in code, shows the block icon above
 * its name. The context is the screen's Activity.
 */
public class OneLineImgAdapter extends BaseAdapter {
    private Context context;
    private List<HomeInfoBean> blocks;

    public OneLineImgAdapter(Context context, List<HomeInfoBean> blocks) {
        this.context = context;
        this.blocks = blocks;
    }

    @Override
    public int getCount() {
        return blocks.size();
    }

    @Override
    public HomeInfoBean getItem(int position) {
        return blocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (8 * density);
            cell.setPadding(0, pad, 0, pad);
            holder = new ViewHolder();
            holder.icon = new ImageView(context);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = (int) (40 * density);
            cell.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setSingleLine(true);
            holder.name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (6 * density);
            cell.addView(holder.name, lp);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeInfoBean block = blocks.get(position);
        holder.name.setText(block.getBlockName());
        AppUtils.getImageLoader().displayImage((Activity) context, block.getBlockIcon(), holder.icon);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
