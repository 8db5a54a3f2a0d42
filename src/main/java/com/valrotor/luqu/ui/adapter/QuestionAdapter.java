/*
 * Lists answered questions, with one layout and view type 0 for all rows. Each row shows the
 * question text, a listen count after its label, and a teacher badge picked from the teacher's
 * sign and auth flags. Tapping the row area hands the whole QuestionIndexBean to the
 * OnItemClickListen set through setOnClickListern, with no position passed.
 */
package com.valrotor.luqu.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.question.QuestionIndexBean;

import java.util.List;

public class QuestionAdapter extends MultiItemRecycleViewAdapter<QuestionIndexBean>{
    public QuestionAdapter(Context context, List<QuestionIndexBean> datas) {
        super(context, datas, new MultiItemTypeSupport<QuestionIndexBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.layout_answered_item;
            }

            @Override
            public int getItemViewType(int position, QuestionIndexBean informationEntity) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, final QuestionIndexBean listEntity) {
        // getAsk and getTeacher are dereferenced without a null check, so every bean must carry
        // both.
        helper.setText(R.id.conent_question,listEntity.getAsk().getAskContent());
        helper.setText(R.id.tingguo_question,"听过"+listEntity.getAsk().getListenCount());
        // A signed teacher gets the sign badge, which takes priority over the auth badge. If
        // neither applies the image is cleared, so a recycled view keeps no old badge.
        if (listEntity.getTeacher().isIsSign()){
            helper.setImageResource(R.id.ask_isvip,R.drawable.is_sign);
        }else if(listEntity.getTeacher().isIsAuth()){
            helper.setImageResource(R.id.ask_isvip, R.drawable.is_vip);
        }else {
            helper.setImageResource(R.id.ask_isvip, 0);
        }

        helper.setOnClickListener(R.id.layout_answered, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so taps made before it is set are
                // dropped.
                if (onItemClickListen!=null){
                    onItemClickListen.onitemclick(listEntity);
                }
            }
        });
    }

    OnItemClickListen onItemClickListen;

    public void setOnClickListern(OnItemClickListen onClickListern){
        this.onItemClickListen = onClickListern;
    }

    public interface OnItemClickListen{
        void onitemclick(QuestionIndexBean bean);
    }

}
