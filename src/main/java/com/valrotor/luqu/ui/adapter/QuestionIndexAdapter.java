/*
 * Binds question items to a RecyclerView, giving position 0 a header layout when the constructor
 * flag is true and the answered-item layout to every other row. The header is filled from the
 * HomeInfoBean passed to setIndexData: a tips line, an auto-playing banner whose images this class
 * loads in fillBannerItem, and a grid of block entries. Answer rows show teacher and question
 * fields and configure a RowVoiceView for audio playback. Banner, grid and row clicks all go to
 * the one OnItemClickListen set through setOnClickListern, and are dropped while it is null.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.VoicesEntity;
import com.valrotor.luqu.bean.question.HomeInfoBean;
import com.valrotor.luqu.bean.question.QuestionIndexBean;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.MyGridView;
import com.valrotor.luqu.widget.voice.RowVoiceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描    述：首页问答列表适配器
 */

public class QuestionIndexAdapter extends
        MultiItemRecycleViewAdapter<QuestionIndexBean> implements BGABanner.Adapter<ImageView, String> {
    OnItemClickListen onItemClickListen;
    private  View view;
    HomeInfoBean homeInfoBean;
    RecyclerView mRecyclerView;
    private  boolean isQuestionIndex=false;

    public QuestionIndexAdapter(Context context, List<QuestionIndexBean> entities,boolean isQuestionIndex) {
        // The view-type callback below reads the constructor argument captured here, not the
        // isQuestionIndex field, which is assigned only after super returns.
        super(context, entities, new MultiItemTypeSupport<QuestionIndexBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // Any item type other than 1 or 2 falls back to the answered-item layout.
                int layoutId = R.layout.layout_answered_item;
                switch (itemType) {
                    case 1:
                        layoutId = R.layout.item_question_head;
                        break;
                    case 2:
                        layoutId = R.layout.layout_answered_item;
                        break;

                }
                return layoutId;

            }

            @Override
            public int getItemViewType(int position, QuestionIndexBean informationEntity) {

                // Example: with isQuestionIndex true, position 0 gives type 1 (header) and
                // position 3 gives type 2; with it false every position gives type 2.
                return isQuestionIndex&&position == 0 ? 1 : 2;

            }
        });
        this.isQuestionIndex = isQuestionIndex;
    }


    @Override
    public void convert(ViewHolderHelper helper, QuestionIndexBean listEntity) {
        // The type comes from getItemViewType above, so case 1 only occurs at position 0 of an
        // index list.
        switch (helper.getItemViewType()) {
            case 1://首页头部 banner logo menu
                // Without data from setIndexData the header row stays as inflated from its layout.
                if (homeInfoBean != null) {
                    if(TextUtils.isEmpty(homeInfoBean.getTips())){
                       helper.setVisible(R.id.tips,false);
                    }else {
                        helper.setVisible(R.id.tips,true);
                        helper.setText(R.id.tips,homeInfoBean.getTips());
                    }

                    BGABanner bgaBanner=helper.getView(R.id.banner_main_alpha);
                    float screenWidth=DisplayUtil.getScreenWidth(getContext());
                    // The banner height is 43% of the screen width; for example, a 1080 px wide
                    // screen gives 464.4, which the cast below truncates to 464 px.
                    double bannerHeight=screenWidth*0.43;
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight);
                    bgaBanner.setLayoutParams(layoutParams);
                    LogUtils.e(bannerHeight+"height---"+ DisplayUtil.px2dip(320));
                    bgaBanner.setAutoPlayAble(true);
                    // This adapter is the banner's item filler, so each page image is loaded by
                    // fillBannerItem.
                    bgaBanner.setAdapter(this);
                    List<String> url = new ArrayList<>();
                    url.clear();
                    // Entry i of url comes from banner i, so the click delegate can use the banner
                    // position to look up the matching link in getBanners().
                    for (int i = 0; i < homeInfoBean.getBanners().size(); i++) {
                        url.add(homeInfoBean.getBanners().get(i).getImageUrl());
                    }
                    bgaBanner.setData(url, new LinkedList<String>());
                    bgaBanner.setDelegate(new BGABanner.Delegate() {
                        @Override
                        public void onBannerItemClick(BGABanner bgaBanner, View view, Object model, int position) {
                            if (onItemClickListen!=null){
                                // The position reported by the banner indexes getBanners()
                                // directly, relying on the order kept when url was built.
                                onItemClickListen.onclickBanner(homeInfoBean.getBanners().get(position).getLink(),position);
                            }

                        }

                    });
                    // The grid is set up only when at least one block exists; otherwise its
                    // adapter and click listener are left unchanged.
                    if(homeInfoBean.getBlocks()!=null&&homeInfoBean.getBlocks().size()>=1){
                          MyGridView mindex_myGrid=helper.getView(R.id.index_myGrid);
                        OneLineImgAdapter blockAdapter=new OneLineImgAdapter(getContext(),homeInfoBean.getBlocks()) ;
                        mindex_myGrid.setAdapter(blockAdapter);
                        mindex_myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (onItemClickListen!=null){
                                    // Only the cell position is forwarded; the listener must map
                                    // it back to the block list itself.
                                    onItemClickListen.onclickMenu(position);
                                }
                            }
                        });
                    }
                }

                break;
            case 2://回答列表
                // The context is cast to Activity, so the adapter must be created with an Activity
                // context for answer rows to bind.
                AppUtils.getImageLoader().displayImage((Activity) getContext(), listEntity.getTeacher().getTeacherPortrait(),
                        (ImageView) helper.getView(R.id.my_headIcon));
                helper.setText(R.id.conent_question, listEntity.getAsk().getAskContent());
                // An empty listen count hides the label instead of showing the prefix alone.
                if(TextUtils.isEmpty(listEntity.getAsk().getListenCount())){
                    helper.setVisible(R.id.tingguo_question,false);
                }else {
                    helper.setVisible(R.id.tingguo_question,true);
                    helper.setText(R.id.tingguo_question, "听过" +listEntity.getAsk().getListenCount());
                }

                // Final so the load and start callbacks below can update this row's voice view.
                final RowVoiceView rowVoiceView = helper.getView(R.id.question_item_voice);
                rowVoiceView.setVoiceLength(""+listEntity.getAsk().getVoiceDuration());
                helper.setText(R.id.teacher_name, listEntity.getTeacher().getTeacherName());
                helper.setText(R.id.teacher_touxian, listEntity.getTeacher().getTeacherRank());
                rowVoiceView.setCanPaly(listEntity.getAsk().isCanPlay());
                rowVoiceView.setFree(listEntity.getAsk().isIsFree());
                rowVoiceView.setListenPrice(""+listEntity.getAsk().getListenPrice());
                rowVoiceView.setFreetext(""+listEntity.getAsk().getListenPrice());
                rowVoiceView.setVoiceListenTips(listEntity.getAsk().getListenTips());
                // The view carries its adapter position so it can report it back through
                // onstartclick.
                rowVoiceView.setposition(helper.getAdapterPosition());
                rowVoiceView.setForumId(listEntity.getAsk().getAskId());
                // After a voice loads, the row is switched to the playable state and canPlay is
                // written back to the entity, so a later rebind of this row stays playable.
                rowVoiceView.setOnLoadCompleteListen(new RowVoiceView.OnLoadCompleteListen() {
                    @Override
                    public void onitemclick(VoicesEntity voicesEntity, int position) {
                        rowVoiceView.setCanPaly(true);
                        listEntity.getAsk().setCanPlay(true);
                        rowVoiceView.setVoiceBackground(true);
                        rowVoiceView.setVoiceText("立即播放");
                        rowVoiceView.setFreeText();

                    }

                    @Override
                    public void onstartclick(int position) {
                        // The row at the reported position is rebound through notifyItemChanged
                        // only when that position is not this holder's own.
                        if (helper.getAdapterPosition() != position) {
                            notifyItemChanged(position);
                        }

                        LogUtils.e(position + "---position");
                    }
                });
                // A signed teacher gets the sign badge even if also authenticated; resource 0
                // clears the badge when neither flag is set.
                if (listEntity.getTeacher().isIsSign()) {
                    helper.setImageResource(R.id.ask_isvip, R.drawable.is_sign);
                } else {
                    if (listEntity.getTeacher().isIsAuth()) {
                        helper.setImageResource(R.id.ask_isvip, R.drawable.is_vip);
                    } else {
                        helper.setImageResource(R.id.ask_isvip, 0);
                    }

                }
                helper.setOnClickListener(R.id.layout_answered, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListen != null) {
                            onItemClickListen.onitemclick(listEntity);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Replaces any previously set listener; there is only one listener for the whole adapter.
     */
    public  void setOnClickListern(OnItemClickListen onClickListern) {
        onItemClickListen = onClickListern;
    }

    /**
     * Receives row clicks with the bound entity, grid clicks with the cell position, and banner
     * clicks with the banner's link and position.
     */
    public interface OnItemClickListen {
        void onitemclick(QuestionIndexBean informationEntity);
        void onclickMenu(int position);
        void onclickBanner(String url,int position);
    }



    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Each banner page is cropped to fill its ImageView, and Glide's fade animation is turned
        // off.
        Glide.with(getContext()).load(model)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    /**
     * Only stores the data; the header is filled when convert next binds position 0, so the caller
     * must refresh the list after setting it.
     */
    public  void  setIndexData(HomeInfoBean homeInfo){
        homeInfoBean=homeInfo;
    }
    public void setRecycleView(RecyclerView mrecycle){
        mRecyclerView=mrecycle;
    }
    /**
     * Changes the field only; the layout choice per position still follows the value given to the
     * constructor.
     */
    public  void setType(boolean isQuestion){
        isQuestionIndex=isQuestion;
    }

}
