/*
 * Shows three question lists in a ViewPager with a sliding tab strip, plus a status filter popup
 * for the second and third tabs. setRefresh builds the pages, then wires the tabs and the page
 * listener, then asks the server which tabs carry red dots. Selecting a page stops any audio,
 * records the page index and shows or hides the filter. It also clears that tab's dot and reloads
 * the page's fragment with the current statusFilter. Choosing a popup row updates statusFilter and
 * reloads the page at selectposition. isOpen is shared by the click handler and the popup's
 * dismiss listener to keep the arrow and popup in step.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.question.AskBean;
import com.valrotor.luqu.ui.adapter.MyAdapter;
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

import rx.functions.Action1;

/**
 * 我参与的问答
 */

public class MyJionQuestionActivity extends MtBaseActivity implements View.OnClickListener {
    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    @Bind(R.id.tl_2)
    SlidingTabLayout mMagicIndicator;
    @Bind(R.id.vp)
    ViewPager mvp;
    @Bind(R.id.all_layout)
    LinearLayout mall_layout;
    @Bind(R.id.jiantou_image)
    ImageView mjiantou_image;
    /**
     * Index i holds the fragment created with type i, in the same order as titles and the tab
     * indices.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * True means the popup is closed, so the next tap on all_layout opens it.
     */
    private boolean isOpen = true;
    /**
     * 0 = all, 1 = awaiting answer, 2 = answered, 3 = expired, as set in onClick. It is shared by
     * all tabs and is not reset on page change.
     */
    private int statusFilter = 0;
    /**
     * Stays -1 until the first onPageSelected callback; onClick reads it as the page to reload.
     */
    private int selectposition = -1;
    /**
     * Null until GetRedPoint succeeds; onPageSelected reads its flags to decide whether to clear a
     * dot.
     */
    private AskBean pointBean = null;//记录红点
    @Bind(R.id.view_line)
    View mview_line;
    @Bind(R.id.question_type)
    TextView mquestion_type;

    @Override
    public int getLayoutId() {
        return R.layout.layout_myjionquestion;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar.setTitle("我参与的问答");
        setRefresh();
        // Any emission on this event closes the activity, whatever its Boolean payload.
        mRxManager.on(AppConstant.AnsterSuccess, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                //回答成功 回调
                finish();
            }
        });
    }

    private void setRefresh() {
        // Each fragment gets its index as a string type ("0", "1", "2"), matching the titles added
        // below.
        for (int i = 0; i < 3; i++) {
            IListenQuestionItemFragment fragment = new IListenQuestionItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstant.Type, i + "");
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        titles.add("我听过的");
        titles.add("我问的");
        titles.add("问我的");

        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager(), fragmentList, titles);
        mvp.setAdapter(mAdapter);

        // The adapter is attached first because the tab strip builds its tabs from the pager's
        // adapter.
        mMagicIndicator.setViewPager(mvp);
        // The page listener is attached only after this call, so it does not reach onPageSelected
        // and selectposition stays -1.
        mvp.setCurrentItem(0);
        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //清除掉正在播放的 音频
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.pause();
                    RecordUtils.Instense().audioPlayer.stop();
                }

                if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
                    RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
                }
                selectposition = position;
                // Only tabs 1 and 2 offer the filter. Tab 0 uses INVISIBLE, so the row keeps its
                // space in the layout.
                if (position == 1 || position == 2) {
                    mall_layout.setVisibility(View.VISIBLE);
                    // pointBean keeps its flags after a removal, so each later visit to a flagged
                    // tab sends the remove request again.
                    if (position == 1)
                        if (pointBean != null && pointBean.isMyAsk())
                            RemoveRedPoint("1");
                    if (position == 2)
                        if (pointBean != null && pointBean.isMyAnswer())
                            RemoveRedPoint("2");
                } else
                    mall_layout.setVisibility(View.INVISIBLE);
                // Every page is reloaded with statusFilter, including tab 0, where the filter
                // control is hidden.
                IListenQuestionItemFragment itemFragment = (IListenQuestionItemFragment) fragmentList.get(selectposition);
                itemFragment.setAskStatus(statusFilter);
                itemFragment.GetMyListenList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        GetRedPoint();
    }

    @OnClick(R.id.all_layout)
    void mall_layout() {
        // Opening also sets isOpen false; closing runs the reverse animation and dismisses any
        // popup.
        if (isOpen) {
            showPopuWindow();
            isOpen = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_start);
            // setFillAfter keeps the arrow in the animation's end pose rather than snapping back.
            animation.setFillAfter(true);
            mjiantou_image.startAnimation(animation);
        } else {
            isOpen = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_stop);
            animation.setFillAfter(true);
            mjiantou_image.startAnimation(animation);
            if (popupWindow != null)
                popupWindow.dismiss();
        }
    }

    /**
     * Builds a new popup on every open; only the row matching statusFilter is tinted to mark the
     * current choice.
     */
    private void showPopuWindow() {
        // 利用layoutInflater获得View
        View contentView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.layout_popu_item, null, false);
        TextView mdaihuida = (TextView) contentView.findViewById(R.id.daihuida);
        TextView myihuida = (TextView) contentView.findViewById(R.id.yihuida);
        TextView myiguoqi = (TextView) contentView.findViewById(R.id.yiguoqi);
        TextView allhuida = (TextView) contentView.findViewById(R.id.allhuida);
        // The row mapping matches onClick: 0 all, 1 awaiting, 2 answered, 3 expired. Other values
        // tint no row.
        switch (statusFilter) {
            case 0:
                allhuida.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                break;
            case 1:
                mdaihuida.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                break;
            case 2:
                myihuida.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                break;
            case 3:
                myiguoqi.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                break;
        }
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background is needed for the outside-touch and focus settings to let taps outside or
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(
                getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is shifted 50 px right of all_layout's left edge.
        popupWindow.showAsDropDown(mall_layout, 50, 0);
        // Runs on every dismissal, including outside taps and row clicks, so isOpen and the arrow
        // reset even when mall_layout() did not close it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpen = true;
                Animation animation = AnimationUtils.loadAnimation(MyJionQuestionActivity.this, R.anim.image_stop);
                animation.setFillAfter(true);
                mjiantou_image.startAnimation(animation);
            }
        });
        mdaihuida.setOnClickListener(this);
        myihuida.setOnClickListener(this);
        myiguoqi.setOnClickListener(this);
        allhuida.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first fires onDismiss, which restores isOpen and the arrow before the filter
        // changes.
        popupWindow.dismiss();
        // An unmatched id leaves statusFilter as it was, but the page below is still reloaded.
        switch (v.getId()) {
            case R.id.allhuida:
                statusFilter = 0;
                mquestion_type.setText("全部");
                break;
            case R.id.daihuida:
                statusFilter = 1;
                mquestion_type.setText("待回答");
                break;
            case R.id.yihuida:
                statusFilter = 2;
                mquestion_type.setText("已回答");
                break;
            case R.id.yiguoqi:
                statusFilter = 3;
                mquestion_type.setText("已过期");
                break;
        }
        // Reloads only the page currently shown; other pages pick up the new filter when they are
        // next selected.
        IListenQuestionItemFragment itemFragment = (IListenQuestionItemFragment) fragmentList.get(selectposition);
        itemFragment.setAskStatus(statusFilter);
        itemFragment.GetMyListenList();
    }

    /**
     * 获取红点信息
     */
    public void GetRedPoint() {
        // The request sends an empty parameter map; the endpoint is chosen by the tag path alone.
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Ask/GetRedPoint");
        // Tagging with this activity lets onPause cancel the call through cancelTag.
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<AskBean>(this, false) {
                    @Override
                    public void onSuccess(AskBean mpointBean, Call call, Response response) {
                        pointBean = mpointBean;
                        // The check guards against the tab strip field having been cleared by
                        // unbind before the response arrives.
                        if (mMagicIndicator != null) {
                            // The dot indices 1 and 2 are the "asked" and "asked me" tabs.
                            if (mpointBean.isMyAsk())
                                mMagicIndicator.showDot(1);
                            if (mpointBean.isMyAnswer())
                                mMagicIndicator.showDot(2);
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }
                });
    }

    /**
     * 去掉红点
     *
     * @param RedPointType
     */
    public void RemoveRedPoint(final String RedPointType) {
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        // The type "1" or "2" is the same tab index whose dot is hidden on success.
        map.put("RedPointType", RedPointType);
        entity.setMap(map);
        entity.setTag("Enroll/Ask/RemoveRedPoint");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<Boolean>(this, false) {
                    @Override
                    public void onSuccess(Boolean removed, Call call, Response response) {
                        if (mMagicIndicator != null) {
                            // Any other type sends the request but hides no dot.
                            if ("1".equals(RedPointType))
                                mMagicIndicator.hideMsg(1);
                            else if ("2".equals(RedPointType))
                                mMagicIndicator.hideMsg(2);
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清除掉正在播放的 音频
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
        // Cancels in-flight red-dot requests; GetRedPoint runs only from initView, so it is not
        // re-sent on resume.
        HttpUtils.cancelTag(this);
    }
}
