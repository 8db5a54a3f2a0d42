/*
 * Shows a paged list of news items in a RecyclerView, for the category passed in the intent or for
 * NewsType 0 when none is passed. The list field holds the rows. A LoadingTip reload or a
 * pull-to-refresh resets pageIndex to 1 and clears the rows; a load-more increments pageIndex. In
 * each case getNewSList then appends the page the server returns. The request callback stops both
 * refresh animations and sets the LoadingTip to error, empty or finish. Tapping a row opens
 * NewsDetailsActivity, and about 100 ms later a background thread messages the handler so the list
 * redraws.
 */
package com.valrotor.luqu.ui.main.fragment.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.index.IndexEntity;
import com.valrotor.luqu.ui.adapter.NewListAdapter;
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
 * 资讯列表类
 */

public class NewListActivity extends MtBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.id_title_bar)
    CustomTitleBar mid_title_bar;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mrefreshLayout;
    @Bind(R.id.new_list)
    RecyclerView mnew_list;
    @Bind(R.id.order_tip)
    LoadingTip index_tip;
    NewListAdapter adapter;
    /**
     * Rows shown by the list; pages are appended here and it is cleared on refresh, each change
     * followed by notifyDataSetChanged.
     */
    List<IndexEntity> list = new ArrayList<>();
    /**
     * Category read from the intent; when null, requests send NewsType 0 and the title uses a
     * fixed text.
     */
    private IndexEntity mentity;
    /**
     * 1-based page number sent as PageIndex; reset to 1 on refresh or reload and incremented
     * before each load-more request.
     */
    int pageIndex = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initPresenter() {
        // A reload from the LoadingTip is a full first-page load: show the progress dialog, go
        // back to page 1 and drop old rows so the new results are not appended to them.
        index_tip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                startProgressDialog();
                pageIndex = 1;
                list.clear();
                getNewSList();
            }
        });
    }

    @Override
    public void initView() {
        // The category chosen on the previous screen arrives as a Serializable under
        // AppConstant.ENEITY.
        Bundle bk=getIntent().getExtras();
        if(bk!=null){
          if(bk.containsKey(AppConstant.ENEITY)){
              mentity= (IndexEntity) bk.getSerializable(AppConstant.ENEITY);
          }
        }
        if(mentity!=null){
            mid_title_bar.setTitle(mentity.getNewsTypeName());
        }else{
            mid_title_bar.setTitle("快讯");
        }
        // The adapter must exist before getNewSList runs, because onSuccess calls
        // adapter.notifyDataSetChanged.
        setAdapter();
        getNewSList();
    }
    /**
     * Registers this activity as the refresh delegate, builds the refresh header with its
     * loading-more text, and attaches the adapter and a vertical linear layout manager to the
     * list.
     */
    private void setAdapter() {
        mrefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        holder.setLoadingMoreText("正在加载...");
        adapter = new NewListAdapter(this, list);
        mnew_list.setAdapter(adapter);
        mnew_list.setLayoutManager(new LinearLayoutManager(this));
        // On a row tap, the tapped entity is passed as a Serializable extra to the details screen.
        adapter.setOncheckChange(new NewListAdapter.OncheckChange() {
            @Override
            public void oncheckchange(IndexEntity bean, int position) {
                Bundle bk=new Bundle();
                bk.putSerializable(AppConstant.ENEITY,bean);
                startActivity(NewsDetailsActivity.class,bk);
                // The thread sleeps 100 ms, then sends message 1 to handler, which redraws the
                // list on the thread the handler was created on; onDestroy removes a pending
                // message 1.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(100);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();


            }
        });


        // The header holder is attached after its loading-more text has been set.
        mrefreshLayout.setRefreshViewHolder(holder);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1 and clears the rows so the fresh first page
        // replaces them.
        pageIndex = 1;
        list.clear();
        getNewSList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the next page, for example page 2 after the first; returning true keeps the
        // layout loading until onAfter calls endLoadingMore.
        pageIndex++;
        getNewSList();
        return true;
    }
    /**
     * Posts NewsType, PageIndex and a page size of 10 to Enroll/News/List, tagged with this
     * activity. For category id 5 on the second page the map is NewsType=5, PageIndex=2,
     * PageSize=10.
     */
    public void getNewSList() {
        Map map = new HashMap();
        HttpEntity httpEntity = new HttpEntity();
        if (mentity != null) {
            map.put("NewsType", mentity.getId());
        } else {
            map.put("NewsType", 0);
        }
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/News/List");
        HttpUtils.post(httpEntity).tag(this)
                .execute(new DialogCallback<List<IndexEntity>>(this,true) {
                    @Override
                    public void onSuccess(List<IndexEntity> newsEntities, Call call, Response response) {
                        try {
                            if(newsEntities!=null){
                                if(newsEntities.size()>0){
                                    list.addAll(newsEntities);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty page adds nothing. Past page 1 it tells the user
                                    // there are no more items; an empty first page is left to
                                    // onAfter, which shows the empty state.
                                    if(pageIndex>1){
                                        showLongToast("暂无更多资讯");
                                    }

                                }

                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }
                    // Runs after both success and failure. It stops the refresh and load-more
                    // animations, then chooses the LoadingTip state in this order: error with no
                    // network, empty when connected but no rows are held, otherwise finish.
                    @Override
                    public void onAfter(@Nullable List<IndexEntity> indexEntities, @Nullable Exception e) {
                        super.onAfter(indexEntities, e);
                        // The views may already be unbound when the reply arrives, so each is
                        // checked for null.
                        if (mrefreshLayout != null) {
                            mrefreshLayout.endRefreshing();
                            mrefreshLayout.endLoadingMore();
                        }
                        if (index_tip != null) {
                            if (!NetWorkUtils.isNetConnected(getContext())) {
                                index_tip.setLoadingTip(LoadingTip.LoadStatus.error);
                            } else if (NetWorkUtils.isNetConnected(getContext()) && CollectionUtils.isNullOrEmpty(list)) {
                                index_tip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                index_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            }
                        }
                    }
                });
    }
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * the adapter; any message redraws the list, whatever its what value.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending redraw message when the activity is destroyed.
        if(handler!=null){
            handler.removeMessages(1);
        }
    }
}
