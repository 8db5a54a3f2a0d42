/*
 * Builds a home-screen feed in a RecyclerView where each IndexEntity becomes one of five row kinds
 * chosen by its getType value: an auto-playing image banner, a scrolling headline marquee, a
 * two-column category grid, a news item, or a single featured category. The constructor's
 * MultiItemTypeSupport maps the entity type to a view type and the view type to a layout. convert
 * then fills the inflated row by switching on the same entity type. Every tap is forwarded to one
 * OnIndexItemClick listener set through setOnIndexItemClick, and taps are dropped while no
 * listener is set. The adapter also acts as the BGABanner adapter, so fillBannerItem loads each
 * banner page's image.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.view.ShangshabanChangeTextSpaceView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.index.IndexEntity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.MarqueeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements BGABanner.Adapter with ImageView pages and String models, so the banner row can hand
 * this adapter to the banner and each model is an image URL.
 */
public class IndexAdapter extends MultiItemRecycleViewAdapter<IndexEntity> implements BGABanner.Adapter<ImageView,String> {
    /**
     * Each view-type code equals the entity type value that selects it, so getItemViewType maps 1
     * to 5 onto themselves.
     */
    public static final int option_ONE = 5;
    public static final int option_INDEX = 3;
    public static final int news_INDEX = 4;

    public static final int banner_INDEX = 1;  //轮播图片
    public static final int tips_INDEX = 2; //快讯
    /**
     * Read when a tap happens, not when a row binds, so a listener set after binding still
     * receives taps from rows already on screen.
     */
    OnIndexItemClick monItemclick;

    public IndexAdapter(Context context, List<IndexEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<IndexEntity>() {
            @Override
            public int getLayoutId(int itemType) {

                // Stays 0 for a view type outside the five known codes, since no case matches.
                int layoutId = 0;
                switch (itemType) {
                    case banner_INDEX:
                        layoutId = R.layout.layout_banner_index;
                        break;
                    case tips_INDEX:
                        layoutId = R.layout.layout_tips_index;
                        break;
                    case option_ONE:
                        layoutId = R.layout.layout_option_one;
                        break;
                    case option_INDEX:
                        layoutId = R.layout.layout_option_index;
                        break;
                    case news_INDEX:
                        layoutId = R.layout.layout_news_index;
                        break;
                }
                return layoutId;
            }
            @Override
            public int getItemViewType(int position, IndexEntity informationEntity) {
                //可根据返回对象的某些属性判断。
                int type =informationEntity.getType();
                // Any entity type outside 1 to 5 falls back to the category grid layout; convert
                // matches no case for such a type, so that row is inflated but left unfilled.
                int viewType = option_INDEX;
                switch (type){
                    case 1:
                        viewType=banner_INDEX;
                        break;
                    case 2:
                        viewType=tips_INDEX;
                        break;
                    case 5:
                        viewType=option_ONE;
                        break;
                    case 3:
                        viewType=option_INDEX;
                        break;
                    case 4:
                        viewType = news_INDEX;
                        break;
                }
                return viewType;
            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper helper, final IndexEntity entity) {
        // Switches on the raw entity type rather than the view type; for types 1 to 5 the two
        // agree, because the mapping above is one to one.
        switch (entity.getType()) {
            case 1://广告轮播条
                BGABanner bgaBanner = helper.getView(R.id.banner_main_alpha);
                // Banner height is 43 percent of the screen width in pixels: a 1080 px wide screen
                // gives 464.4, which the int cast truncates to 464.
                float screenWidth = DisplayUtil.getScreenWidth(getContext());
                double bannerHeight =screenWidth*0.43;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)bannerHeight);
                bgaBanner.setLayoutParams(linearParams);
                LogUtils.e(bannerHeight + "height---" + DisplayUtil.px2dip(320));
                bgaBanner.setAutoPlayAble(true);
                    // Registers this adapter so the banner calls fillBannerItem for each page.
                    bgaBanner.setAdapter(this);
                // URLs are collected in the same order as getBanner(), so a page index i also
                // indexes getBanner(); the click handler below relies on this to return the
                // matching entity.
                List<String> url = new ArrayList<>();
                url.clear();
                    for (int i=0;i<entity.getBanner().size();i++){
                        url.add(entity.getBanner().get(i).getImageUrl());
                    }
                bgaBanner.setData(url, new LinkedList());
                // A new delegate replaces the previous one on each bind, so a recycled banner
                // reports clicks against the entity it was bound to most recently.
                bgaBanner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner bgaBanner, View view, Object o, int i) {
                        if (monItemclick != null) {
                            monItemclick.onclickBanner(entity.getBanner().get(i), i);
                        }
                    }
                });

                break;
            case 2: //快讯
                MarqueeView marqueeView = helper.getView(R.id.marqueeView);
                List<String> info = new ArrayList<>();
                info.clear();
                // The marquee is started and given a click listener only when there is at least
                // one headline; with an empty list neither call is made.
                if (entity.getKuaixun().size() > 0) {
                    for (int i = 0; i < entity.getKuaixun().size(); i++) {
                        info.add(entity.getKuaixun().get(i).getTitle());
                    }
                    marqueeView.startWithList(info);
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            if (monItemclick != null) {
                                // position is the index in the title list, which was built in
                                // getKuaixun() order, so it selects the matching entity.
                                monItemclick.onclickNewsKuaiXun(entity.getKuaixun().get(position), position);
                            }
                        }
                    });

                }
                break;
            case 3: //Gridview--标签
                RecyclerView options = helper.getView(R.id.option_recycleview);
                // A new two-column grid manager and a new OptionAdapter fed with getNewtype() are
                // created on every bind of this row.
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
                OptionAdapter optionAdapter = new OptionAdapter(getContext(), entity.getNewtype());
                // Taps on a category are relayed from OptionAdapter to onclickNewsType, carrying
                // the position inside that inner list.
                optionAdapter.setOncheckChange(new OptionAdapter.OncheckChange() {
                    @Override
                    public void oncheckchange(IndexEntity bean, int position) {
                        if (monItemclick != null) {
                            monItemclick.onclickNewsType(bean, position);
                        }
                    }
                });
                options.setAdapter(optionAdapter);
                options.setLayoutManager(gridLayoutManager);
                break;
            case 4://列表--新闻资讯
                ImageView imageView = helper.getView(R.id.news_image);
                // The context is cast to Activity, so this adapter must be built with an Activity
                // context or this row throws ClassCastException.
                AppUtils.getImageLoader().displayImage((Activity) getContext(), entity.getHeadImg(), imageView);
                helper.setText(R.id.news_title, entity.getTitle());
                helper.setText(R.id.news_read_count, "阅读" + entity.getPageView());
                helper.setOnClickListener(R.id.newList_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monItemclick != null) {
                            // The position is read at click time through getAdapterPosition, so it
                            // reflects the row's current place in the list rather than its place
                            // when bound.
                            monItemclick.onclickNewsList(entity, helper.getAdapterPosition());
                            // After the callback, the entity's stored count is raised by one, e.g.
                            // "41" becomes "42"; a count that does not parse as an integer is left
                            // unchanged. The label only shows the new value when the row is bound
                            // again.
                            try {
                                entity.setPageView((Integer.parseInt(entity.getPageView()) + 1) + "");
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                // TextUtils.isEmpty treats null and "" alike, so a missing tag clears the label
                // instead of leaving a recycled row's old tag; otherwise the tag is shown as
                // #tag#.
                if (TextUtils.isEmpty(entity.getTags())) {
                    helper.setText(R.id.news_type, "");
                } else {
                    helper.setText(R.id.news_type, "#" + entity.getTags() + "#");
                }
                break;
            case 5://首页推荐
                // Without an option object the whole binding of this row is skipped.
                if (entity.getOptionList() != null) {
                    ImageView mimage_three = helper.getView(R.id.image_three);
                    ShangshabanChangeTextSpaceView changeTextSpaceView =  helper.getView(R.id.type_three);
                    changeTextSpaceView.setSpacing(8*1.0f);
                    changeTextSpaceView.setText(entity.getOptionList().getNewsTypeName());
                    AppUtils.getImageLoader().displayImage((Activity) getContext(),entity.getOptionList().getHeadImg(),mimage_three,R.drawable.option_big_one);
                    helper.setOnClickListener(R.id.news_type_three_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (monItemclick != null) {
                                monItemclick.onclickNewsTypeOne(entity.getOptionList(), helper.getAdapterPosition());
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Callbacks for the five row kinds; each receives the tapped entity and an index whose meaning
     * depends on the row: banner page, marquee item, position in the inner grid, or adapter
     * position.
     */
    public interface OnIndexItemClick{
        void onclickBanner(IndexEntity bean, int position);//轮播图点击事件
        void onclickNewsKuaiXun(IndexEntity bean, int position);//快讯点击事件
        void onclickNewsType(IndexEntity bean, int position);//标签点击事件
        void onclickNewsList(IndexEntity bean, int position);//列表点击事件
        void onclickNewsTypeOne(IndexEntity bean, int position);//首页推荐点击事件
    }

    public void setOnIndexItemClick(OnIndexItemClick onItemclick){
        this.monItemclick = onItemclick;
    }

    /**
     * Called by the banner for each page with a URL from setData; Glide center-crops the image
     * into the page with no transition animation.
     */
    @Override
    public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, String model, int position) {
        Glide.with(getContext())
                .load(model)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }
}
