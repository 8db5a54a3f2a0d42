/*
 * Binds a list where row 0 is a teacher header and every later row is one answered question with a
 * playable voice reply. The header draws from teacherBean, which setHeadData supplies. The list
 * item at position 0 only reserves that slot. Question rows set the asker's portrait, the badge
 * and the answer date, then configure a RowVoiceView whose callbacks update the entity and refresh
 * rows. The header's follow button sends a request through the shared HttpInstance. On success it
 * flips teacherBean's favourite flag and rebinds, so the header redraws from the updated model.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fynn.fluidlayout.FluidLayout;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.VoicesEntity;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.voice.RowVoiceView;

import java.util.ArrayList;
import java.util.List;

public class AllAnsterAdapter extends MultiItemRecycleViewAdapter<IJionQuestionBean> {

    public AllAnsterAdapter(Context context, List<IJionQuestionBean> entities) {
        super(context, entities, new MultiItemTypeSupport<IJionQuestionBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // View type 0 maps to the header layout; every other type uses the answered-item
                // layout.
                return itemType == 0 ? R.layout.layout_teacher_info : R.layout.layout_all_answered_item;
            }

            @Override
            public int getItemViewType(int position, IJionQuestionBean informationEntity) {
                // The type depends only on position, so the entity stored at index 0 is never read
                // for its question content.
                return position == 0 ? 0 : 1;
            }
        });
    }

    /**
     * Header data, kept apart from the list; null until setHeadData is called.
     */
    IJionQuestionBean.TeacherBean teacherBean;

    @Override
    public void convert(final ViewHolderHelper helper, final IJionQuestionBean entity) {
        // Dispatches on the type chosen by position: 0 is the header, 1 is a question row.
        switch (helper.getItemViewType()) {
            //老师头部
            case 0:
                // The header stays blank until setHeadData has supplied a teacher and rebinds it.
                if (teacherBean != null) {
                    setData(teacherBean, helper);
                    ExpandableTextView textView = helper.getView(R.id.expand_text_view);
                    textView.setText(teacherBean.getTeacherIntro());
                }
                break;
            //文字问题和回答
            case 1:
                helper.setText(R.id.conent_question, entity.getAsk().getAskContent());
                // The context is cast to Activity for the image loader, so the adapter must be
                // built with an Activity.
                AppUtils.getImageLoader().displayImage((Activity) getContext(), entity.getTeacher().getTeacherPortrait(),
                        (ImageView) helper.getView(R.id.my_headIcon), R.drawable.youkemr);
                //是否是vip
                if (entity.getTeacher().isIsSign()) {
                    helper.setImageResource(R.id.ask_isvip, R.drawable.is_sign);
                } else if (entity.getTeacher().isIsAuth()) {
                    helper.setImageResource(R.id.ask_isvip, R.drawable.is_vip);
                } else {
                    helper.setImageResource(R.id.ask_isvip, 0);
                }
                helper.setText(R.id.anster_time, entity.getAsk().getAnswerDate());
                final RowVoiceView rowVoiceView = helper.getView(R.id.question_item_voice);

                // Each setter runs on every bind, because the RowVoiceView may be recycled from
                // another question.
                rowVoiceView.setCanPaly(entity.getAsk().isCanPlay());
                rowVoiceView.setFree(entity.getAsk().isIsFree());
                // Prefixing with "" turns the numeric price and duration into the strings the view
                // expects.
                rowVoiceView.setListenPrice("" + entity.getAsk().getListenPrice());
                rowVoiceView.setVoiceLength("" + entity.getAsk().getVoiceDuration());
                rowVoiceView.setFreetext("" + entity.getAsk().getListenPrice());
                // The voice view is told its adapter position so its callbacks can report which
                // row they belong to.
                rowVoiceView.setposition(helper.getAdapterPosition());
                rowVoiceView.setVoiceListenTips(entity.getAsk().getListenTips());
                rowVoiceView.setForumId(entity.getAsk().getAskId());
                // After the voice finishes loading, the entity's ask is marked playable, so later
                // rebinds keep the playable state instead of going back to the locked look.
                rowVoiceView.setOnLoadCompleteListen(new RowVoiceView.OnLoadCompleteListen() {
                    @Override
                    public void onitemclick(VoicesEntity voicesEntity, int position) {
                        entity.getAsk().setCanPlay(true);
                        rowVoiceView.setVoiceBackground(true);
                        rowVoiceView.setVoiceText("立即播放");
                        rowVoiceView.setFreeText();
                    }

                    @Override
                    public void onstartclick(int position) {
                        // When playback starts for a row other than this one, that row is rebound
                        // so its voice view can refresh its display.
                        if (helper.getAdapterPosition() != position) {
                            notifyItemChanged(position);
                        }
                        LogUtils.e(position + "---position");
                    }
                });
                // The click position is read when the click happens, not captured at bind time, so
                // it stays right after rows shift.
                helper.setOnClickListener(R.id.layout_answered, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onClick(helper.getAdapterPosition());
                        }
                    }
                });
                break;
        }

    }

    /**
     * Fills the header from the given teacher; called only from convert when teacherBean is
     * non-null.
     */
    private void setData(final IJionQuestionBean.TeacherBean teacherBean, final ViewHolderHelper helper) {
        // With an empty portrait URL nothing is loaded, and the image view keeps whatever it held.
        if (!TextUtils.isEmpty(teacherBean.getTeacherPortrait()))
            AppUtils.getImageLoader().displayImage((Activity) getContext(), teacherBean.getTeacherPortrait(),
                    (ImageView) helper.getView(R.id.teacher_Portrait));

        //是否是vip
        if (teacherBean.isIsSign()) {
            helper.setImageResource(R.id.isvip, R.drawable.is_sign);
        } else if (teacherBean.isIsAuth()) {
            helper.setImageResource(R.id.isvip, R.drawable.is_vip);
        }

        // The follow button's background, label and colour are all chosen from the favourite flag,
        // so they always change together.
        if (teacherBean.isIsFavourite()) {
            helper.setBackgroundRes(R.id.is_follow, R.drawable.guanzhu_yes_bg);
            helper.setText(R.id.is_follow, "已关注");
            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.grey));
        } else {
            helper.setBackgroundRes(R.id.is_follow, R.drawable.guanzhu_no_bg);
            helper.setText(R.id.is_follow, "+ 关注");
            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.color333333));
        }

        // The click checks the flag when it happens, so it decides between follow and unfollow
        // from the current model state, not the state at bind time.
        helper.setOnClickListener(R.id.is_follow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (teacherBean.isIsFavourite()) {
                    // "3" is sent together with false to unfollow and with true to follow.
                    // The listener is set on the shared HttpInstance before the request starts,
                    // and the request keeps it for its own response.
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {

                        @Override
                        public void success(Object value) {
                            // Updates the views at once, then sets the flag and rebinds; the
                            // rebind redraws the header from the flag, which keeps views and model
                            // in step.
                            helper.setBackgroundRes(R.id.is_follow, R.drawable.guanzhu_no_bg);
                            helper.setText(R.id.is_follow, "+ 关注");
                            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.color333333));
                            teacherBean.setIsFavourite(false);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(Object message) {

                        }

                    });
                    // The boolean false selects the unfollow request for this teacher's id.
                    HttpInstance.getInstance().getShouChang(getContext(), teacherBean.getTeacherId(), "3", false);

                } else {
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object value) {
                            helper.setBackgroundRes(R.id.is_follow, R.drawable.guanzhu_yes_bg);
                            helper.setText(R.id.is_follow, "已关注");
                            helper.setTextColor(R.id.is_follow, getContext().getResources().getColor(R.color.grey));
                            teacherBean.setIsFavourite(true);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(Object message) {

                        }
                    });
                    // The boolean true selects the follow request; on success the button switches
                    // to the followed style.
                    HttpInstance.getInstance().getShouChang(getContext(), teacherBean.getTeacherId(), "3", true);
                }

            }

        });
        // The count text is picked from which counts are non-empty. For example, favourite count
        // "12" with an empty answer count gives "12人关注". Both counts present join the two parts
        // with a bullet. Both empty hides the view.
        helper.setText(R.id.teacher_name, teacherBean.getTeacherName());
        //关注人数和已回答问题数，有哪个显示哪个
        if (TextUtils.isEmpty(teacherBean.getFavouriteCount()) && !TextUtils.isEmpty(teacherBean.getAnswerCount())) {
            helper.setVisible(R.id.floow_count, true);
            helper.setText(R.id.floow_count, "已回答" + teacherBean.getAnswerCount() + "个问题");
        } else if (!TextUtils.isEmpty(teacherBean.getFavouriteCount()) && TextUtils.isEmpty(teacherBean.getAnswerCount())) {
            helper.setVisible(R.id.floow_count, true);
            helper.setText(R.id.floow_count, teacherBean.getFavouriteCount() + "人关注");
        } else if (!TextUtils.isEmpty(teacherBean.getFavouriteCount()) && !TextUtils.isEmpty(teacherBean.getAnswerCount())) {
            helper.setVisible(R.id.floow_count, true);
            helper.setText(R.id.floow_count, teacherBean.getFavouriteCount() + "人关注•已回答" + teacherBean.getAnswerCount() + "个问题");
        } else {
            helper.setVisible(R.id.floow_count, false);
        }
        //老师标签
        List<String> list = new ArrayList<>();
        FluidLayout fluidLayout = helper.getView(R.id.fluid_layout);
        if (!TextUtils.isEmpty(teacherBean.getTeacherTags())) {
            String[] value = teacherBean.getTeacherTags().split(",");
            list.clear();
            for (int i = 0; i < value.length; i++) {
                list.add(value[i]);
            }
            // Tag views are built only for a non-empty tag string; an empty one leaves the fluid
            // layout as it was.
            AppUtils.genTag(fluidLayout, list, getContext());
        }


    }


    /**
     * Rebinds every row, so the header, which stayed blank while teacherBean was null, now draws
     * the teacher.
     */
    public void setHeadData(IJionQuestionBean.TeacherBean teacherBean) {
        this.teacherBean = teacherBean;
        notifyDataSetChanged();
    }


    /**
     * Optional; the question-row click checks it for null before calling it.
     */
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
