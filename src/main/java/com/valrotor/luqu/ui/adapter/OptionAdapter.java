/*
 * Fills the two-column category grid that IndexAdapter builds inside its category row. Each cell
 * shows a category name with widened letter spacing, and the first two positions also show a head
 * image. A divider appears on every cell except the last. Taps go to one OncheckChange listener
 * with the entity and the current adapter position, which IndexAdapter forwards as
 * onclickNewsType.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.view.ShangshabanChangeTextSpaceView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.index.IndexEntity;

import java.util.List;

public class OptionAdapter extends MultiItemRecycleViewAdapter<IndexEntity>{
    public OptionAdapter(Context context, List<IndexEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<IndexEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.layout_option_item;
            }

            @Override
            public int getItemViewType(int position, IndexEntity informationEntity) {
                return 0;
            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper helper, final IndexEntity entity) {
        // Hides the divider on the last item and shows it on every other row.
        if (helper.getAdapterPosition()==getSize()-1){
            // With a single item, position 0 is also the last one, so its divider is hidden.
            helper.setVisible(R.id.view_option,false);
        }else {
            helper.setVisible(R.id.view_option,true);
        }
        ImageView mimage = helper.getView(R.id.image);
        ShangshabanChangeTextSpaceView changeSpaceView = helper.getView(R.id.type);
        changeSpaceView.setSpacing(8*1.0f);
        changeSpaceView.setText(entity.getNewsTypeName());
        // Images are loaded only for positions 0 and 1, each passing its own drawable resource;
        // cells at position 2 or later make no image call here.
        if (helper.getAdapterPosition() == 0) {
            AppUtils.getImageLoader().displayImage((Activity) getContext(), entity.getHeadImg(), mimage,R.drawable.option_one);
        }
        if (helper.getAdapterPosition() == 1) {
            AppUtils.getImageLoader().displayImage((Activity) getContext(), entity.getHeadImg(), mimage,R.drawable.option_two);
        }
        helper.setOnClickListener(R.id.news_type_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange!=null){
                    moncheckChange.oncheckchange(entity,helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OncheckChange{
        void oncheckchange(IndexEntity bean, int position);
    }

    /**
     * Read when a tap happens; while it is null, taps are ignored.
     */
    OncheckChange moncheckChange;

    public void setOncheckChange(OncheckChange oncheckChange ){
        this.moncheckChange =oncheckChange;
    }
}
