// Stand-in for the app's base library (com.jaydenxiao.common): the view type and layout of each row.
package com.jaydenxiao.common.recycleview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    /** The layout inflated for rows of itemType. */
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
