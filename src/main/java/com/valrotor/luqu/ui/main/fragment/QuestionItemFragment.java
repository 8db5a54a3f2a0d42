/*
 * Shows one tag's questions as a paged list with pull-to-refresh and load-more. The tag name
 * arrives through setArguments. initView sets up the refresh layout and adapter, then requests
 * page PageIndex from "Enroll/Ask/GetTagAsks". Page 1 results replace the contents of the shared
 * questionIndexBeen list and later pages are appended to it. The adapter holds that same list, so
 * notifyDataSetChanged is enough to show the change. Tapping an item opens AnseredDetailsActivity
 * for that question's ask id.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.question.QuestionIndexBean;
import com.valrotor.luqu.ui.adapter.QuestionAdapter;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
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

public class QuestionItemFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    /**
     * Stays empty until setArguments runs; it is sent as the TagName parameter of every request.
     */
    private String TagName = "";
    QuestionAdapter adapter;
    /**
     * Holds the 1-based number of the page most recently requested.
     */
    int PageIndex = 1;
    /**
     * This list is given to QuestionAdapter in setRefresh and is only changed in place, never
     * replaced, so the adapter always sees its current contents.
     */
    List<QuestionIndexBean> questionIndexBeen = new ArrayList<>();

    public boolean isQuestionIndex;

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
        // setRefresh must come before GetTagAsks because it creates the adapter that onSuccess
        // notifies.
        setRefresh();
        GetTagAsks();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The tag is read when the arguments are attached, which happens before initView sends the
        // first request.
        TagName = args.getString(AppConstant.Tag);
    }

    private void setRefresh() {
        mrefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(getActivity(), true);
        holder.setLoadingMoreText("正在加载...");
        mrefreshLayout.setRefreshViewHolder(holder);
        adapter = new QuestionAdapter(getActivity(), questionIndexBeen);
        adapter.setOnClickListern(new QuestionAdapter.OnItemClickListen() {
            @Override
            public void onitemclick(QuestionIndexBean informationEntity) {
                Bundle bundle = new Bundle();
                // The detail screen receives the tapped question's ask id and a Type of "0".
                bundle.putString(AppConstant.AskId, informationEntity.getAsk().getAskId());
                bundle.putString(AppConstant.Type, "0");
                startActivity(AnseredDetailsActivity.class, bundle);
            }
        });
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting to page 1 makes onSuccess clear the list before adding the new results.
        PageIndex = 1;
        GetTagAsks();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page number advances before the request is sent; a failed load rolls it back in
        // onAfter, so the next load-more asks for the same page.
        PageIndex++;
        GetTagAsks();
        return true;
    }

    public void GetTagAsks() {
        Map map = new HashMap<>();
        HttpEntity httpEntity = new HttpEntity();
        // The raw Map lets PageIndex go in as an Integer while PageSize is the string "10".
        map.put("PageIndex", PageIndex);
        map.put("TagName", TagName);
        map.put("PageSize", "10");
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetTagAsks");
        HttpUtils.post(httpEntity).tag(this).execute(new DialogCallback<List<QuestionIndexBean>>(getActivity(), false) {
            @Override
            public void onSuccess(List<QuestionIndexBean> mquestionBean, Call call, Response response) {
                // For example, after a refresh and two load-mores PageIndex is 3, so with full
                // pages of 10 the reply is appended after the 20 items already shown.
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
            public void onAfter( @Nullable List<QuestionIndexBean> questionIndexBeen,  @Nullable Exception e) {
                super.onAfter(questionIndexBeen, e);
                // The PageIndex > 1 guard keeps a failed first-page load at 1 instead of 0. On a
                // failed load-more from 2 to 3, PageIndex drops back to 2, so the next load-more
                // asks for 3 again.
                if (e != null && PageIndex > 1) {
                    PageIndex--;
                }
                // The binder's unbind sets mrefreshLayout to null, so a reply that arrives after
                // unbinding skips this step. Both spinners are ended because the callback does not
                // track whether a refresh or a load-more started the request.
                if (mrefreshLayout != null) {
                    mrefreshLayout.endRefreshing();
                    mrefreshLayout.endLoadingMore();
                }
            }
        });
    }

    public void setQuestionIndex(boolean questionIndex) {
        isQuestionIndex = questionIndex;
    }
}
