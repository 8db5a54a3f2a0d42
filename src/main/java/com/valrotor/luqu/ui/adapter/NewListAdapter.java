/*
 * Shows a plain news list, binding each IndexEntity the same way as the news row in IndexAdapter:
 * head image, title, read count and an optional tag wrapped in hash signs. Every row uses one
 * layout and view type 0. A tap reports the entity and its current adapter position to the
 * OncheckChange listener. It then raises the entity's stored read count by one.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.index.IndexEntity;

import java.util.List;

public class NewListAdapter extends MultiItemRecycleViewAdapter<IndexEntity>{
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public NewListAdapter(Context context, List<IndexEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<IndexEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.layout_news_index;
            }

            @Override
            public int getItemViewType(int position, IndexEntity informationEntity) {
                return 0;
            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper helper, final IndexEntity entity) {
        ImageView imageView = helper.getView(R.id.news_image);
        // Casts the context to Activity, so the adapter must be constructed with an Activity.
        AppUtils.getImageLoader().displayImage((Activity) getContext(),entity.getHeadImg(),imageView);
        helper.setText(R.id.news_title,entity.getTitle());

        helper.setText(R.id.news_read_count,"阅读"+entity.getPageView());
        helper.setOnClickListener(R.id.newList_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange!=null){
                    moncheckChange.oncheckchange(entity,helper.getAdapterPosition());
                    // Runs only when a listener is set; "7" becomes "8", while a non-numeric count
                    // is left as it is and the exception is swallowed. The visible count only
                    // changes on the next bind.
                    try {
                        entity.setPageView((Integer.parseInt(entity.getPageView()) +1) +"");
                    }catch (Exception e){}
                }
            }
        });
        // An empty or null tag clears the label, so a recycled row shows no stale tag.
        if (TextUtils.isEmpty(entity.getTags())){
            helper.setText(R.id.news_type,"");
        }else {
            helper.setText(R.id.news_type,"#"+entity.getTags()+"#");
        }

    }

    public interface OncheckChange{
        void oncheckchange(IndexEntity bean, int position);
    }

    /**
     * Looked up when the row is tapped, so taps are ignored until a listener is set.
     */
    OncheckChange moncheckChange;

    public void setOncheckChange(OncheckChange oncheckChange ){
        this.moncheckChange =oncheckChange;
    }
}
