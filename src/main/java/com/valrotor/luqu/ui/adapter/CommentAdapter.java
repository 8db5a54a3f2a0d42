/*
 * Backs a grid of picked photo paths for a comment, plus one trailing cell that adds a photo.
 * getView loads each path as a local file, and a tap on the photo or on its optional delete badge
 * calls back with that position. The last cell is an add button until 20 paths are held, and after
 * that it is hidden. All callbacks go to the onAddPicClick listener set through SetonPicClick.
 * setDelete and setItemWidth change how later bindings look, and only setItemWidth redraws at
 * once.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：Gridview 网格适配器
 */
public class CommentAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    /**
     * Replaced by reference in the constructor and in setData. A null list counts as empty in
     * getCount, which then leaves only the add cell.
     */
    private List<String> list = new ArrayList<>();
    private AbsListView absListView;
    private Context context;
    private onAddPicClick onAddPicClick;
    /**
     * item 的宽和高
     */
    private int itemWidth;
    /**
     * Turns on the delete badge on photo cells. setDelete does not notify the adapter, so cells
     * already on screen keep their badge state until they are bound again.
     */
    private boolean isDelete;

    public <T extends AbsListView> CommentAdapter(Context context, List<String> list, T mGridView) {
        this.list = list;
        this.absListView = mGridView;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    private FrameLayout.LayoutParams params;
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the number of paths, for the trailing add cell: 3 paths give 4 cells, and
        // a null list gives just the add cell.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.comment_gridview_layout, null);
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            viewHolder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rr_gad);
           convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.img_photo.setVisibility(View.VISIBLE);
        // Every position before the last is a photo, and the last position is always the add cell.
        if (position < getCount() -1) {
            String path = list.get(position);
            AppUtils.getImageLoader().displayImage((Activity) context,"file://" + path, viewHolder.img_photo);
            viewHolder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentAdapter.this.onAddPicClick != null) {
                        // position is captured at binding, so the callback gives the index the
                        // path had in the list when the cell was bound.
                        CommentAdapter.this.onAddPicClick.LookPhoto(position);
                    }
                }
            });
            if (isDelete) {
                viewHolder.img_delete.setVisibility(View.VISIBLE);
                viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommentAdapter.this.onAddPicClick != null) {
                            CommentAdapter.this.onAddPicClick.deletePhoto(position);
                        }
                    }
                });
            } else {
                viewHolder.img_delete.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a recycled badge, hidden here, from still deleting
                // its old position.
                viewHolder.img_delete.setOnClickListener(null);
            }
        } else {
            // getCount() < 21 holds only while fewer than 20 paths are held: with 19 paths the
            // count is 20 and the add button shows, and with 20 paths the count is 21 and the cell
            // is hidden.
            if (getCount() < 21) {
                Glide.with(context).load(R.drawable.qzone_album_btn_add)
                        .error(R.drawable.qzone_album_btn_add)
                        .into(viewHolder.img_photo);
                viewHolder.img_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommentAdapter.this.onAddPicClick != null) {
                            CommentAdapter.this.onAddPicClick.Click();
                        }
                    }
                });
                viewHolder.img_delete.setVisibility(View.INVISIBLE);
                viewHolder.img_delete.setOnClickListener(null);
            } else {
                viewHolder.img_delete.setVisibility(View.GONE);
                // A recycled view hidden here is made visible again at the top of the next binding.
                viewHolder.img_photo.setVisibility(View.GONE);
                viewHolder.img_delete.setOnClickListener(null);
            }
        }
        // A nonzero itemWidth sets both sides. With 0, the height copies the width value from the
        // layout params so the cell keeps the same width and height.
        if (itemWidth != 0) {
            viewHolder.parentLayout.getLayoutParams().width = itemWidth;
            viewHolder.parentLayout.getLayoutParams().height = itemWidth;
        } else {
            viewHolder.parentLayout.getLayoutParams().height = viewHolder.parentLayout.getLayoutParams().width;
        }
        return convertView;
    }


    public void SetonPicClick(onAddPicClick onAddPicClick) {
        this.onAddPicClick = onAddPicClick;
    }

    class ViewHolder {
        ImageView img_photo;
        ImageView img_delete;
        RelativeLayout parentLayout;
    }

    /**
     * Click asks for a photo to be added; deletePhoto and LookPhoto pass the index of a path in
     * the list.
     */
    public interface onAddPicClick{
        void Click();
        void deletePhoto(int position);
        void LookPhoto(int position);
    }

    /**
     * Redraws so every cell takes the new size; 0 falls back to the width-copying rule in getView.
     */
    public void setItemWidth(int itemWidth) {
        LogUtils.e("----itemWidth--->>"+itemWidth);
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

}
