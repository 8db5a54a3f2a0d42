/*
 * Shows a pull-to-refresh list for one question type and stops any voice playback when the
 * fragment pauses. The type comes from the arguments bundle, the bound views get their delegate
 * and layout manager in initView, and both refresh callbacks start no request. Audio state is
 * shared through the RecordUtils singleton and the static fields of RowVoicePlayClickListener2, so
 * onPause affects playback started anywhere in the app.
 */
package com.valrotor.luqu.ui.question.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.ui.adapter.IListenQuestionAdapter;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.ArrayList;
import java.util.List;

public class AskMineQuestionItemFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;


    IListenQuestionAdapter adapter;
    private String type = "";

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
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Throws when args is null; the stored type is the value under AppConstant.Type, or null
        // when the bundle lacks that key.
        type = args.getString(AppConstant.Type);
    }

    int position = 1;

    /**
     * Runs from initView after the views are bound, so mrefreshLayout and mindex_list are set
     * here; the list gets whatever adapter the field holds at that moment.
     */
    private void setRefresh() {
        //设置下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        //设置上拉加载更多的视图
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mrefreshLayout.setDelegate(this);
        mrefreshLayout.setRefreshViewHolder(refreshViewHolder);
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returns true to the layout without starting any request.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing before stopping halts the recorder's player only when one exists.
        if(RecordUtils.Instense().audioPlayer!=null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        // Only a listener that is still playing is told to stop, so pausing with nothing playing
        // does nothing here.
        if(RowVoicePlayClickListener2.currentPlayListener!=null&&RowVoicePlayClickListener2.isPlaying){
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
    }

}
