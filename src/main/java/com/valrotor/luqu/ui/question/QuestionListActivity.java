/*
 * Lists the questions of one block page by page and opens a question's answer details on tap. The
 * block id and title come from the intent, and GetBlockAsks posts the current PageIndex and fills
 * questionIndexBeen, the list shared with the adapter. Pull-to-refresh and the loading tip's
 * reload go back to page 1, which clears the list on success, while load-more asks for the next
 * page and appends. After every request the refresh indicators are closed and the loading tip
 * shows error, empty or finish. Pausing stops voice playback and cancels this screen's pending
 * requests.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.question.QuestionIndexBean;
import com.valrotor.luqu.ui.adapter.QuestionIndexAdapter;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 问题列表
 */

public class QuestionListActivity extends MtBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;

    /**
     * Page number, counted from 1, sent with each request; page 1 means the list is replaced
     * rather than appended to.
     */
    int PageIndex =1;
    private String BlockId = "";
    QuestionIndexAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the adapter sees items added or cleared
     * here once notifyDataSetChanged runs.
     */
    List<QuestionIndexBean> questionIndexBeen=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_questionlist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(AppConstant.BlockId)) {
                BlockId = bundle.getString(AppConstant.BlockId);
            }
            if (bundle.containsKey(AppConstant.Name)) {
                titleBar.setTitle(bundle.getString(AppConstant.Name));
            }
        }
        setRefresh();
        GetBlockAsks();
        // Reload restarts from the first page, so a successful reply replaces whatever the list
        // held.
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                PageIndex=1;
                GetBlockAsks();
            }
        });
    }

    private void setRefresh() {
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaNormalRefreshViewHolder.setLoadingMoreText("正在加载...");
        mrefreshLayout.setDelegate(this);
        mrefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        adapter=new QuestionIndexAdapter(QuestionListActivity.this,questionIndexBeen,false);
        adapter.setRecycleView(mindex_list);
        // A tap opens AnseredDetailsActivity with the question id and Type "0"; banner and menu
        // clicks do nothing here.
        adapter.setOnClickListern(new QuestionIndexAdapter.OnItemClickListen() {
            @Override
            public void onitemclick(QuestionIndexBean informationEntity) {
                Bundle bundle =new Bundle();
                bundle.putString(AppConstant.AskId,informationEntity.getAsk().getAskId());
                bundle.putString(AppConstant.Type,"0");
                startActivity(AnseredDetailsActivity.class, bundle);
            }
            @Override
            public void onclickBanner(String link, int position) {
            }
            @Override
            public void onclickMenu(int position) {
            }
        });
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
        ((SimpleItemAnimator) mindex_list.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Pull-to-refresh goes back to page 1, and the success handler then clears the list before
     * adding, so stale items are dropped.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        GetBlockAsks();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is moved forward before the request; onAfter rolls it back when the request
        // fails or is cancelled, so the next load-more asks for that page again.
        PageIndex = PageIndex + 1;
        GetBlockAsks();
        return true;
    }

    /**
     * Sends the page index, the block id and a fixed page size of 10 to Enroll/Ask/GetBlockAsks.
     * The raw map carries PageIndex as an integer and PageSize as a string.
     */
    public void GetBlockAsks(){
        Map map=new HashMap();
        HttpEntity entity =new HttpEntity();
        map.put("PageIndex",PageIndex);
        map.put("BlockId",BlockId);
        map.put("PageSize","10");
        entity.setMap(map);
        entity.setTag("Enroll/Ask/GetBlockAsks");
        PostRequest request=HttpUtils.post(entity);
        request.tag(QuestionListActivity.this).execute(new DialogCallback<List<QuestionIndexBean>>(QuestionListActivity.this,true) {
            @Override
            public void onSuccess(List<QuestionIndexBean> mquestionBean, Call call, Response response) {
                // Example: after pages 1 and 2 the list holds up to 20 items. A refresh sets
                // PageIndex to 1, so the reply clears them and the list then holds only the new
                // first page.
                if (PageIndex == 1) {
                    questionIndexBeen.clear();
                }
                questionIndexBeen.addAll(mquestionBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TentativeJson jso) {
            }
            @Override
            public void onAfter(@Nullable List<QuestionIndexBean> mquestionIndexBeen, @Nullable Exception e) {
                super.onAfter(mquestionIndexBeen, e);
                // The PageIndex > 1 check keeps the index from dropping below the first page when
                // a first-page request fails.
                if (e != null && PageIndex > 1) {
                    PageIndex = PageIndex - 1;
                }
                // Both indicators are ended each time, since the same handler serves
                // pull-to-refresh and load-more.
                if (mrefreshLayout != null) {
                    mrefreshLayout.endRefreshing();
                    mrefreshLayout.endLoadingMore();
                }
                if (mLoadingTip != null) {

                    // No network shows the error tip even if earlier pages are listed. With a
                    // network, an empty list shows the empty tip and anything else finishes
                    // loading. Example: a refresh that returns zero items on page 1 leaves the
                    // list cleared and shows empty.
                    if(!NetWorkUtils.isNetConnected(QuestionListActivity.this.getContext())) {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    }
                    else if(NetWorkUtils.isNetConnected(QuestionListActivity.this.getContext()) && CollectionUtils.isNullOrEmpty(questionIndexBeen)){
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    }
                    else{
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                }
            }
        });

    }

    /**
     * Stops voice playback the same way as the details screen, then cancels the requests tagged
     * with this activity so that a load still pending when the user leaves is cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying)
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();

        HttpUtils.cancelTag(QuestionListActivity.this);
    }

}
