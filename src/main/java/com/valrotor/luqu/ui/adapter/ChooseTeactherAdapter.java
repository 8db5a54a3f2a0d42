/*
 * Shows a list for choosing a teacher, where the row at position 0 is a title and every later row
 * is a teacher card. The item type support passed to the superclass maps a position to a type and
 * a type to a layout. convert then fills only the teacher rows, from the bean's teacher, ask price
 * and counts. A tap on a teacher card's question layout passes that teacher's id to the listener
 * set through setOnItemClick, if one is set.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.question.ChooseTeacherBean;

import java.util.List;

/**
 * description：选择老师列表适配器
 */

public class ChooseTeactherAdapter extends MultiItemRecycleViewAdapter<ChooseTeacherBean> {
    private BaseActivity context;
    /**
     * Null until setOnItemClick is called, and taps are ignored while it is null. It is read at
     * tap time, so a listener set after rows are bound still gets their taps.
     */
    OnItemClick onItemClick;

    public ChooseTeactherAdapter(Context context, List<ChooseTeacherBean> datas) {
        super(context, datas, new MultiItemTypeSupport<ChooseTeacherBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // Starts as the title layout, so any type other than TYPE_TWO also gets the title
                // layout.
                int layoutId = R.layout.choose_teacher_type_title;
                switch (itemType) {
                    // 标题
                    case TYPE_ONE:
                        layoutId = R.layout.choose_teacher_type_title;
                        break;
                    //老师
                    case TYPE_TWO:
                        layoutId = R.layout.qusetion_anster_people_item;
                        break;
                }

                return layoutId;
            }

            @Override
            public int getItemViewType(int position, ChooseTeacherBean informationEntity) {
                    // The type depends only on position; the bean is never looked at. With 3 items
                    // the types are TYPE_ONE, TYPE_TWO, TYPE_TWO, so the first bean is always
                    // shown as a title whatever it holds.
                    if (position == 0) {
                        return TYPE_ONE;
                    } else {
                        return TYPE_TWO;
                    }
            }
        });
        // The cast throws ClassCastException unless the given Context is a BaseActivity.
        this.context = (BaseActivity) context;
    }
 /**
  * View type codes returned by getItemViewType and switched on by getLayoutId and convert.
  */
 public static final int TYPE_ONE = 0x01;
    public static final int TYPE_TWO = 0x02;
    public static final int TYPE_THREE = 0x03;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void convert(ViewHolderHelper helper, ChooseTeacherBean informationEntity) {
        // Title rows have nothing bound from the bean, so only TYPE_TWO rows are filled.
        switch (helper.getItemViewType()) {
            //类型为标题
            case TYPE_ONE:

                break;
            //老师
            case TYPE_TWO:
                helper.setText(R.id.TeacherNickName, informationEntity.getTeacher().getTeacherName());
                helper.setText(R.id.TeacherRank, informationEntity.getTeacher().getTeacherRank());
                // The price is put between a currency sign and a suffix, so a price of 9.9 shows
                // as ¥9.9提问.
                helper.setText(R.id.AskPrice, "¥"+informationEntity.getAskPrice()+"提问");
                // One text view shows either count, both counts joined by a dot, or nothing;
                // TextUtils.isEmpty treats null as empty. For example, week 5 with no listen count
                // gives 本周回答5, and week 5 with listen 12 gives 本周回答5•听过12.
                if (!TextUtils.isEmpty(informationEntity.getWeekAnswerCount()) && TextUtils.isEmpty(informationEntity.getListenCount())) {
                    helper.setVisible(R.id.AswerWeekCount, true);
                    helper.setText(R.id.AswerWeekCount, "本周回答" + informationEntity.getWeekAnswerCount());
                } else if (TextUtils.isEmpty(informationEntity.getWeekAnswerCount()) && !TextUtils.isEmpty(informationEntity.getListenCount())) {
                    helper.setVisible(R.id.AswerWeekCount, true);
                    helper.setText(R.id.AswerWeekCount, "听过" + informationEntity.getListenCount());
                } else if (!TextUtils.isEmpty(informationEntity.getWeekAnswerCount()) && !TextUtils.isEmpty(informationEntity.getListenCount())) {
                    helper.setVisible(R.id.AswerWeekCount, true);
                    helper.setText(R.id.AswerWeekCount, "本周回答" + informationEntity.getWeekAnswerCount() + "•听过" + informationEntity.getListenCount());
                } else {
                    helper.setVisible(R.id.AswerWeekCount, false);
                }
                // The adapter's context is cast to Activity for the portrait load.
                AppUtils.getImageLoader().displayImage((Activity) getContext(), informationEntity.getTeacher().getTeacherPortrait(), (ImageView) helper.getView(R.id.TeacherPortrait));
                // The sign badge wins over the vip badge; a plain teacher's row clears the image a
                // recycled view may hold.
                ImageView misvip=helper.getView(R.id.isvip);
                if (informationEntity.getTeacher().isSign()){
                    misvip.setImageResource(R.drawable.is_sign);
                }else if (informationEntity.getTeacher().isAuth()){
                    misvip.setImageResource(R.drawable.is_vip);
                }else {
                    misvip.setImageResource(0);
                }
                // A new listener is set on each binding, so a recycled card reports the teacher
                // now bound to it, not the one it showed before.
                helper.setOnClickListener(R.id.question_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick!=null){
                            onItemClick.onClick(informationEntity.getTeacher().getTeacherId());
                        }
                    }
                });
                break;
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the id of the tapped teacher.
     */
    public interface OnItemClick {
        void onClick(String teacherId);
    }
}
