/*
 * Lists previously used login entries, one row per entry showing its phone number, all using one
 * layout and view type 0. Tapping the number reports the entry and its current position through
 * OncheckChange.oncheckchange, while tapping the delete control reports only the position through
 * onDeleteHistory.
 */
package com.valrotor.luqu.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.LoginList;

import java.util.List;

public class LoginListAdapter extends MultiItemRecycleViewAdapter<LoginList>{
    public LoginListAdapter(Context context, List<LoginList> datas) {
        super(context, datas, new MultiItemTypeSupport<LoginList>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.login_list_item;
            }

            @Override
            public int getItemViewType(int position, LoginList informationEntity) {
                return 0;
            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper helper, final LoginList entity) {
        helper.setText(R.id.tv,entity.getPhone());
        helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange!=null){
                    moncheckChange.oncheckchange(entity, helper.getAdapterPosition());
                }
            }
        });
        // The adapter removes nothing itself; the listener has to drop the entry from the data and
        // refresh the list.
        helper.setOnClickListener(R.id.delete_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange!=null){
                    moncheckChange.onDeleteHistory(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OncheckChange{
        void oncheckchange(LoginList bean, int position);
        void onDeleteHistory(int position);
    }

    /**
     * Read at click time, so a listener set after binding still gets taps; while it is null, both
     * taps are ignored.
     */
    OncheckChange moncheckChange;

    public void setOncheckChange(OncheckChange oncheckChange ){
        this.moncheckChange =oncheckChange;
    }
}
