/*
 * Hosts the main screen: a bottom tab bar of five entries drives a pager, which cannot be swiped,
 * holding five pages (an index page, a question page and three web-view pages), with an emoji and
 * reply input panel laid over them. initView reads an optional URL extra, then builds the input
 * panel, pages and tabs, subscribes to bus events and opens a stored push target. That URL decides
 * the starting page and whether the tab bar shows. mposition records the selected page and is the
 * key that the bus handlers, the send listener and the back key use to reach the current
 * KnowledgeFragment. Requests to show or hide the reply box pass from bus events through the
 * Handler, which also closes the screen when the update manager asks.
 */
package com.valrotor.luqu.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.TabEntity;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.ui.main.fragment.EmotionMainFragment;
import com.valrotor.luqu.ui.main.fragment.IndexFragment;
import com.valrotor.luqu.ui.main.fragment.KnowledgeFragment;
import com.valrotor.luqu.ui.main.fragment.QuestionFragment;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.update.UpdateManager;
import com.valrotor.luqu.widget.view.ControlSlipViewPager;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends MtBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.contact_body)
    ControlSlipViewPager viewPager;
    @Bind(R.id.fl_emotionview_main)
    FrameLayout mfl_emotionview_main;
    @Bind(R.id.main_layout)
    LinearLayout mmain_layout;
    /**
     * Address passed in the launch extras under AppConstant.URL. When it is set, the tab bar
     * starts hidden, page 2 receives the address and opens first, and back on pages 0–1 finishes
     * instead of prompting.
     */
    private String url;
    /*退出时的时间*/
    private long exitTime = 0;
    /**
     * Index of the selected page. Only 2, 3 and 4 hold a KnowledgeFragment, which is why every
     * handler checks for those values before casting. It is updated on tab select and set to 2
     * when a URL is given.
     */
    private int mposition = 0;

    /**
     * The two icon arrays are parallel to these titles by index, and initTab reads all three with
     * the same i, so all must keep the same length.
     */
    private String[] mTitles = {"主页", "问答", "数据", "答疑", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.index_nocheck, R.drawable.question_nocheck,
            R.drawable.data_nockeck, R.drawable.dayi_nocheck,
            R.drawable.mine_nockeck};
    private int[] mIconSelectIds = {
            R.drawable.index_check, R.drawable.question_check,
            R.drawable.data_check, R.drawable.dayi_check,
            R.drawable.mine_check};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Pages in tab order: 0 IndexFragment, 1 QuestionFragment, 2–4 KnowledgeFragment. Code
     * throughout casts by index, so this order must match the tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EmotionMainFragment emotionMainFragment;
    /**
     * Set by the Main_back event. Once it is non-null, a back press goes to GoActivity with it
     * instead of the normal back handling.
     */
    private SetMenuBean backBean;
    /**
     * Preference keys (timestamps) under which the picked image paths were saved; posted on the
     * bus after a pick.
     */
    private ArrayList<String> path = new ArrayList<>();
    /*版本更新管理者*/
    private UpdateManager updateManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initPresenter() {


    }

    /**
     * Order matters here: getData must run before showdata because initFarg and initTab read url,
     * and the update manager is built first because the handler and getUPdate rely on it. Below
     * API 23 no runtime permission result arrives, so the update check runs here instead of from
     * onRequestPermissionsResult.
     */
    @Override
    public void initView() {
        /*强制app更新管理者*/
        updateManager = new UpdateManager(
                this, getApplication(), null, false, handler);
        setTtanslanterBar();
        getData();
        showdata();
        //申请动态权限
        requestPermissions();
        //6.0以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getUPdate();
        }


    }

    private void setTtanslanterBar() {
        SetTranslanteBar();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
    }

    private void requestPermissions() {
        // Asks only while this activity is in the foreground, as judged by AppUtils.isForeground
        // with the main activity name.
        if (AppUtils.isForeground(this, AppConstant.MainActivityName)) {
            // Requests each manifest permission not yet granted. Results come back through
            // onRequestPermissionsResult, which forwards them to notifyPermissionsChange so these
            // callbacks fire.
            PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    LogUtils.e("权限获取成功");
                }

                @Override
                public void onDenied(String permission) {
                }
            });
        }

    }

    /**
     * The input panel is built before the pages because initEmo binds it to viewPager, and the
     * pages come before the tabs so that initTab selects pages that exist. After that, the bus
     * handlers are wired and a pending push target is opened.
     */
    private void showdata() {

        initEmo();
        initFarg();
        initTab();
        setType();
        if (AppUtils.isForeground(this, AppConstant.MainActivityName)) {
            SharedPreferencesUtils.write(this, "update_first_filename", "update_first_key", "first");
        }
        // On the updateWebview event, reloads the current web page only when its title equals the
        // collection-page title. Any exception, such as a failed cast, is swallowed.
        mRxManager.on(AppConstant.updateWebview, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                LogUtils.e("来了");
                try {
                    if ((mposition == 2 || mposition == 3 || mposition == 4) && fragments.get(mposition) != null) {
                        KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(mposition);
                        if (!TextUtils.isEmpty(fragment.getwebview().getTitle()) && "我的收藏".equals(fragment.getwebview().getTitle())) {
                            fragment.getwebview().reload();
                        }
                        LogUtils.e(fragment.getwebview().getTitle() + "laile--------");
                    }
                } catch (Exception e) {
                }
            }
        });
        getPush();
    }

    /**
     * Reads a pending target string from preferences and opens the matching screen. news/info and
     * ask/info targets have their query parameters parsed into a map for the detail screens, and
     * http addresses open SecondActivity. The stored value is cleared after each launch so it is
     * handled once; a string matching none of the prefixes stays stored.
     */
    private void getPush() {
        if (AppUtils.isForeground(this, AppConstant.MainActivityName) && !TextUtils.isEmpty(SharedPreferencesUtils.readString(this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY))) {
            String param = SharedPreferencesUtils.readString(this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY);
            if (param.startsWith("news/info")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                startActivity(NewsDetailsActivity.class, bundle);
                SharedPreferencesUtils.write(this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
            } else if (param.startsWith("ask/info")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                startActivity(AnseredDetailsActivity.class, bundle);
                SharedPreferencesUtils.write(this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
            } else if (param.startsWith("http") || param.startsWith("https")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstant.URL, param);
                startActivity(SecondActivity.class, bundle);
                SharedPreferencesUtils.write(this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
            }
        }
    }


    /**
     * 强制app更新管理者
     */
    private void getUPdate() {
        LogUtils.e("更新接口");
        if (updateManager != null) {
            updateManager.checkUpdate();
        }


    }


    /**
     * Runs the update check on every resume, before the superclass call, then calls setDetaluse on
     * the input panel, which initEmo must already have created.
     */
    @Override
    protected void onResume() {
        getUPdate();
        super.onResume();
        emotionMainFragment.setDetaluse();
        LogUtils.e("onResume");

    }

    /**
     * A URL extra means this instance opens onto a web page, so the tab bar starts hidden; initTab
     * or the Main_Tab event can show it again.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(AppConstant.URL)) {
            url = bundle.getString(AppConstant.URL);
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the bus handlers on mRxManager. Those that touch a page act only when mposition is
     * 2, 3 or 4, because only those indices hold a KnowledgeFragment.
     */
    private void setType() {
        mRxManager.on(AppConstant.postWeacht, new Action1<Integer>() {
            @Override
            public void call(Integer errorcode) {
                if ((mposition == 2 || mposition == 3 || mposition == 4) && fragments.get(mposition) != null) {
                    KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(mposition);
                    fragment.setWeachatpay(errorcode);
                }
            }
        });
        mRxManager.on(AppConstant.Main_Tab, new Action1<String>() {
            @Override
            public void call(String json) {
                // The show flag in the JSON payload alone decides whether the tab bar is visible.
                SetMenuBean bean = new Gson().fromJson(json, SetMenuBean.class);
                if (bean.isShow()) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
        //隐藏键盘事件
        mRxManager.on(AppConstant.Main_KEYBORD, new Action1<String>() {
            @Override
            public void call(String json) {
                // Acts only while the reply panel is showing: it tells the current web page
                // setHandler(true), hides the panel and the keyboard, and lets the tab bar take
                // focus again.
                if (mfl_emotionview_main.getVisibility() == View.VISIBLE) {
                    if ((mposition == 2 || mposition == 3 || mposition == 4) && fragments.get(mposition) != null) {
                        KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(mposition);
                        fragment.setHandler(true);
                    }
                    mfl_emotionview_main.setVisibility(View.GONE);
                    tabLayout.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mmain_layout.getWindowToken(), 0);
                    emotionMainFragment.isInterceptBackPress();
                }
            }
        });
        mRxManager.on(AppConstant.show_replybox, new Action1<SetMenuBean>() {
            @Override
            public void call(SetMenuBean s) {
                // Show and hide are posted to the Handler, which was created on the main thread,
                // so the view changes run on its queue. The bean carries the placeholder hint for
                // the input.
                Message message = new Message();
                message.what = AppConstant.Show_input;
                message.obj = s;
                handler.sendMessage(message);
            }
        });
        mRxManager.on(AppConstant.dis_replybox, new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {
                // Only a true payload hides the panel.
                if (s) {
                    handler.sendEmptyMessage(AppConstant.Hide_input);
                }
            }
        });

        mRxManager.on(AppConstant.Main_back, new Action1<String>() {
            @Override
            public void call(String s) {
                backBean = new Gson().fromJson(s, SetMenuBean.class);
            }
        });
    }


    /**
     * Builds one TabEntity per title. If a URL was given, it selects the tab named by the URL's
     * lower-cased ending and shows the bar. For example, an address ending in BigData/Index
     * selects tab 2 and hides the back area of that page's title bar. A URL matching none of the
     * four endings leaves the bar hidden.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
                // mposition is assigned after SwitchTo, so inside SwitchTo it still holds the
                // previous page.
                mposition = position;
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting reloads that page's index address through SwitchTo without changing
                // mposition.
                SwitchTo(position);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            if (tabLayout != null) {
                String murl = url.toLowerCase();
                if (murl.endsWith("moments/index")) {
                    tabLayout.setCurrentTab(0);
                    tabLayout.setVisibility(View.VISIBLE);

                } else if (murl.endsWith("bigdata/index")) {
                    tabLayout.setCurrentTab(2);
                    tabLayout.setVisibility(View.VISIBLE);
                    getTitleBar(2);
                } else if (murl.endsWith("dayi/index")) {
                    tabLayout.setCurrentTab(3);
                    getTitleBar(3);
                    tabLayout.setVisibility(View.VISIBLE);
                } else if (murl.endsWith("user/index")) {
                    SetTranslanteBar();
                    getTitleBar(4);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setCurrentTab(4);
                }
            }
        }
    }

    /**
     * FINISH_HOME, sent by the update manager, closes the screen and is tested on its own, apart
     * from the other two messages. Hide_input hides the panel and keyboard. Show_input clears the
     * input, sets the bean's placeholder, focuses the input and opens the keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UpdateManager.FINISH_HOME) {
                finish();
            }
            if (msg.what == AppConstant.Hide_input) {
                mfl_emotionview_main.setVisibility(View.GONE);
                KeyBordUtil.hideSoftKeyboard(emotionMainFragment.getInputText());
            } else if (msg.what == AppConstant.Show_input) {
                SetMenuBean bean = (SetMenuBean) msg.obj;
                mfl_emotionview_main.setVisibility(View.VISIBLE);
                tabLayout.setFocusable(false);
                if (emotionMainFragment != null) {
                    emotionMainFragment.getInputText().setText("");
                    emotionMainFragment.getInputText().setHint(bean.getPlaceholder());
                    emotionMainFragment.getInputText().setFocusable(true);
                    emotionMainFragment.getInputText().setFocusableInTouchMode(true);
                    emotionMainFragment.getInputText().requestFocus();
                    emotionMainFragment.isInterceptBackPress();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as the
                    // Main_KEYBORD and Hide_input paths do.
                    imm.showSoftInput(emotionMainFragment.getInputText(), InputMethodManager.SHOW_FORCED);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills fragments in tab order. Only page 2 gets arguments: when there is a URL, its prepared
     * address and a Type flag that is false for addresses ending in bigdata/index, dayi/index or
     * user/index and true otherwise. Pages 3 and 4 get an empty bundle and receive their address
     * later from SwitchTo.
     */
    private void initFarg() {

        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                IndexFragment indexFragment = new IndexFragment();
                fragments.add(indexFragment);
            } else if (i == 1) {
                QuestionFragment questionFragment = new QuestionFragment();
                fragments.add(questionFragment);
            } else {
                Bundle bundle = new Bundle();
                KnowledgeFragment knowledgeFragment = new KnowledgeFragment();
                switch (i) {
                    case 2:
                        if (!TextUtils.isEmpty(url)) {
                            String murl = url.toLowerCase();
                            bundle.putString("url", AppUtils.InitWebUrlNoParm(url, getContext()));
                            if (murl.endsWith("bigdata/index") || murl.endsWith("dayi/index") || murl.endsWith("user/index")) {
                                bundle.putBoolean(AppConstant.Type, false);
                            } else {
                                bundle.putBoolean(AppConstant.Type, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                knowledgeFragment.setArguments(bundle);
                fragments.add(knowledgeFragment);
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A recreated screen gets back the fragments the system kept, not the new ones; the
                // list is pointed at the ones shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Without this, the index-based casts and calls elsewhere would reach fragments
                // that are not on screen.
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // Keeps all five pages alive, so switching tabs does not destroy a page and its web view
        // state.
        viewPager.setOffscreenPageLimit(fragments.size());
// 不可以滑动
        viewPager.setScrollble(false);
        // A given URL opens on page 2, the web page that received it as an argument.
        if (!TextUtils.isEmpty(url)) {
            viewPager.setCurrentItem(2);
            mposition = 2;
        }
        // Keeps the tab bar in step when the pager itself changes page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 切换界面
     *
     * @param position 位置
     */
    private void SwitchTo(int position) {
        LogUtils.d("主页菜单position" + position);
        viewPager.setCurrentItem(position, false);
        if (fragments != null && fragments.size() > 0) {
            for (int i = 2; i < fragments.size(); i++) {
                KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(i);
                knowledge.setStopVoice();
            }
        }

        switch (position) {
            case 0:
            case 1:
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                IndexFragment fragment = (IndexFragment) fragments.get(0);
                fragment.setVisible();
                break;
            case 2:
                KnowledgeFragment fragment2 = (KnowledgeFragment) fragments.get(position);
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                fragment2.setWebviewData(AppUtils.InitWebUrlNoParm("BigData/Index", getContext()));

                break;
            case 3:
                KnowledgeFragment fragment3 = (KnowledgeFragment) fragments.get(position);
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                fragment3.setWebviewData(AppUtils.InitWebUrlNoParm("Dayi/Index", getContext()));
                break;
            case 4:
                SetTranslanteBar();
                KnowledgeFragment fragment4 = (KnowledgeFragment) fragments.get(position);
                fragment4.setWebviewData(AppUtils.InitWebUrlNoParm("User/Index", getContext()));
                fragment4.setTitleVisible(true);


                break;
            default:
                break;
        }
    }

    /**
     * 判断两次点击的间隔，如果小于1500，则退出程序
     */
    private void pressAgainExit(boolean isSecond) {
        if (System.currentTimeMillis() - exitTime > 1500) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            if (isSecond) {
                AppManager.getAppManager().finishAllActivity();
            } else {
                finish();
            }
        }
        SharedPreferencesUtils.write(this, "update_first_filename", "update_first_key", "first");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        String murl = "";
        if (!TextUtils.isEmpty(url)) {
            murl = url.toLowerCase();
        }
        if ((mposition == 2 || mposition == 3 || mposition == 4) && fragments.get(mposition) != null) {
            KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
            if (knowledge != null) {
                murl = knowledge.getwebviewUrl();
                if (!TextUtils.isEmpty(murl)) {
                    murl = murl.toLowerCase();
                }
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backBean != null) {
                GoActivity(backBean);
            } else {
                if (AppUtils.isForeground(this, "com.valrotor.luqu.ui.main.SecondActivity")
                        && (tabLayout.getVisibility() == View.VISIBLE)
                        && !TextUtils.isEmpty(murl)
                        && (murl.endsWith("moments/index")
                        || murl.endsWith("bigdata/index")
                        || murl.endsWith("dayi/index")
                        || murl.endsWith("user/index"))) {
                    pressAgainExit(true);
                } else if (mposition == 2 || mposition == 3 || mposition == 4) {
                    KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(mposition);
                    if (fragment.getwebview().canGoBack()) {
                        fragment.getwebview().goBack();
                    } else {
                        if (AppUtils.isForeground(this, AppConstant.MainActivityName)) {
                            pressAgainExit(false);
                        } else {
                            finish();
                        }

                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        finish();
                    } else {
                        pressAgainExit(false);
                    }
                }
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 124 is the image pick. Each picked path is stored in preferences under a
        // fresh timestamp key, and the list of keys is posted on Main_Chooseimage, so listeners
        // look up the paths by key.
        if (requestCode == 124 && resultCode == RESULT_OK && data != null) {

            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList.size() > 0) {
                path.clear();
                for (int i = 0; i < pathList.size(); i++) {
                    String time = AppUtils.getTimeStamp();
                    SharedPreferencesUtils.write(this, AppConstant.SP_IMAGE, time, pathList.get(i));
                    File file = new File(pathList.get(i));
                    try {
                        new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    path.add(time);
                    LogUtils.e(pathList.get(i) + "---图片路径");

                }
                if (path.size() > 0) {
                    mRxManager.post(AppConstant.Main_Chooseimage, path);
                }
            }
        }
    }

    /**
     * Creates the input panel bound to an edit text, attaches it to viewPager and places it in
     * fl_emotionview_main. Sent text goes to the current web page only when it is non-empty and
     * pages 2–4 are selected, and the keyboard is hidden afterwards.
     */
    private void initEmo() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(viewPager);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_emotionview_main, emotionMainFragment);
        ft.addToBackStack(null);
        emotionMainFragment.setOnSendListen(new EmotionMainFragment.OnSendListen() {
            @Override
            public void onSend(String value) {
                if (!TextUtils.isEmpty(value) && (mposition == 2 || mposition == 3 || mposition == 4)) {
                    if (fragments.get(mposition) != null) {
                        KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(mposition);
                        fragment.setSendContent(value);
                    }
                    KeyBordUtil.hideSoftKeyboard(emotionMainFragment.getInputText());
                }
            }
        });
        ft.commit();
    }

    /**
     * 获取titlebar 隐藏
     *
     * @param position
     */
    private void getTitleBar(int position) {
        if (fragments.get(position) != null) {
            KnowledgeFragment fragment = (KnowledgeFragment) fragments.get(position);
            if (fragment != null) {
                CustomTitleBar titleBar = fragment.getTitleBar();
                if (titleBar != null) {
                    titleBar.setLeftLayoutVisibility(View.INVISIBLE);
                    titleBar.getLeftImage().setVisibility(View.INVISIBLE);
                    titleBar.getLeftLayout().setClickable(false);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("Activity-onRequestPermissionsResult() PermissionsManager.notifyPermissionsChange()");
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        boolean readstoge = PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writestoge = PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readstoge && writestoge) {
            //更新版本
            getUPdate();
        } else {
            showShortToast(getResources().getString(R.string.read_or_write_permission));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTabEntities != null) {
            mTabEntities = null;
        }

        if (path != null) {
            path = null;
        }
        if (emotionMainFragment != null) {
            emotionMainFragment = null;
        }
        if (fragments != null) {
            fragments = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying)
            RowVoicePlayClickListener2.currentPlayListener.stopPlay();
    }
}
