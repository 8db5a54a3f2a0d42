// Stand-in for the app's base library (com.jaydenxiao.common): a RecyclerView adapter over a list with several row types.
package com.jaydenxiao.common.recycleview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;

import java.util.List;

/**
 * Shows the list it was given (the same instance, so changes to it appear after
 * notifyDataSetChanged). Row types and layouts come from the MultiItemTypeSupport; each row is
 * filled by convert.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    private final Context context;
    private final List<T> datas;
    private final MultiItemTypeSupport<T> multiItemTypeSupport;

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this.context = context;
        this.datas = datas;
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    public Context getContext() {
        return context;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemViewType(int position) {
        return multiItemTypeSupport.getItemViewType(position, datas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(multiItemTypeSupport.getLayoutId(viewType), parent, false);
        return new ViewHolderHelper(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, datas.get(position));
    }

    /** Number of items in the list. */
    public int getSize() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemCount() {
        return getSize();
    }
}
