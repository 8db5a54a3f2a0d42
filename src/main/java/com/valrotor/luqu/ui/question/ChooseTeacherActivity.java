/*
 * Lists teachers a question can be sent to, loading them ten per page from the
 * Enroll/Ask/GetAskTeachers service. It opens PutQuestionsToActivity with the tapped teacher's id,
 * or with no id through jin_boshi. Pull-to-refresh and the loading tip's reload reset index to 1,
 * and load-more raises it. Every request goes through GetTeachers, whose callback rebuilds or
 * appends to informationEntities (the list handed to the adapter), notifies the adapter and shows
 * the platform logo and name. onPause cancels requests tagged with the activity.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.question.ChooseTeacherBean;
import com.valrotor.luqu.ui.adapter.ChooseTeactherAdapter;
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
 * 选择老师，发布问答
 */
public class ChooseTeacherActivity extends MtBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.id_title_bar)
    CustomTitleBar msetSearchTitle;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mid_recycler_refresh;
    @Bind(R.id.index_list)
    RecyclerView mindex_list;
    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;
    @Bind(R.id.teacher_boshi_image)
    ImageView mteacher_boshi_image;
    @Bind(R.id.teacher_boshi_name)
    TextView mteacher_boshi_name;
    private ChooseTeactherAdapter adapter;
    /**
     * Backing rows for the adapter; after a page-1 load its first entry is an empty
     * ChooseTeacherBean, followed by the teachers of every page loaded since.
     */
    private List<ChooseTeacherBean> informationEntities = new ArrayList<>();
    private String title = "";
    /**
     * One-based page number sent as PageIndex; onSuccess reads it again when the response arrives,
     * so its page-1 branch depends on the value at that time, not when the request was sent.
     */
    private int index = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_teacher;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        msetSearchTitle.setTitle("选择导师");
        GetTeachers();
        setRefresh();
    }

    /**
     * 初始化下拉刷新
     */
    private void setRefresh() {
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        holder.setLoadingMoreText("正在加载...");
        mid_recycler_refresh.setDelegate(this);
        mid_recycler_refresh.setRefreshViewHolder(holder);
        adapter = new ChooseTeactherAdapter(this, informationEntities);
        // A tap on a teacher row hands that teacher's id to PutQuestionsToActivity under
        // AppConstant.PARAM.
        adapter.setOnItemClick(new ChooseTeactherAdapter.OnItemClick() {
            @Override
            public void onClick(String teacherid) {
                Bundle bundle = new Bundle();
                bundle.putString(AppConstant.PARAM, teacherid);
                startActivity(PutQuestionsToActivity.class, bundle);
            }
        });
        mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mindex_list.setAdapter(adapter);
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                index = 1;
                GetTeachers();
            }
        });
    }

    /**
     * Wired to the jin_boshi view by the generated ViewBinder; it opens PutQuestionsToActivity
     * with no teacher id in the extras.
     */
    @OnClick(R.id.jin_boshi)
    void jin_boshi() {
        startActivity(PutQuestionsToActivity.class);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear the list and re-insert the placeholder instead of
        // appending.
        index = 1;
        GetTeachers();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number is advanced before the request, and onAfter takes it back when the
        // request fails or is cancelled. Returning true keeps the load-more footer showing until
        // onAfter ends it.
        index++;
        GetTeachers();
        return true;
    }

    /**
     * Posts the current page with a fixed page size; for example, index 3 gives the map PageIndex
     * "3", PageSize "10".
     */
    private void GetTeachers() {
        Map<String, String> map = new HashMap<>();
        map.put("PageIndex", "" + index);
        map.put("PageSize", "10");
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        // setTag here names the service to call; .tag(this) below is the separate request tag that
        // HttpUtils.cancelTag in onPause matches.
        httpEntity.setTag("Enroll/Ask/GetAskTeachers");
        HttpUtils.post(httpEntity)
                .tag(this)
                .execute(new DialogCallback<ChooseTeacherBean>(this, true) {
                    @Override
                    public void onFailure(TentativeJson json) {

                    }

                    @Override
                    public void onSuccess(ChooseTeacherBean informationEntity, Call call, Response response) {
                        super.onSuccess(informationEntity, call, response);
                        try {
                            // Page 1 replaces everything: the list is cleared and an empty bean is
                            // put at position 0, so a first page of 10 teachers gives 11 entries
                            // and a second page brings it to 21.
                            if (index == 1) {
                                informationEntities.clear();
                                informationEntities.add(0, new ChooseTeacherBean());
                            }
                            if (informationEntity != null) {
                                informationEntities.addAll(informationEntity.getTeachers());
                            }
                            adapter.notifyDataSetChanged();
                            if (informationEntity != null) {
                                // An empty or null PlatformLogo hides the image view; otherwise
                                // the app's shared image loader loads the logo into it.
                                if (TextUtils.isEmpty(informationEntity.getPlatformLogo())) {
                                    mteacher_boshi_image.setVisibility(View.GONE);
                                } else {
                                    AppUtils.getImageLoader().displayImage(ChooseTeacherActivity.this, informationEntity.getPlatformLogo(), mteacher_boshi_image);
                                }
                            }
                            mteacher_boshi_name.setText(informationEntity.getPlatformName());
                        } catch (Exception e) {

                        }
                    }

                    // Runs when the request ends, with e set if it ended in an exception, and
                    // settles the page number, refresh layout and loading tip for that outcome.
                    @Override
                    public void onAfter(@Nullable ChooseTeacherBean chooseTeacherBeen, @Nullable Exception e) {
                        super.onAfter(chooseTeacherBeen, e);
                        // Only a failed load-more is undone: index 3 failing goes back to 2, so
                        // the next load-more asks for 3 again; page 1 stays 1.
                        if (e != null && index > 1) {
                            index--;
                        }
                        // The bound views are null after the ViewBinder's unbind, so they are
                        // checked before use; both animations are ended because this callback
                        // serves refresh and load-more alike.
                        if (mid_recycler_refresh != null) {
                            mid_recycler_refresh.endRefreshing();
                            mid_recycler_refresh.endLoadingMore();
                        }
                        if (mLoadingTip != null) {
                            // No network gives error even when rows are shown; with network an
                            // empty list gives empty, otherwise finish. After any successful
                            // page-1 load the list holds at least the placeholder, so empty
                            // appears only until one succeeds.
                            if (!NetWorkUtils.isNetConnected(getContext())) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            } else if (NetWorkUtils.isNetConnected(getContext()) && CollectionUtils.isNullOrEmpty(informationEntities)) {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels every request tagged with this activity by .tag(this) in GetTeachers.
        HttpUtils.cancelTag(this);
    }
}
