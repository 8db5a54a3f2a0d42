/*
 * Shows every question one teacher has answered, in a pull-to-refresh list loaded ten at a time.
 * initView reads the question bean from the intent extras and takes the teacher id from it. It
 * then builds the list and fires two requests: teacher info, which goes to the adapter as header
 * data, and one page of asks, which is appended to the list shared with the adapter. PageIndex is
 * the shared paging state: refresh and reload reset it to 1, load-more increments it, and a failed
 * ask request steps it back. On pause, requests tagged with this activity are cancelled and voice
 * playback is stopped.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGANormalRefreshViewHolder;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.ui.adapter.AllAnsterAdapter;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AllAnsterActivity extends MtBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

	@Bind(R.id.refreshLayout)
	BGARefreshLayout mrefreshLayout;
	@Bind(R.id.index_list)
	RecyclerView mindex_list;
	@Bind(R.id.id_title_bar)
	CustomTitleBar titleBar;
	@Bind(R.id.message_tip)
	LoadingTip mLoadingTip;

	/**
	 * One-based page number sent with GetTeacherAsks; a successful response for page 1 replaces
	 * the list instead of appending to it.
	 */
	private int PageIndex = 1;
	AllAnsterAdapter allAnsterAdapter;
	IJionQuestionBean iJionQuestionBean;
	IJionQuestionBean.TeacherBean teacherBean;
	/**
	 * Same list instance the adapter was built with, so it is edited in place and then the adapter
	 * is notified. Each first-page load puts an empty bean at position 0 before the answers.
	 */
	List<IJionQuestionBean> iJionQuestionBeen = new ArrayList<>();

	private String teacherId;

	@Override
	public void initPresenter() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_allanster_teacher;
	}

	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			iJionQuestionBean= (IJionQuestionBean) bundle.getSerializable(AppConstant.ENEITY);
			teacherId=iJionQuestionBean.getTeacher().getTeacherId();
		}
		// Without a bean none of the wiring happens: no list setup, no requests and no reload
		// listener.
		if (iJionQuestionBean!=null){
			titleBar.setTitle(iJionQuestionBean.getTeacher().getTeacherName()+"的全部回答");
			setRefresh();
			GetTeacherInfo();
			GetTeacherAsks();
			// Reload restarts from the first page and fetches both the header info and the asks
			// again.
			mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
				@Override
				public void reload() {
					PageIndex=1;
					GetTeacherInfo();
					GetTeacherAsks();
				}
			});
		}
	}

	@OnClick(R.id.tab_float_button)
	void tab_float_button() {
		// With an empty teacher id the floating button does nothing.
		if (!TextUtils.isEmpty(teacherId)) {
			Bundle bundle = new Bundle();
			bundle.putString(AppConstant.PARAM, teacherId);
			startActivity(PutQuestionsToActivity.class, bundle);
		}

	}

	private void setRefresh() {
		BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
		holder.setLoadingMoreText("正在加载...");
		mrefreshLayout.setDelegate(this);
		mrefreshLayout.setRefreshViewHolder(holder);
		allAnsterAdapter = new AllAnsterAdapter(this, iJionQuestionBeen);
		mindex_list.setLayoutManager(new LinearLayoutManager(getContext()));
		mindex_list.setAdapter(allAnsterAdapter);
		((SimpleItemAnimator) mindex_list.getItemAnimator()).setSupportsChangeAnimations(false);
		allAnsterAdapter.setOnItemClick(new AllAnsterAdapter.OnItemClick() {
			@Override
			public void onClick(int position) {
				Bundle bundle = new Bundle();
				// The clicked position indexes the shared list directly, so the ask id and status
				// come from that row. Type is always sent as "0".
				bundle.putString(AppConstant.AskId, iJionQuestionBeen.get(position).getAsk().getAskId());
				bundle.putString(AppConstant.AskAskStatus, iJionQuestionBeen.get(position).getAsk().getAskStatus() + "");
				bundle.putString(AppConstant.Type, "0");
				startActivity(AnseredDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh uses the same reset as reload: page 1, then both requests again.
		PageIndex = 1;
		GetTeacherInfo();
		GetTeacherAsks();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// The page is advanced before the request; onAfter rolls it back on failure, so the next
		// try asks for that page again.
		PageIndex++;
		GetTeacherAsks();
		// Returning true keeps the load-more indicator active until onAfter calls endLoadingMore.
		return true;
	}

	/**
	 * 获取老师的基本信息
	 */
	private void GetTeacherInfo() {
		Map<String, String> map = new HashMap<>();
		map.put("TeacherId", teacherId);
		HttpEntity entity = new HttpEntity();
		entity.setMap(map);
		entity.setTag("Enroll/Ask/GetTeacherInfo");
		HttpUtils.post(entity).tag(this).execute(new DialogCallback<IJionQuestionBean.TeacherBean>(this, true) {
			@Override
			public void onFailure(TentativeJson json) {

			}

			@Override
			public void onSuccess(IJionQuestionBean.TeacherBean entitie, Call call, Response response) {
				super.onSuccess(entitie, call, response);
				teacherBean = entitie;
				allAnsterAdapter.setHeadData(teacherBean);
			}
		});

	}

	/**
	 * 获取老师回答过的问题
	 */
	private void GetTeacherAsks() {
		// The map is raw because PageIndex is put as an Integer while the other values are
		// strings.
		Map map = new HashMap();
		map.put("TeacherId", teacherId);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", "10");
		HttpEntity entity = new HttpEntity();
		entity.setMap(map);
		entity.setTag("Enroll/Ask/GetTeacherAsks");
		HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<IJionQuestionBean>>(this, true) {
			@Override
			public void onFailure(TentativeJson json) {

			}

			@Override
			public void onSuccess(List<IJionQuestionBean> entitie, Call call, Response response) {
				super.onSuccess(entitie, call, response);
				// Example: a refresh sets PageIndex to 1, and a response of 10 asks gives the
				// placeholder plus 10, or 11 rows. Load-more with PageIndex 2 then appends the
				// next 10, giving 21.
				if (PageIndex == 1) {
					iJionQuestionBeen.clear();
					iJionQuestionBeen.add(0, new IJionQuestionBean());
				}
				iJionQuestionBeen.addAll(entitie);
				allAnsterAdapter.notifyDataSetChanged();

			}

			@Override
			public void onAfter(@Nullable List<IJionQuestionBean> iJionQuestionBean, @Nullable Exception e) {
				super.onAfter(iJionQuestionBean, e);
				if (e != null && PageIndex > 1) {
					PageIndex--;
				}
				// The callback does not know whether a refresh or a load-more started it, so it
				// ends both. The null check covers views that unbind has already cleared.
				if (mrefreshLayout != null) {
					mrefreshLayout.endLoadingMore();
					mrefreshLayout.endRefreshing();
				}
				if (mLoadingTip != null) {
					// The tip is chosen from network state only: error when offline, finish
					// otherwise, whether or not the request succeeded.
					if (!NetWorkUtils.isNetConnected(getContext())) {
						mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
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
		// Both requests are sent with .tag(this), so this cancels any of them still pending.
		HttpUtils.cancelTag(this);
		// The shared player and the current voice row are stopped so audio does not keep playing
		// after the screen is left.
		if (RecordUtils.Instense().audioPlayer != null) {
			RecordUtils.Instense().audioPlayer.pause();
			RecordUtils.Instense().audioPlayer.stop();
		}
		if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
			RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
		}
	}
}
