/*
 * Shows one of three paged question lists, chosen by the type argument: "0" loads
 * Enroll/Ask/GetMyListenList, "1" GetMyAskList and "2" GetMyAnswerList, the last two filtered by
 * AskStatus. Only type "0" loads while the view is built; the others wait for pull-to-refresh, the
 * loading tip's reload, or an outside call to the public GetMyListenList, for example after
 * setAskStatus. Refresh and reload reset PageIndex to 1, and load-more raises it. The shared
 * callback replaces or appends iJionQuestionBeen, notifies the adapter and settles the refresh
 * layout and loading tip. onPause stops voice playback and cancels pending requests.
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
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.ui.adapter.IListenQuestionAdapter;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我听的/我的提问/我的回答 列表
 */
public class IListenQuestionItemFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;
    /**
     * Set from the arguments; the cases handled are "0", "1" and "2", and the value picks both the
     * service to call and which row taps open details.
     */
    private String type = "";
    /**
     * One-based page number, put in the map as an Integer while PageSize goes in as a string.
     */
    private int PageIndex = 1;
    /**
     * Sent only for types "1" and "2"; it stays 0 until setAskStatus is called.
     */
    private int AskStatus = 0;// 问答状态筛选条件
    /**
     * Rows shared with the adapter; page 1 replaces them and later pages append.
     */
    private List<IJionQuestionBean> iJionQuestionBeen = new ArrayList<>();


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_question_item;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        super.initView();
        setRefresh();
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Reload starts over from page 1, so the rows are replaced rather than appended
                // to.
                PageIndex = 1;
                GetMyListenList();
            }
        });
    }

    /**
     * Arguments are set before the fragment is added, so type is already known when initView
     * reaches setRefresh and hands it to the adapter.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getString(AppConstant.Type);
    }

    /**
     * Created in setRefresh; onSuccess checks it for null before notifying.
     */
    private IListenQuestionAdapter adapter;

    private void setRefresh() {
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(getActivity(), true);
        holder.setLoadingMoreText("正在加载...");
        mrefreshLayout.setDelegate(this);
        mrefreshLayout.setRefreshViewHolder(holder);
        adapter = new IListenQuestionAdapter(getActivity(), iJionQuestionBeen);
        adapter.setType(type);
        adapter.setOnClickListern(new IListenQuestionAdapter.OnItemClickListen() {
            @Override
            public void onitemclick(IJionQuestionBean informationEntity) {
                //我的回答中只有状态1、2、3可进入详情
                Bundle bundle = new Bundle();
                // Types "0" and "1" open details for every row. Under "2" only statuses 1 to 3 do;
                // status 0, any other status and any other type leave the tap without effect.
                switch (type) {
                    case "0":
                    case "1":
                        bundle.putString(AppConstant.AskId, informationEntity.getAsk().getAskId());
                        bundle.putString(AppConstant.Type, type);
                        // The status goes as a string; for example, 2 becomes "2".
                        bundle.putString(AppConstant.AskAskStatus, informationEntity.getAsk().getAskStatus() + "");
                        startActivity(AnseredDetailsActivity.class, bundle);
                        break;
                    case "2":
                        switch (informationEntity.getAsk().getAskStatus()) {
                            case 1:
                            case 2:
                            case 3:
                                bundle.putString(AppConstant.AskId, informationEntity.getAsk().getAskId());
                                bundle.putString(AppConstant.Type, type);
                                bundle.putString(AppConstant.AskAskStatus, informationEntity.getAsk().getAskStatus() + "");
                                startActivity(AnseredDetailsActivity.class, bundle);
                                break;
                            case 0:
                                break;
                        }
                        break;

                }
            }
        });
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
        // The cast holds for RecyclerView's default animator; turning off change animations
        // redraws changed rows in place without the change cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) mindex_list.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        if ("0".equals(type)) {
            //我听的
            GetMyListenList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback from either player is stopped when the fragment pauses; the RecordUtils player
        // is paused and then stopped.
        if (RecordUtils.Instense().audioPlayer != null){
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying){
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
        // Also cancels requests tagged with this fragment by .tag(this) in GetMyListenList.
        HttpUtils.cancelTag(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes onSuccess clear the list before adding the new rows.
        PageIndex = 1;
        GetMyListenList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request, and onAfter lowers it again if the request ends
        // with an exception. Returning true keeps the footer showing until onAfter ends it.
        PageIndex++;
        GetMyListenList();
        return true;
    }

    /**
     * 分页获取列表
     */
    public void GetMyListenList() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", PageIndex);
        map.put("PageSize", "10");
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        switch (type) {
            //我听的
            case "0":
                httpEntity.setTag("Enroll/Ask/GetMyListenList");
                break;
            //我的提问
            case "1":
                httpEntity.setTag("Enroll/Ask/GetMyAskList");
                map.put("AskStatus", AskStatus + "");
                break;
            //我的回答
            case "2":
                httpEntity.setTag("Enroll/Ask/GetMyAnswerList");
                map.put("AskStatus", AskStatus + "");
                break;
        }
        HttpUtils.post(httpEntity)
                .tag(this)
                .execute(new DialogCallback<List<IJionQuestionBean>>(getActivity(), true) {
                    @Override
                    public void onFailure(TentativeJson json) {

                    }

                    @Override
                    public void onSuccess(List<IJionQuestionBean> informationEntity, Call call, Response response) {
                        super.onSuccess(informationEntity, call, response);
                        // On page 1 the list is cleared first, so a refresh replaces the rows; on
                        // later pages the new rows are appended.
                        if (PageIndex == 1) {
                            iJionQuestionBeen.clear();
                        }
                        iJionQuestionBeen.addAll(informationEntity);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable List<IJionQuestionBean> askBean, @Nullable Exception e) {
                        super.onAfter(askBean, e);
                        // A failed or cancelled load-more is asked for again by the next one.
                        if (e != null && PageIndex > 1) {
                            PageIndex--;
                        }
                        // Both animations are ended because this callback serves refresh and
                        // load-more alike; the views are null after unbind, hence the check.
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endLoadingMore();
                            mrefreshLayout.endRefreshing();
                        }
                        if (mLoadingTip != null) {
                            // No network shows the error state even when rows are listed; with
                            // network, an empty list shows empty, otherwise finish.
                            if (!NetWorkUtils.isNetConnected(getContext())) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            } else if (NetWorkUtils.isNetConnected(getContext()) && CollectionUtils.isNullOrEmpty(iJionQuestionBeen)) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                        }
                    }
                });
    }

    /**
     * 设置问答状态筛选条件
     */
    public void setAskStatus(int AskStatus) {
        // Takes effect on the next request only; nothing is reloaded here.
        this.AskStatus = AskStatus;
    }
}
