/*
 * Lets a user ask a chosen teacher a public or private question, pay for it when needed, and wait
 * for the order to be confirmed. initView reads the teacher id and loads the screen data. Its
 * result is kept in maskBean and drives setData, which fills the teacher card and calls initPages
 * to build the two question pages, the tab indicator and the price button. A tap on the ask button
 * sends the current page's text. A free question opens the answer details at once. A paid one
 * offers pay methods, and the payment result is checked by UnifiedQuery, which re-polls once a
 * second through handler. The shared state is maskBean, type, price, Ordernum, AskId and count.
 */
package com.valrotor.luqu.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fynn.fluidlayout.FluidLayout;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.question.AskBean;
import com.valrotor.luqu.bean.question.PayRestultBean;
import com.valrotor.luqu.bean.question.PayTypeBean;
import com.valrotor.luqu.ui.adapter.MyAdapter;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;
import com.valrotor.luqu.widget.view.ChoosePayTypePopuWindow;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.widget.view.EaseImageView;
import com.valrotor.luqu.wxapi.WeiXinPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Action1;

public class PutQuestionsToActivity extends MtBaseActivity {

    @Bind(R.id.id_title_bar)
    CustomTitleBar id_title_bar;
    @Bind(R.id.tag_put_question)
    LinearLayout mtag_put_question;
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandableTextView;
    @Bind(R.id.ask_btn)
    Button mask_btn;
    @Bind(R.id.tip_image)
    ImageView mtip_image;
    @Bind(R.id.teacher_Portrait)
    EaseImageView mteacher_Portrait;
    @Bind(R.id.teacher_name)
    TextView mteacher_name;
    @Bind(R.id.is_follow)
    TextView mis_follow;
    @Bind(R.id.tearcher_pro)
    TextView mtearcher_pro;
    @Bind(R.id.floow_count)
    TextView mfloow_count;
    @Bind(R.id.isvip)
    ImageView misvip;
    @Bind(R.id.vp)
    ViewPager mvp;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.fluid_layout)
    FluidLayout mFluidLayout;
    /**
     * Null until the home-info request succeeds. The tip dialog and follow button check it before
     * using it.
     */
    AskBean maskBean;
    @Bind(R.id.tips)
    TextView mtips;
    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;
    /**
     * Each fragment's index equals the type value of its page, so fragmentList.get(type) is the
     * page the user is on.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Holds the teacher's tags split from one comma-separated string, and is cleared before each
     * refill.
     */
    private List<String> list = new ArrayList<String>();
    private String PublicAskTips = "";
    private String PrivateAskTips = "";
    /**
     * Changed only by onPageSelected. It chooses the fragment read in ask_btn and the AskType sent
     * to the server.
     */
    private int type = 0;//（0：公开;1:私密）
    private String teacherId = "";
    /**
     * Counts the re-queries UnifiedQuery has already scheduled and is compared against 50 there.
     * It is never reset in this class.
     */
    private int count = 0;
    /**
     * Taken from the PutAsk response and passed on to the answer details screen.
     */
    private String AskId = "";
    /**
     * Price text for the current page. It is written only when that page's price is non-zero, and
     * it is handed to the pay popup.
     */
    private String price;
    /**
     * Order number set by the payment callbacks; UnifiedQuery sends it as OrderNo.
     */
    private String Ordernum;
    private EditText inputQuestion;
    /**
     * Keeps the last text read from a question page, so the emptiness check in ask_btn works on
     * it.
     */
    private String inputText;

    /**
     * Layout for this screen; its ids are the ones the view binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_put_questions_to;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * teacherId stays "" when the activity was started without extras. The subscription lets a
     * payment finished outside this screen restart order checking.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherId = bundle.getString(AppConstant.PARAM);
        }
        id_title_bar.setTitle("提问");
        GetAskHomeInfo();
        mRxManager.on(AppConstant.postWeachtQues, new Action1<Integer>() {
            @Override
            public void call(Integer errorcode) {
                // Only an event carrying 0 triggers the order check. Any other code leaves the
                // screen waiting.
                if (errorcode == 0) {
                    UnifiedQuery();
                }
            }
        });
    }

    /**
     * Shows the server's notice text in a one-button dialog. Before data loads, or when the text
     * is empty, the tap has no effect.
     */
    @OnClick(R.id.tip_image)
    void mtip_image() {
        if (maskBean != null) {
            if (!TextUtils.isEmpty(maskBean.getKnow())) {
                CustomTypeDialog customTypeDialog = new CustomTypeDialog(this);
                customTypeDialog.setTitle("提问须知");
                customTypeDialog.setContent(maskBean.getKnow());
                customTypeDialog.setDialogType(CustomTypeDialog.DIALOG_BOTTOM_ONE_BTN);
                customTypeDialog.show();
            }
        }
    }

    @OnClick(R.id.ask_btn)
    void ask_btn() {
        // fragmentList is only filled by initPages after the ask-page request succeeds. Before that
        // there is no fragment and the empty-text branch below answers. The cast relies on every
        // page being a PutQuestionFragment.
        PutQuestionFragment putQuestionFragment = fragmentList.size() > type ? (PutQuestionFragment) fragmentList.get(type) : null;
        if (putQuestionFragment != null) {
            inputText = putQuestionFragment.getText().getText().toString();
            inputQuestion = putQuestionFragment.getText();
        }
        // TextUtils.isEmpty is true for null and "", so a question made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(inputText)) {
            Putquestionsto(inputText);
        } else {
            showLongToast("请输入提问内容");
        }
    }

    /**
     * Posts TeacherId to the ask-home endpoint. Tagging the request with the activity lets onPause
     * cancel it.
     */
    private void GetAskHomeInfo() {
        //用HashMap包装请求参数
        Map<String, String> map = new HashMap<>();
        map.put("TeacherId", teacherId);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetAskingHomeInfo");

        //发出请求
        PostRequest post = HttpUtils.post(httpEntity);
        post.tag(this);
        post.execute(new DialogCallback<AskBean>(this, true) {
            @Override
            public void onSuccess(AskBean informationEntity, Call call, Response response) {
                super.onSuccess(informationEntity, call, response);
                // maskBean must be set before setData runs, because initPages and the page listener
                // read it directly. It is also what mtip_image and mis_follow check later.
                maskBean = informationEntity;
                setData(informationEntity);
            }

            @Override
            public void onFailure(TentativeJson json) {

            }

            // Chooses the loading tip state after the request ends. Without a network it shows
            // error. With a network but no loaded bean it shows empty. Otherwise it hides the tip
            // with finish. The null check covers the views having been unbound already.
            @Override
            public void onAfter(@Nullable AskBean askBean, @Nullable Exception e) {
                super.onAfter(askBean, e);
                if (mLoadingTip != null) {
                    if (!NetWorkUtils.isNetConnected(getContext())) {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    } else if (NetWorkUtils.isNetConnected(getContext()) && maskBean == null) {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    } else {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the status of the order in Ordernum. For a paid order it opens the
     * answer details with Type "1" and closes this screen, so the user cannot return to the form.
     * With the counter rules, the first check plus 50 retries give at most 51 queries: the
     * response seen while count is 50 shows the failure toast instead of scheduling another.
     */
    private void UnifiedQuery() {
        //用HashMap包装请求参数
        Map<String, String> map = new HashMap<>();
        map.put("OrderNo", Ordernum);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Order/UnifiedQuery");

        //发出请求
        PostRequest post = HttpUtils.post(httpEntity);
        post.tag(this);
        post.execute(new DialogCallback<PayRestultBean>(this, true) {
            @Override
            public void onSuccess(PayRestultBean informationEntity, Call call, Response response) {
                super.onSuccess(informationEntity, call, response);
                //订单状态为"10"时视为支付成功，否则每秒重新查询，最多50次
                LogUtils.e(informationEntity.getOrderStatus() + "状态");
                if ("10".equals(informationEntity.getOrderStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.AskId, AskId);
                    bundle.putString(AppConstant.Type, "1");
                    startActivity(AnseredDetailsActivity.class, bundle);
                    finish();
                } else {
                    if (count < 50) {
                        // The one-second wait runs on a new thread so the screen keeps responding.
                        // The message then hands the next query back to handler.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(1000);
                                    handler.sendEmptyMessage(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {
                        showLongToast("提问失败,请稍后再试!");
                    }
                }

            }

            @Override
            public void onFailure(TentativeJson json) {

            }
        });
    }

    /**
     * Created while the activity is constructed, so messages are handled on the main thread. The
     * message code is not checked, and every message triggers one more order query.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnifiedQuery();
            // The counter is raised after the new query has been issued. The limit check in
            // UnifiedQuery therefore sees the count of queries already scheduled.
            count++;
            LogUtils.e("第" + count + "次");
        }
    };

    /**
     * Posts the teacher id, the page's ask type ("0" public, "1" private) and the question text to
     * the put-ask endpoint. A free question opens the answer details with Type "Type" and leaves
     * this screen open. A paid one fetches pay methods with "2" and shows the popup for the order
     * number returned here, anchored at the pager.
     */
    private void Putquestionsto(String inputquestion) {
        Map<String, String> map = new HashMap<>();
        map.put("TeacherId", teacherId);
        map.put("AskType", type == 0 ? "0" : "1");
        map.put("Content", inputquestion);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/PutAsk");

        //发出请求
        PostRequest post = HttpUtils.post(httpEntity);
        post.tag(this);
        post.execute(new DialogCallback<AskBean>(this, true) {
            @Override
            public void onSuccess(final AskBean informationEntity, Call call, Response response) {
                super.onSuccess(informationEntity, call, response);
                AskId = informationEntity.getAskId();
                if (informationEntity.isIsFree()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.AskId, AskId);
                    bundle.putString(AppConstant.Type, "Type");
                    startActivity(AnseredDetailsActivity.class, bundle);
                } else {
                    HttpInstance.getInstance().GetPayMethods(PutQuestionsToActivity.this, "2");
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object value) {
                            // The pay-method result arrives as an untyped value and is treated as
                            // a list of PayTypeBean.
                            List<PayTypeBean> payTypeBeen = (List<PayTypeBean>) value;
                            ChoosePayTypePopuWindow choosePayTypePopuWindow = new ChoosePayTypePopuWindow(PutQuestionsToActivity.this, 2);
                            choosePayTypePopuWindow.setPayType(payTypeBeen, informationEntity.getOrderNo(), price);
                            choosePayTypePopuWindow.show(mvp);
                            choosePayTypePopuWindow.setOnPayListen(new ChoosePayTypePopuWindow.OnPayListen() {
                                @Override
                                public void YuEPay(PayRestultBean bean) {
                                    Ordernum = bean.getOrderNo();
                                    UnifiedQuery();
                                }

                                @Override
                                public void WeatPay(PayRestultBean bean) {
                                    Ordernum = bean.getOrderNo();
                                    WeiXinPay.getInstance().payForWX(getContext(), bean.getPaymentParam().getPartnerId(), bean.getPaymentParam().getPrepayId(),
                                            bean.getPaymentParam().getNonceStr(), bean.getPaymentParam().getTimeStamp(), bean.getPaymentParam().getPaySign());
                                }

                                @Override
                                public void IsFreeOrder(boolean isfree, PayRestultBean bean) {
                                    Ordernum = bean.getOrderNo();
                                    UnifiedQuery();
                                }
                            });
                        }

                        @Override
                        public void error(Object message) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(TentativeJson json) {

            }
        });
    }

    /**
     * Fills the screen from the loaded bean. initPages runs before the teacher check, so the
     * question pages exist even when the bean has no teacher.
     */
    private void setData(AskBean informationEntity) {
        if (!TextUtils.isEmpty(informationEntity.getTips())) {
            mtips.setText(informationEntity.getTips());
            mtips.setVisibility(View.VISIBLE);
        }
        mtearcher_pro.setText(informationEntity.getWaitText());
        initPages();
        if (informationEntity.getTeacher() != null) {
            if (!TextUtils.isEmpty(informationEntity.getTeacher().getTeacherPortrait())) {
                AppUtils.getImageLoader().displayImage(this, informationEntity.getTeacher().getTeacherPortrait(), mteacher_Portrait);
            }
            mteacher_name.setText(informationEntity.getTeacher().getTeacherName());
            expandableTextView.setText(informationEntity.getTeacher().getTeacherIntro());
            // The follow-count line depends on which counts are non-empty. For example, a
            // favourite count "12" with an empty answer count gives "12人关注". Both present give
            // both parts joined by "•". Both empty hide the line.
            if (TextUtils.isEmpty(informationEntity.getTeacher().getFavouriteCount()) && !TextUtils.isEmpty(informationEntity.getTeacher().getAnswerCount())) {
                mfloow_count.setText("已回答" + informationEntity.getTeacher().getAnswerCount() + "个问题");
            } else if (!TextUtils.isEmpty(informationEntity.getTeacher().getFavouriteCount()) && TextUtils.isEmpty(informationEntity.getTeacher().getAnswerCount())) {
                mfloow_count.setText(informationEntity.getTeacher().getFavouriteCount() + "人关注");
            } else if (!TextUtils.isEmpty(informationEntity.getTeacher().getFavouriteCount()) && !TextUtils.isEmpty(informationEntity.getTeacher().getAnswerCount())) {
                mfloow_count.setText(informationEntity.getTeacher().getFavouriteCount() + "人关注•已回答" + informationEntity.getTeacher().getAnswerCount() + "个问题");
            } else {
                mfloow_count.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(informationEntity.getTeacher().getTeacherTags())) {
                // String.split drops trailing empty parts, so "a,b," yields two tags, while "a,,b"
                // keeps an empty tag in the middle.
                String[] s = informationEntity.getTeacher().getTeacherTags().split(",");
                list.clear();
                for (int i = 0; i < s.length; i++) {
                    list.add(s[i]);
                }
                AppUtils.genTag(mFluidLayout, list, this);
            }

            // The follow button's look mirrors the bean's flag. mis_follow keeps both in step
            // after later taps.
            if (informationEntity.getTeacher().isFavourite()) {
                mis_follow.setBackgroundResource(R.drawable.guanzhu_yes_bg);
                mis_follow.setText("已关注");
                mis_follow.setTextColor(getResources().getColor(R.color.grey));
            } else {
                mis_follow.setBackgroundResource(R.drawable.guanzhu_no_bg);
                mis_follow.setText("+ 关注");
                mis_follow.setTextColor(getResources().getColor(R.color.color333333));
            }
            // A signed teacher gets the sign badge even when also authenticated. With neither flag
            // the image keeps whatever the layout sets.
            if (informationEntity.getTeacher().isSign()) {
                misvip.setImageResource(R.drawable.is_sign);
            } else if (informationEntity.getTeacher().isAuth()) {
                misvip.setImageResource(R.drawable.is_vip);
            }
        }

    }

    /**
     * Builds tab titles from titles, so it must run after they are added. ViewPagerHelper.bind
     * keeps the indicator in step with swipes, and tapping a title moves the pager to that index.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.deep_grey));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black_000000));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mvp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mvp);
    }

    private void initPages() {
        // Exactly two pages are built, in the order public then private, which matches the values
        // of type. initPages appends to fragmentList and titles without clearing them, so calling
        // it twice would produce four pages.
        for (int i = 0; i < 2; i++) {
            PutQuestionFragment fragment = new PutQuestionFragment();
            //将数据以Bundle的形式传入给Fragment
            Bundle bundle = new Bundle();
            // The maximum length travels as a string in the fragment arguments, next to the page's
            // placeholder text.
            bundle.putString(AppConstant.Length, "" + maskBean.getTextMaxLength());
            if (i == 0) {
                bundle.putString(AppConstant.Name, maskBean.getPublicPlaceholder());
            } else {
                bundle.putString(AppConstant.Name, maskBean.getPrivatePlaceholder());
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        titles.add("公开提问");
        titles.add("私密提问");
        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager(), fragmentList, titles);
        mvp.setAdapter(mAdapter);
        // onPageSelected does not fire for the first page, so the button text for page 0 is also
        // set once after the adapter, below.
        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                type = position;
                switch (position) {
                    case 0:
                        if (maskBean.getPublicAskPrice() == 0) {
                            mask_btn.setText("免费提问");
                        } else {
                            mask_btn.setText("¥" + maskBean.getPublicAskPrice() + "元提问");
                            price = maskBean.getPublicAskPrice() + "";
                        }
                        break;
                    case 1:
                        if (maskBean.getPrivateAskPrice() == 0) {
                            mask_btn.setText("免费提问");
                        } else {
                            mask_btn.setText("¥" + maskBean.getPrivateAskPrice() + "元提问");
                            price = maskBean.getPrivateAskPrice() + "";
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();
        if (maskBean.getPublicAskPrice() == 0) {
            mask_btn.setText("免费提问");
        } else {
            mask_btn.setText("¥" + maskBean.getPublicAskPrice() + "元提问");
            price = maskBean.getPublicAskPrice() + "";
        }
    }

    @OnClick(R.id.is_follow)
    void mis_follow() {
        // Before a successful load there is no teacher to follow, so the tap does nothing. The
        // local follow state flips only after the server reports success.
        if (maskBean == null) {
            return;
        }
        if (maskBean.getTeacher().isFavourite()) {
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    mis_follow.setBackgroundResource(R.drawable.guanzhu_no_bg);
                    mis_follow.setText("+ 关注");
                    mis_follow.setTextColor(getResources().getColor(R.color.color333333));
                    maskBean.getTeacher().setFavourite(false);
                }

                @Override
                public void error(Object message) {

                }
            });
            HttpInstance.getInstance().getShouChang(this, maskBean.getTeacher().getTeacherId(), "3", false);
        } else {
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    mis_follow.setBackgroundResource(R.drawable.guanzhu_yes_bg);
                    mis_follow.setText("已关注");
                    mis_follow.setTextColor(getResources().getColor(R.color.grey));
                    maskBean.getTeacher().setFavourite(true);
                }

                @Override
                public void error(Object message) {

                }
            });
            HttpInstance.getInstance().getShouChang(this, maskBean.getTeacher().getTeacherId(), "3", true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        HttpUtils.cancelTag(this);
    }
}
