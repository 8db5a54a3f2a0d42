/*
 * Shows a tabbed set of question lists whose tabs come from the server. Setting up the view posts
 * to "Enroll/Ask/GetHomeInfo". When the reply carries at least one tag, the code builds one
 * QuestionIndexFragment per tag, gives them to the ViewPager through MyAdapter, and links a
 * MagicIndicator tab strip to that pager. fragmentList and strings grow in step, so the page and
 * the title at index i name the same tag. Any audio from the RecordUtils player or the current
 * RowVoicePlayClickListener2 is stopped on pause, on the base class's invisibility hook and on
 * every page change, and requests tagged with this fragment are cancelled on destroy.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.question.HomeInfoBean;
import com.valrotor.luqu.ui.adapter.MyAdapter;
import com.valrotor.luqu.ui.question.ChooseTeacherActivity;
import com.valrotor.luqu.ui.question.fragment.QuestionIndexFragment;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionFragment extends MtBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.vp)
    ViewPager mvp;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.yingyin)
    ImageView myingyin;
    public static int position = -1;
    /**
     * Holds one page per tag, in server order; setData only ever appends to it.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the tab titles in the same order as fragmentList; the navigator adapter's getCount
     * reads its size, so there is one title per page.
     */
    private List<String> strings = new ArrayList<>();

    @Bind(R.id.message_tip)
    LoadingTip mmessage_tip;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Nothing is shown in the pager until the home-info request returns, because tabs and
        // pages are built only in its success path.
        setRefresh();
    }

    private void setRefresh() {
        GetHomeInfo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_question;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.tab_float_button)
    void tab_float_button() {
        // Opens ChooseTeacherActivity with no extras.
        startActivity(ChooseTeacherActivity.class);
    }

    /**
     * The navigator adapter reads strings when asked for counts and titles, which is why setData
     * calls this method last, after every tag has been added.
     */
    private void initMagicIndicator2() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Places the selected tab at about a quarter of the strip's width when the strip scrolls
        // to it.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings == null ? 0 : strings.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(strings.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.deep_grey));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black_000000));
                simplePagerTitleView.setTextSize(15);
                // The captured index makes a tap on the third title, for example, select pager
                // item 2.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mvp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In this mode the line keeps the fixed width set below, 25dp, rather than
                // stretching to each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(DisplayUtil.dip2px(25));
                indicator.setLineHeight(DisplayUtil.dip2px(4));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator, so the
        // highlighted title and the line follow swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mvp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancelled requests are those posted with tag(this) in GetHomeInfo, so a late reply
        // does not run setData against a destroyed fragment.
        HttpUtils.cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player is paused and then stopped, and the voice listener is stopped only
        // when one exists and reports that it is playing.
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlay();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // This repeats the onPause stop sequence, this time from the base class's invisibility
        // hook.
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlay();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    /**
     * Reports load-more as accepted but starts no request.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return true;
    }

    public void GetHomeInfo() {
        // The map stays empty: the request sends no parameters, and the endpoint is chosen only by
        // the tag path.
        Map<String, String> map = new HashMap<>();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetHomeInfo");
        // Tagging the request with this fragment is what lets onDestroy cancel it.
        HttpUtils.post(httpEntity).tag(this).execute(new DialogCallback<HomeInfoBean>(getActivity(), false) {
            @Override
            public void onSuccess(HomeInfoBean homeInfoBean, Call call, Response response) {
                // A null or empty tag list skips setData entirely, leaving no pages or tabs;
                // onFailure does nothing either, so a failed load also leaves the pager empty.
                if (homeInfoBean.getTags() != null && homeInfoBean.getTags().size() >= 1) {
                    setData(homeInfoBean.getTags());
                }
            }

            @Override
            public void onFailure(TentativeJson jso) {
            }
        });
    }

    private void setData(List<String> tagNames) {
        // For tags ["A","B","C"], this builds three pages with "A", "B" and "C" as their Tag
        // arguments and titles, and flags only the first one.
        for (int i = 0; i < tagNames.size(); i++) {
            QuestionIndexFragment pageFragment = new QuestionIndexFragment();
            if (i == 0) {
                pageFragment.setQuestionIndex(true);
            }

            Bundle bundle = new Bundle();
            // Each page receives its tag under AppConstant.Tag, and that is how it knows which
            // questions to load.
            bundle.putString(AppConstant.Tag, tagNames.get(i));
            pageFragment.setArguments(bundle);
            fragmentList.add(pageFragment);
            strings.add(tagNames.get(i));
        }
        if (getActivity().getSupportFragmentManager() != null) {
            // The activity's fragment manager is passed to MyAdapter along with both lists; the
            // adapter is set only when that manager is non-null.
            MyAdapter mAdapter = new MyAdapter(getActivity().getSupportFragmentManager(), fragmentList, strings);
            mvp.setAdapter(mAdapter);
        }
        // Each page change stops the shared player and any playing voice listener, so a clip
        // started on one tab does not keep playing after switching to another.
        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.pause();
                    RecordUtils.Instense().audioPlayer.stop();
                }
                if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
                    RowVoicePlayClickListener2.currentPlayListener.stopPlay();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Runs after the loop, when strings holds every title the navigator will count.
        initMagicIndicator2();
    }
}
