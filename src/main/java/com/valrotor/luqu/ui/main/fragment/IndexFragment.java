/*
 * Builds the home list by chaining four POST requests: banners, then kuaixun items, then news
 * types, then one page of news. Each step starts the next from its onAfter, so the next step is
 * asked for even when a reply was empty or null. Every step inserts IndexEntity rows tagged with
 * type 1 to 5 into the shared list that IndexAdapter shows, and the fixed positions 0, 1 and 2
 * keep the banner, kuaixun and type rows ahead of the news. Pull-to-refresh and reload empty the
 * list and rerun the whole chain, while load-more runs only the news step for the next page. Taps
 * on rows open SecondActivity with the banner link, or a detail or list activity with the tapped
 * entity.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.index.IndexEntity;
import com.valrotor.luqu.ui.adapter.IndexAdapter;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewListActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment acts as its own refresh delegate (set in setAdapter), so pull-down and pull-up on
 * mrefreshLayout call the two onBGARefreshLayout methods below.
 */
public class IndexFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate  {
    @Bind(R.id.id_title_bar)
    CustomTitleBar mid_title_bar;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.order_tip)
    LoadingTip index_tip;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    IndexAdapter adapter;
    /**
     * Copy of the latest page-1 news reply; only page 1 refills it, and its first two entries
     * become the type 4 rows at the head of the news section.
     */
    List<IndexEntity> newsList = new ArrayList<>();
    /**
     * Full news-type list from the last non-null type reply: its first two entries go into the
     * type 3 row, and its third, if present, becomes the type 5 row added by the news step.
     */
    List<IndexEntity> newsTypeList = new ArrayList<>();
    /**
     * One-based page for the news request: reset to 1 by refresh and reload, raised by load-more,
     * and lowered again when a later page fails.
     */
    int pageIndex = 1;
    /**
     * True from getBanner until the news-list step ends, so that a refresh or reload meanwhile
     * starts no second chain into the same list.
     */
    boolean chainRunning;
    @Override
    protected void initData() {
        try {
            // Starts the first banner-to-news chain.
            getBanner();
        }catch (Exception e){}

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index;
    }


    @Override
    public void initPresenter() {
        setTitle();
        setAdapter();
        index_tip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (chainRunning) {
                    return;
                }
                startProgressDialog();
                // Resetting to page 1 and emptying list first matters, because the steps insert
                // their rows at positions 0, 1 and 2, which assume the list starts empty.
                pageIndex=1;
                list.clear();
                adapter.notifyDataSetChanged();
                getBanner();
            }
        });
    }

    /**
     * Handed to IndexAdapter when it is built and from then on only changed in place, each change
     * followed by notifyDataSetChanged.
     */
    List<IndexEntity> list = new ArrayList<>();

    /**
     * Creates the adapter that every response callback notifies, and sets this fragment as the
     * refresh layout's delegate.
     */
    private void setAdapter() {
        mrefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(getActivity(), true);
        holder.setLoadingMoreText("正在加载...");
        adapter = new IndexAdapter(getActivity(), list);
        mrefreshLayout.setRefreshViewHolder(holder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mindex_list.setLayoutManager(linearLayoutManager);
        mindex_list.setAdapter(adapter);
        mindex_list.getItemAnimator().setChangeDuration(0);
        adapter.setOnIndexItemClick(new IndexAdapter.OnIndexItemClick() {
            @Override
            public void onclickBanner(IndexEntity bean, int position) {

                // TextUtils.isEmpty is true for both null and empty, so such banners do nothing;
                // otherwise the link is passed through AppUtils.InitWebUrlNoParm and the result is
                // opened in SecondActivity.
                if (!TextUtils.isEmpty(bean.getLink())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm(bean.getLink(),getActivity()));
                    LogUtils.e("跳转url"+bean.getLink()+"处理后"+AppUtils.InitWebUrlNoParm(bean.getLink(),getActivity()));
                    startActivity(SecondActivity.class, bundle);
                }
            }

            // Kuaixun and news-list taps both send the whole entity to NewsDetailsActivity, while
            // both news-type taps send theirs to NewListActivity.
            @Override
            public void onclickNewsKuaiXun(IndexEntity bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.ENEITY, bean);
                startActivity(NewsDetailsActivity.class,bundle);
            }

            @Override
            public void onclickNewsType(IndexEntity bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.ENEITY, bean);
                startActivity(NewListActivity.class, bundle);
            }

            @Override
            public void onclickNewsList(IndexEntity bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.ENEITY, bean);
                startActivity(NewsDetailsActivity.class,bundle);
            }

            @Override
            public void onclickNewsTypeOne(IndexEntity bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.ENEITY, bean);
                startActivity(NewListActivity.class,bundle);
            }
        });
    }

    private void getData() {
    }

    private void setTitle() {
        // The left image is made invisible, so it still takes up its space, and its layout is made
        // unclickable as well.
        mid_title_bar.setTitle(getResources().getString(R.string.app_name));
        mid_title_bar.getLeftImage().setVisibility(View.INVISIBLE);
        mid_title_bar.getLeftLayout().setClickable(false);
    }



    //隐藏后重新显示刷新布局
    public void setVisible() {
        // Both calls run back to back, so the layout always ends VISIBLE whatever its state
        // before.
        mrefreshLayout.setVisibility(View.GONE);
        mrefreshLayout.setVisibility(View.VISIBLE);

    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh empties the list and reruns the full chain from the banner step; a chain
        // still running ends this refresh instead.
        if (chainRunning) {
            return;
        }
        // Same reset as reload but without the progress dialog; the pull-down header is ended by
        // an earlier step's onFailure or by the news step's onAfter.
        pageIndex=1;
        list.clear();
        adapter.notifyDataSetChanged();
        getBanner();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Only the news step runs for the next page, e.g. from page 1 the first pull-up asks for
        // page 2 with PageSize 10; returning true leaves the footer up until the news step's
        // onAfter ends it.
        pageIndex++;
        getNewSList();
        return true;
    }


    //首页轮播图
    public void getBanner() {
        chainRunning = true;
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Common/Banners");
        map.put("BannerType", "1");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<List<IndexEntity>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<IndexEntity> bannerEntities, Call call, Response response) {
                        if (bannerEntities != null) {
                            // An empty banner reply adds no row, so after a reset the kuaixun row
                            // then lands at position 0 instead of 1.
                            if(bannerEntities.size()>0) {
                                IndexEntity entity = new IndexEntity();
                                entity.setType(1);
                                entity.setBanner(bannerEntities);
                                list.add(0,entity);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {
                        // A failed step only ends the refresh and load-more indicators; the chain
                        // is carried on from onAfter, not from here.
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable List<IndexEntity> indexEntities, @Nullable Exception e) {
                        super.onAfter(indexEntities, e);
                        // Chaining from onAfter instead of onSuccess means the kuaixun step is
                        // still asked for when the banner reply was null or empty.
                        getKuaiXun();
                    }
                });
    }

    //获取快讯
    public void getKuaiXun() {
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/News/GetKuaiXuns");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<List<IndexEntity>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<IndexEntity> kuaixunEntities, Call call, Response response) {
                        if (kuaixunEntities != null) {
                            if(kuaixunEntities.size()>0) {
                                IndexEntity entity = new IndexEntity();
                                entity.setType(2);
                                entity.setKuaixun(kuaixunEntities);
                                // With a banner row at 0 the kuaixun row goes to index 1, e.g.
                                // banners [a, b] give list [type 1] and then [type 1, type 2];
                                // with no banner row it becomes the first row.
                                if(list.size()>0){
                                    list.add(1,entity);
                                }else{
                                    list.add(entity);
                                }
                                // Unlike the banner and type steps, an empty kuaixun reply skips
                                // the adapter refresh, since nothing changed.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable List<IndexEntity> indexEntities, @Nullable Exception e) {
                        super.onAfter(indexEntities, e);
                        // Moves on to the news types whatever this step returned.
                        getNewSType();
                    }
                });
    }

    //获取资讯分类
    public void getNewSType() {
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/News/GetNewsTypes");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<List<IndexEntity>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<IndexEntity> newsTypesEntitys, Call call, Response response) {
                        if (newsTypesEntitys != null) {
                            // Refilled only when a non-null reply arrives, so a null reply keeps
                            // the types from the previous run for the news step to read.
                            newsTypeList.clear();
                            newsTypeList.addAll(newsTypesEntitys);
                            if (newsTypeList.size() > 0) {
                                IndexEntity entity = new IndexEntity();
                                // Only the first two types go in the type 3 row; e.g. types [A, B,
                                // C, D] give a row holding [A, B], C later becomes the type 5 row,
                                // and D gets no row on this screen.
                                if (newsTypeList.size() > 2) {
                                    List<IndexEntity> newentity = new ArrayList<>();
                                    for (int i = 0; i < 2; i++) {
                                        newentity.add(newsTypeList.get(i));
                                    }
                                    entity.setType(3);
                                    entity.setNewtype(newentity);

                                } else {
                                    entity.setType(3);
                                    entity.setNewtype(newsTypeList);
                                }
                                // Position 2 assumes both the banner and kuaixun rows exist; with
                                // fewer rows the type row is appended, e.g. with only a kuaixun
                                // row (size 1) it goes to index 1.
                                if (list.size() > 1) {
                                    list.add(2,entity);
                                } else {
                                    list.add(entity);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable List<IndexEntity> indexEntities, @Nullable Exception e) {
                        super.onAfter(indexEntities, e);
                        getNewSList();
                    }
                });
    }

    /**
     * 获取资讯列表
     */
    public void getNewSList() {

        // A raw Map lets the int values NewsType 0, PageIndex and PageSize 10 go in, where the
        // other steps use String maps.
        Map map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        map.put("NewsType", 0);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        entity.setMap(map);
        entity.setTag("Enroll/News/List");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<List<IndexEntity>>(getActivity(), true) {
                    @Override
                    public void onSuccess(List<IndexEntity> newsEntities, Call call, Response response) {
                        if (newsEntities != null) {
                            try {
                                if (newsEntities.size() > 0) {

                                    // Page 1 builds the head of the news section: two hot items,
                                    // then the third news type, then the rest of the page. E.g. 10
                                    // items and types [A, B, C] give items 1 and 2 as type 4, a
                                    // type 5 row for C, then items 3 to 10 as type 4.
                                    if (pageIndex == 1) {
                                        newsList.clear();
                                        newsList.addAll(newsEntities);
                                        //热门资讯 取前两条
                                        if (newsList.size() > 0) {
                                            // A page of exactly one item adds no news rows, since
                                            // the hot part needs two and the remainder part needs
                                            // more than two; the type 5 row is still added if
                                            // there are three or more types.
                                            if (newsList.size() > 1) {
                                                for (int i = 0; i < 2; i++) {
                                                    newsList.get(i).setType(4);
                                                    list.add(newsList.get(i));
                                                }
                                            }
                                            //资讯分类第三个
                                            if (newsTypeList.size() > 2) {
                                                IndexEntity newlistone = new IndexEntity();
                                                newlistone.setType(5);
                                                newlistone.setOptionList(newsTypeList.get(2));
                                                list.add(newlistone);
                                            }
                                            if (newsEntities.size() > 2) {
                                                // Removing index 0 twice drops the two items already
                                                // added as hot rows; newsList holds its own copy, so
                                                // its entries stay in place.
                                                newsEntities.remove(0);
                                                newsEntities.remove(0);
                                                //去除前两条数据
                                                for (int i = 0; i < newsEntities.size(); i++) {
                                                    newsEntities.get(i).setType(4);
                                                    list.add(newsEntities.get(i));
                                                }
                                            }
                                        }

                                    } else {
                                        // Later pages append every item as a type 4 row after
                                        // whatever list already holds.
                                        for (int i = 0; i < newsEntities.size(); i++) {
                                            newsEntities.get(i).setType(4);
                                            list.add(newsEntities.get(i));
                                        }

                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page 1 shows no message; only later pages show the
                                    // no-more-news toast.
                                    if (pageIndex > 1) {
                                        showLongToast("暂无更多资讯");
                                    }
                                }
                            }catch (Exception e){}
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }

                    @Override
                    public void onAfter(@Nullable List<IndexEntity> indexEntities, @Nullable Exception e) {
                        super.onAfter(indexEntities, e);
                        // Cleared at the end of the last step, so from now on refresh and reload
                        // may start a new chain.
                        chainRunning = false;
                        // A failed page is asked for again by the next load-more.
                        if (e != null && pageIndex > 1) {
                            // E.g. load-more raises pageIndex to 3 and that request fails: it
                            // drops back to 2, so the next pull-up asks for page 3 again.
                            pageIndex--;
                        }
                        // Ends both indicators whichever of refresh or load-more started this
                        // request; the null check covers views already unbound.
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                        if (index_tip != null) {

                            // The tip shows error only when the device has no network right now,
                            // so a failed reply while the network is up still ends in finish.
                            if (!NetWorkUtils.isNetConnected(getContext())) {//没网
                                index_tip.setLoadingTip(LoadingTip.LoadStatus.error);
                            } else {
                                index_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
