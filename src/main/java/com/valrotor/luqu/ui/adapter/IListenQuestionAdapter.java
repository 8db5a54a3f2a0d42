/*
 * Binds rows of questions, each with its asker, price, content and an optional teacher answer, all
 * in one layout. Which views show depends on the type string set through setType and on the ask's
 * status. convert fills the asker part, picks the visibilities, and calls setHuida to fill the
 * answer part and its voice player. It also wires a row tap to the listener set by
 * setOnClickListern. A follow button toggles the teacher's favourite through HttpInstance; after a
 * request succeeds, the bean's flag is flipped and every row is redrawn from the beans.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.VoicesEntity;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.voice.RowVoiceView;

import java.util.List;

/**
 * description：我听的问题adapter
 */

public class IListenQuestionAdapter extends MultiItemRecycleViewAdapter<IJionQuestionBean> {
    public IListenQuestionAdapter(Context context, List<IJionQuestionBean> entities) {
        super(context, entities, new MultiItemTypeSupport<IJionQuestionBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // One layout serves every row, which is why getItemViewType returns 0 for all of
                // them.
                return R.layout.layout_answered_item_i_listen;
            }

            @Override
            public int getItemViewType(int position, IJionQuestionBean informationEntity) {

                return 0;
            }
        });
    }
    /**
     * Chooses which views convert shows, through the cases "0", "1" and "2". Any other value, the
     * initial one included, matches no case, so the status, answer and follow views keep what the
     * layout or a previous binding left. setType has to be called before binding for these views
     * to be set.
     */
    String type="";
    @Override
    public void convert(final ViewHolderHelper helper, final IJionQuestionBean listEntity) {
        AppUtils.getImageLoader().displayImage((Activity) getContext(), listEntity.getAsker().getAskerPortrait(), (ImageView) helper.getView(R.id.no_ask_user_TeacherPortrait), R.drawable.youkemr);
        helper.setText(R.id.no_ask_user_username, listEntity.getAsker().getAskerNickName());
        helper.setText(R.id.no_ask_user_time, listEntity.getAsk().getAskDate());
        helper.setText(R.id.no_ask_user_money, "¥" + listEntity.getAsk().getAskPrice());
        helper.setText(R.id.conent_question, listEntity.getAsk().getAskContent());

        // Type "0" always shows the answer. Types "1" and "2" branch on askStatus: 1 shows the
        // text from getExpireHours, 3 shows 已过期, and 2 hands the row to setHuida. A status other
        // than 1 to 3 leaves these views untouched.
        switch (type){
            case "0":
                helper.setVisible(R.id.is_follow,true);
                helper.setVisible(R.id.huida_layout,false);
                helper.setVisible(R.id.question_statu,false);
                helper.setVisible(R.id.teacher_huida, true);
                // false means the answer block shows the teacher's name and rank.
                setHuida(helper, listEntity,false);
                break;
            case "1":
                helper.setVisible(R.id.is_follow,true);
                helper.setVisible(R.id.huida_layout,false);
                switch (listEntity.getAsk().getAskStatus()) {
                    case 1:
                        helper.setVisible(R.id.teacher_huida, false);
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, listEntity.getAsk().getExpireHours());
                        break;
                    case 2:
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, "已回答");
                        helper.setVisible(R.id.teacher_huida, true);
                        // setHuida hides question_statu, so the 已回答 text set just above does not
                        // stay visible.
                        setHuida(helper, listEntity,false);
                        break;
                    case 3:
                        helper.setVisible(R.id.teacher_huida, false);
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, "已过期");
                        break;
                }
                break;
            case "2":
                // Type "2" hides the follow button, and only a status-1 question shows
                // huida_layout.
                helper.setVisible(R.id.is_follow,false);
                switch (listEntity.getAsk().getAskStatus()) {
                    case 1:
                        helper.setVisible(R.id.teacher_huida, false);
                        helper.setVisible(R.id.huida_layout, true);
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, listEntity.getAsk().getExpireHours());
                        break;
                    case 2:
                        helper.setVisible(R.id.teacher_huida, true);
                        helper.setVisible(R.id.huida_layout, false);
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, "已回答");
                        //回答我的
                        setHuida(helper, listEntity,true);
                        break;
                    case 3:
                        helper.setVisible(R.id.teacher_huida, false);
                        helper.setVisible(R.id.huida_layout, false);
                        helper.setVisible(R.id.question_statu, true);
                        helper.setText(R.id.question_statu, "已过期");
                        break;
                }
                break;
        }
        // Set again on every binding, so a recycled row reports the bean it now holds.
        helper.setOnClickListener(R.id.layout_answered, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListen != null) {
                    onItemClickListen.onitemclick(listEntity);
                }
            }
        });
        //关注按钮
        if (listEntity.getTeacher().isIsFavourite()){
            // The follow button mirrors the teacher's favourite flag. This runs after setHuida, so
            // it has the final say over the button's styling on answered rows.
            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_yes_bg);
            helper.setText(R.id.is_follow,"已关注");
            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.grey));
        }else {
            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_no_bg);
            helper.setText(R.id.is_follow,"+ 关注");
            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.color333333));

        }
        // The flag is read when the button is tapped, so the request matches the state the last
        // successful request set, not the state at binding time.
        helper.setOnClickListener(R.id.is_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否已关注
                //已关注。取消
                if (listEntity.getTeacher().isIsFavourite()){
                    // The success listener is set on the shared HttpInstance before the request
                    // starts, and the request keeps it, so another row's click doesn't take its
                    // response.
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object value) {
                            // Restyles the view held by this helper and flips the bean's flag.
                            // notifyDataSetChanged then rebinds every row from its bean, so the
                            // button is styled again from the new flag.
                            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_no_bg);
                            helper.setText(R.id.is_follow,"+ 关注");
                            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.color333333));
                            listEntity.getTeacher().setIsFavourite(false);
                            notifyDataSetChanged();
                        }
                        // A failed request changes nothing, so the button and the flag stay as
                        // they were.
                        @Override
                        public void error(Object message) {

                        }
                    });
                    // The last argument is the favourite state being asked for: false here because
                    // the teacher is a favourite, true in the branch below.
                    HttpInstance.getInstance().getShouChang(getContext(),listEntity.getTeacher().getTeacherId(),"3",false);
                }else {
                    //未关注
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object value) {
                            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_yes_bg);
                            helper.setText(R.id.is_follow,"已关注");
                            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.grey));
                            listEntity.getTeacher().setIsFavourite(true);
                            notifyDataSetChanged();
                        }
                        @Override
                        public void error(Object message) {

                        }
                    });
                    HttpInstance.getInstance().getShouChang(getContext(),listEntity.getTeacher().getTeacherId(),"3",true);
                }
            }
        });
    }

    /**
     * Fills the answer part of a row: the teacher's portrait, listen count, voice player, badge
     * and follow button. It always hides question_statu and shows teacher_huida, overriding what
     * convert set just before the call. isAnsMy picks what sits under the teacher: the ask date
     * with the name hidden, or the teacher's name and rank.
     */
    private void setHuida(final ViewHolderHelper helper, final IJionQuestionBean listEntity,boolean isAnsMy) {
        helper.setVisible(R.id.question_statu, false);
        helper.setVisible(R.id.teacher_huida, true);
        AppUtils.getImageLoader().displayImage((Activity) getContext(), listEntity.getTeacher().getTeacherPortrait(), (ImageView) helper.getView(R.id.my_headIcon));
        helper.setText(R.id.conent_question, listEntity.getAsk().getAskContent());
        // An empty or null listen count hides the label; a count of 12 shows 听过12.
        if (TextUtils.isEmpty(listEntity.getAsk().getListenCount())) {
            helper.setVisible(R.id.tingguo_question, false);
        } else {
            helper.setVisible(R.id.tingguo_question, true);
            helper.setText(R.id.tingguo_question, "听过" + listEntity.getAsk().getListenCount());
        }
        final RowVoiceView rowVoiceView = helper.getView(R.id.question_item_voice);
        // The ask id is both the voice view's tag and its forum id, and the current adapter
        // position is stored as well for its playback callbacks.
        rowVoiceView.setTag(listEntity.getAsk().getAskId());
        rowVoiceView.setVoiceLength(listEntity.getAsk().getVoiceDuration() + "");
        helper.setText(R.id.teacher_name, listEntity.getTeacher().getTeacherName());
        if (isAnsMy) {//回复我的
            helper.setVisible(R.id.teacher_name, false);
            helper.setText(R.id.teacher_touxian, listEntity.getAsk().getAskDate());
        } else {//我听的
            helper.setVisible(R.id.teacher_name, true);
            helper.setText(R.id.teacher_touxian, listEntity.getTeacher().getTeacherRank());
        }

        // Play state, free flag and price all come from the ask, and the same price string goes to
        // both price setters.
        rowVoiceView.setCanPaly(listEntity.getAsk().isCanPlay());
        rowVoiceView.setFree(listEntity.getAsk().isIsFree());
        rowVoiceView.setListenPrice(listEntity.getAsk().getListenPrice() + "");
        rowVoiceView.setFreetext(listEntity.getAsk().getListenPrice() + "");
        rowVoiceView.setposition(helper.getAdapterPosition());
        rowVoiceView.setVoiceListenTips(listEntity.getAsk().getListenTips());
        rowVoiceView.setForumId(listEntity.getAsk().getAskId());
        // Once a voice is loaded, the ask is marked playable, so later bindings pass true to
        // setCanPaly. This view also switches to the play text at once.
        rowVoiceView.setOnLoadCompleteListen(new RowVoiceView.OnLoadCompleteListen() {
            @Override
            public void onitemclick(VoicesEntity voicesEntity, int position) {
                listEntity.getAsk().setCanPlay(true);
                rowVoiceView.setVoiceBackground(true);
                rowVoiceView.setVoiceText("立即播放");
                rowVoiceView.setFreeText();
            }

            @Override
            public void onstartclick(int position) {
                // When the callback's position differs from this row's current adapter position,
                // that other row is rebound so its voice view redraws; this row is left as it is.
                if (helper.getAdapterPosition() != position) {
                    notifyItemChanged(position);
                }
                LogUtils.e(position + "---position");
            }
        });
        // A teacher neither signed nor authorised gets no badge, clearing a recycled image.
        if (listEntity.getTeacher().isIsSign()) {
            helper.setImageResource(R.id.ask_isvip, R.drawable.is_sign);
        } else if (listEntity.getTeacher().isIsAuth()) {
            helper.setImageResource(R.id.ask_isvip, R.drawable.is_vip);
        } else {
            helper.setImageResource(R.id.ask_isvip, 0);
        }
        // Matches convert's follow-button styling; convert applies the same styling again after
        // this method returns.
        if (listEntity.getTeacher().isIsFavourite()){
            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_yes_bg);
            helper.setTextColor(R.id.is_follow, ContextCompat.getColor(getContext(), R.color.grey));
            helper.setText(R.id.is_follow, "已关注");
        }else {
            helper.setBackgroundRes(R.id.is_follow,R.drawable.guanzhu_no_bg);
            helper.setTextColor(R.id.is_follow, ContextCompat.getColor(getContext(), R.color.color333333));
            helper.setText(R.id.is_follow, "+ 关注");
        }

    }

    /**
     * Null until setOnClickListern is called, and row taps are dropped while it is null.
     */
    OnItemClickListen onItemClickListen;

    public void setOnClickListern(OnItemClickListen onClickListern) {
        this.onItemClickListen = onClickListern;
    }

    public interface OnItemClickListen {
        void onitemclick(IJionQuestionBean item);
    }
    /**
     * Does not redraw; rows pick up the new type the next time they are bound.
     */
    public void setType(String type){
        this.type=type;
    }
}
