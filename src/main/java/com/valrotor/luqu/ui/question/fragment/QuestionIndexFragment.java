/*
 * Shows a paged question list in a pull-to-refresh RecyclerView in one of two modes picked by
 * isQuestionIndex. Home mode loads the home info and hot questions five per page; tag mode loads
 * questions for TagName ten per page. PageIndex is shared by pull refresh and the reload tip (both
 * reset it to 1) and by load more (which raises it). The response handlers replace the shared list
 * on page 1, append on later pages, and move the page back after a failed request. Item, banner
 * and menu clicks open the detail, web and list screens, and onPause stops any voice playback.
 */
package com.valrotor.luqu.ui.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.question.HomeInfoBean;
import com.valrotor.luqu.bean.question.QuestionIndexBean;
import com.valrotor.luqu.ui.adapter.QuestionIndexAdapter;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.QuestionListActivity;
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

import org.greenrobot.eventbus.EventBus;

public class QuestionIndexFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;

    QuestionIndexAdapter adapter;
    public boolean isQuestionIndex;//是不是问答中心的首页
    /**
     * One-based page number for whichever loader the mode uses; its value is sent as PageIndex in
     * each list request.
     */
    int PageIndex = 1;
    /**
     * Owned by this fragment and handed to the adapter by reference, so the handlers change it in
     * place and then notify; giving the field a new list would leave the adapter showing the old
     * one.
     */
    List<QuestionIndexBean> questionIndexBeen = new ArrayList<>();
    /**
     * Null until GetHomeInfo succeeds; menu clicks read their blocks from it.
     */
    HomeInfoBean homeInfoBean;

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
        // A fragment the system recreates gets its arguments back without a setArguments call.
        TagName = getArguments().getString(AppConstant.Tag);
        isQuestionIndex = getArguments().getBoolean("isQuestionIndex");
        // Must follow the two reads above, since setRefresh builds the adapter with
        // isQuestionIndex and the tag loader sends TagName.
        setRefresh();
    }

    private String TagName = "";

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Throws if args is null; TagName is only sent by GetTagAsks. The home flag is kept in the
        // arguments too, so a fragment the system recreates from them is still the home page.
        TagName = args.getString(AppConstant.Tag);
        args.putBoolean("isQuestionIndex", isQuestionIndex);
    }

    private void setRefresh() {
        //设置下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        //设置上拉加载更多的视图
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mrefreshLayout.setDelegate(this);
        mrefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The adapter gets the mode flag at creation, so changing isQuestionIndex later does not
        // reach it.
        adapter = new QuestionIndexAdapter(getActivity(), questionIndexBeen,isQuestionIndex);
        adapter.setOnClickListern(new QuestionIndexAdapter.OnItemClickListen() {
            @Override
            public void onitemclick(QuestionIndexBean informationEntity) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the clicked question's ask id, with Type fixed to
                // "0".
                bundle.putString(AppConstant.AskId, informationEntity.getAsk().getAskId());
                bundle.putString(AppConstant.Type, "0");
                startActivity(AnseredDetailsActivity.class, bundle);
            }

            @Override
            public void onclickBanner(String  link, int position) {
                // Banners with an empty or null link do nothing; others open SecondActivity with
                // the URL AppUtils builds from the link.
                if (!TextUtils.isEmpty(link)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm(link, getActivity()));
                    startActivity(SecondActivity.class, bundle);
                }
            }

            @Override
            public void onclickMenu(int position) {
                Bundle bundle = new Bundle();
                // position indexes the blocks of the last home info, so this relies on GetHomeInfo
                // having succeeded before a menu is shown.
                bundle.putString(AppConstant.BlockId, homeInfoBean.getBlocks().get(position).getBlockId());
                bundle.putString(AppConstant.Name, homeInfoBean.getBlocks().get(position).getBlockName());
                startActivity(QuestionListActivity.class, bundle);
            }
        });
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
        ((SimpleItemAnimator) mindex_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // The first load starts here, once per view creation; home info is fetched only in home
        // mode.
        if (isQuestionIndex) {
            GetHomeInfo();
            GetHotAsks();
        } else {
            GetTagAsks();
        }
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Same path as pull refresh, so a reload always starts again from page 1 and the
                // handlers clear the list first.
                PageIndex = 1;
                if (isQuestionIndex) {
                    GetHomeInfo();
                    GetHotAsks();
                } else {
                    GetTagAsks();
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes the next response replace the list rather than append to it.
        PageIndex = 1;
        if (isQuestionIndex) {
            GetHomeInfo();
            GetHotAsks();
        } else {
            GetTagAsks();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request; onAfter rolls it back when the request fails,
        // so the next attempt asks for that page again.
        PageIndex++;
        // Home info is not paged, so in home mode only the hot questions are asked for the next
        // page.
        if (isQuestionIndex) {
            GetHotAsks();
        } else {
            GetTagAsks();
        }
        return true;
    }


    /**
     * 问答中心--首页信息
     */
    public void GetHomeInfo() {
        Map<String, String> map = new HashMap<>();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetHomeInfo");
        HttpUtils.post(httpEntity)//
                .tag(this)//
                .execute(new DialogCallback<HomeInfoBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(HomeInfoBean homeInfo, Call call, Response response) {
                        // Kept for menu clicks and also handed to the adapter; this handler does
                        // not end the refresh, GetHotAsks' onAfter does.
                        homeInfoBean = homeInfo;
                        adapter.setIndexData(homeInfo);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }
                });
    }

    /**
     * 问答中心-热门问题
     */
    public void GetHotAsks() {
        Map map = new HashMap();
        HttpEntity httpEntity = new HttpEntity();
        map.put("PageIndex", PageIndex);
        map.put("PageSize", "5");
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetHotAsks");
        HttpUtils.post(httpEntity)//
                .tag(this)//
                .execute(new DialogCallback<List<QuestionIndexBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<QuestionIndexBean> mquestionBean, Call call, Response response) {
                        // On page 1 the list is rebuilt; in home mode an empty bean is put at
                        // index 0 ahead of the results, so five hot questions give six entries.
                        if (PageIndex == 1) {
                            questionIndexBeen.clear();
                            if (isQuestionIndex)
                                questionIndexBeen.add(0, new QuestionIndexBean());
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
                        // Example: a failed load of page 3 puts PageIndex back to 2, so the next
                        // load more asks for page 3 again; page 1 is never lowered.
                        if (e != null && PageIndex > 1) {
                            PageIndex--;
                        }
                        // Both end calls are made because the same request serves pull refresh and
                        // load more; the null check covers a response arriving after the views
                        // were unbound.
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    /**
     * 问答中心-标签
     */
    public void GetTagAsks() {
        Map map = new HashMap();
        HttpEntity httpEntity = new HttpEntity();
        map.put("PageIndex", PageIndex);
        map.put("TagName", TagName);
        map.put("PageSize", "10");
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetTagAsks");
        HttpUtils.post(httpEntity)//
                .tag(this)//
                .execute(new DialogCallback<List<QuestionIndexBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(List<QuestionIndexBean> mquestionBean, Call call, Response response) {
                        // Tag mode has no leading empty bean, so the list holds only the returned
                        // questions.
                        if (PageIndex == 1)
                            questionIndexBeen.clear();
                        questionIndexBeen.addAll(mquestionBean);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }

                    @Override
                    public void onAfter(@Nullable List<QuestionIndexBean> mquestionIndexBeen, @Nullable Exception e) {
                        super.onAfter(mquestionIndexBeen, e);
                        if (e != null && PageIndex > 1) {
                            PageIndex--;
                        }
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                        if (mLoadingTip != null) {
                            // Checked in order: no network gives the error tip, a connected empty
                            // list gives the empty tip, and any list with entries gives finish.
                            if (!NetWorkUtils.isNetConnected(getContext())) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            } else if (NetWorkUtils.isNetConnected(getContext()) && CollectionUtils.isNullOrEmpty(questionIndexBeen)) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            }else
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the recorder's player and any playing voice row through state shared with other
        // screens.
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before setArguments, which copies this flag into the bundle; initView reads
     * the flag back from the arguments, so a value set after setArguments is replaced when the
     * view is built.
     */
    public void setQuestionIndex(boolean questionIndex) {
        isQuestionIndex = questionIndex;
    }
}
