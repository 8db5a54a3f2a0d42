/*
 * Shows one answer's voice bar in a question list and runs the listen flow behind it: a tap either
 * hands off to the shared player or, when the answer is not yet playable, buys access. The list's
 * setters store flags such as canPaly, isFree, prices and tips, which setForumId and setFreetext
 * read, so those setters must run first. A purchase goes from ListenAsk to goPay's pay-method
 * popup, then to UnifiedQuery, which polls the order once a second through handler. An order
 * status of "10" leads to GetAskReplyInfo, which loads the voice URLs and starts playback.
 * Playback state lives in static fields of RowVoicePlayClickListener2 that every row shares.
 */
package com.valrotor.luqu.widget.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.bean.VoicesEntity;
import com.valrotor.luqu.bean.question.PayRestultBean;
import com.valrotor.luqu.bean.question.PayTypeBean;
import com.valrotor.luqu.ui.main.fragment.QuestionFragment;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.ChoosePayTypePopuWindow;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.wxapi.WeiXinPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问题语音条目
 */

public class RowVoiceView extends LinearLayout {


    @Bind(R.id.widget_voice_bar)
    TextView voiceBar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    //提示文字
    @Bind(R.id.widget_voice_txt)
    TextView widget_voice_txt;
    @Bind(R.id.wight_layout)
    LinearLayout mwight_layout;
    @Bind(R.id.free_price)
    TextView mfree_price;
    public final String ASK_MODE = "ask";
    /**
     * 语音播放动画
     */
    AnimationDrawable voiceAnimation;
    /**
     * 是否隐藏进度条
     */
    private boolean isProgressBarGone = false;
    /**
     * Must be an Activity, because the request callbacks and the player listener cast it to one.
     */
    private Context context;
    /**
     * Playback URLs, set by setVoiceUrl or rebuilt in place by GetAskReplyInfo.
     */
    private List<String> voiceUrl = new ArrayList<String>();
    OnLoadCompleteListen onLoadCompleteListen;
    OnPlayListen onPlayListen;
    int position;
    /**
     * Answer id set by setForumId. Comparing it with RowVoicePlayClickListener2.playForumId tells
     * whether this row owns the shared player.
     */
    private String AskId = "";
    private String voicetext;
    /**
     * Set to true once the answer can be played. On a tap it chooses between playing
     * (GetAskReplyInfo) and buying (ListenAsk), and it hides the price label.
     */
    private boolean canPaly = false;
    /**
     * 是否是免费
     */
    private boolean isFree = false;
    private CustomTitleBar titleBar;

    private String tips;
    private String listenPrice = "";
    /**
     * Price set through setFreetext. goPay hands this value, not listenPrice, to the payment
     * popup.
     */
    private String price;

    public void settitleBar(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public RowVoiceView(Context context) {
        super(context);
        this.context = context;

    }

    public RowVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public RowVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnLoadCompleteListen(OnLoadCompleteListen onLoadCompleteListen) {
        this.onLoadCompleteListen = onLoadCompleteListen;
    }

    public void setOnPlayListen(OnPlayListen onPlayListen) {
        this.onPlayListen = onPlayListen;
    }

    /**
     * Runs only when the row is inflated from XML; a row built in code never binds its views or
     * registers on the bus.
     */
    @Override
    protected void onFinishInflate() {
        findViews();

    }

    /**
     * The layout is inflated and bound here, not in a constructor, so the views exist before any
     * setter runs. The EventBus registration ends when the row is detached and returns when it is
     * attached again.
     */
    private void findViews() {

        View.inflate(getContext(), R.layout.widget_row_voice, this);

        ButterKnife.bind(this);
        // Registers for the String payment event. onAttachedToWindow checks isRegistered, so this
        // first registration is not repeated, which EventBus would reject with an exception.
        EventBus.getDefault().register(this);

        LogUtils.e(RowVoicePlayClickListener2.playForumId+"---"+AskId);

        if (RowVoicePlayClickListener2.playForumId != null && RowVoicePlayClickListener2.playForumId.equals(AskId) &&RowVoicePlayClickListener2.isPlaying ) {
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.voice_play_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            // The play icon must be an AnimationDrawable for this cast to work. The animation is
            // kept only in this local, not in the voiceAnimation field.
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
                voiceAnimation.start();
            LogUtils.e("start");
        } else {
            drawable = ContextCompat.getDrawable(getContext(),R.drawable.icon_voice_topic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    private String Ordernum;
    /**
     * 支付成功回调
     * @param message
     */
    @Subscribe
    public void onEvent(String message) {
        // Any String posted on the bus reaches every registered row. Only the row whose Ordernum
        // matches the number WeatPay stored in AppConstant.OrderNum resumes polling; rows with no
        // order stay idle.
        if(Ordernum != null && Ordernum.equals(AppConstant.OrderNum))
        {
            UnifiedQuery();
        }

    }
    @OnClick(R.id.widget_voice_bar)
    void onPlayer() {
        if (!NetWorkUtils.isNetConnected(getContext())) {
            Toast.makeText(getContext(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // If this row's answer is the one now playing, the click goes to a new
        // RowVoicePlayClickListener2 bound to this row's views, and no request is made.
        if (AskId.equals(RowVoicePlayClickListener2.playForumId) && RowVoicePlayClickListener2.isPlaying) {

            new RowVoicePlayClickListener2((Activity) getContext(), AskId, voiceUrl, voiceBar,progressBar,widget_voice_txt,position).onClick(voiceBar);

        } else {
            // Audio from another answer is stopped first. The listener then gets
            // QuestionFragment.position, which goPay sets to the position of the last row that
            // opened payment.
            if (RecordUtils.Instense().audioPlayer != null) {

                    RecordUtils.Instense().audioPlayer.stop();
                RowVoicePlayClickListener2.currentPlayListener.stopPlayNoTeVoic();
                if (onLoadCompleteListen != null) {

                    onLoadCompleteListen.onstartclick(QuestionFragment.position);
                }
            }
            // Playable answers fetch their URLs and play; all others go through the purchase flow.
            if (canPaly) {

                GetAskReplyInfo(AskId);
            } else {


                ListenAsk(AskId);
            }
        }
    }

    public void setVoiceUrl(List<String> voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * A double-quote mark is appended as the seconds sign, so "15" shows as 15". An empty or null
     * size leaves the text as it was.
     */
    public void setVoiceLength(String size) {
        if (!TextUtils.isEmpty(size)) {
            voiceBar.setText(size + "\"");
        }
    }

    public void setListenPrice(String listenPrice) {
        this.listenPrice = listenPrice;
    }

    /**
     * Reads canPaly, isFree, tips and listenPrice, so their setters must run before this one.
     */
    public void setForumId(String forumId) {
        this.AskId = forumId;
        // When this row shows the answer the shared player holds, the player's listener is
        // repointed at this row's views, since the list may have moved that answer to another row.
        // The label then follows the player's three states: stopped, playing or paused.
        if (RowVoicePlayClickListener2.playForumId != null && RowVoicePlayClickListener2.playForumId.equals(AskId)) {
            if (!RowVoicePlayClickListener2.isPlaying && !RowVoicePlayClickListener2.isPause) {
                widget_voice_txt.setText("立即播放");
                RowVoicePlayClickListener2.currentPlayListener.setVoiceBar(voiceBar);
                RowVoicePlayClickListener2.currentPlayListener.setWidget_voice_txt(widget_voice_txt);
                voiceBar.setBackgroundResource(R.drawable.freevoice_new);
                RowVoicePlayClickListener2.currentPlayListener.stopPlayAnim();

            } else if (RowVoicePlayClickListener2.isPlaying && !RowVoicePlayClickListener2.isPause) {
                widget_voice_txt.setText("播放中");
                RowVoicePlayClickListener2.currentPlayListener.setVoiceBar(voiceBar);
                RowVoicePlayClickListener2.currentPlayListener.setWidget_voice_txt(widget_voice_txt);
                RowVoicePlayClickListener2.currentPlayListener.showAnimation();

                voiceBar.setBackgroundResource(R.drawable.freevoice_new);

            } else if (RowVoicePlayClickListener2.isPlaying && RowVoicePlayClickListener2.isPause) {
                widget_voice_txt.setText("已暂停");
                RowVoicePlayClickListener2.currentPlayListener.setVoiceBar(voiceBar);
                voiceBar.setBackgroundResource(R.drawable.freevoice_new);
                RowVoicePlayClickListener2.currentPlayListener.setWidget_voice_txt(widget_voice_txt);
                RowVoicePlayClickListener2.currentPlayListener.stopPlayAnim();

            }

        } else {

            // Rows that don't hold the player show one of three labels: play now, the free tips,
            // or the charge price.
            if (canPaly) {

                voiceBar.setBackgroundResource(R.drawable.freevoice_new);
                widget_voice_txt.setText("立即播放");
            } else {

                if (isFree) {
                    voiceBar.setBackgroundResource(R.drawable.freevoice_new);
                    // The tips come from setVoiceListenTips and are shown after a leading space.
                    widget_voice_txt.setText(" "+tips);
                } else {
                    voiceBar.setBackgroundResource(R.drawable.chargevoice);
                    // For example, listenPrice "1" gives "当前 ¥ 1听" on the charge background.
                    widget_voice_txt.setText("当前 ¥ " + listenPrice + "听");
                }
            }

        }

    }

    public void setposition(int position) {
        this.position = position;
    }

    public interface OnLoadCompleteListen {

        void onitemclick(VoicesEntity entity, int position);

        void onstartclick(int postion);
    }

    public interface OnPlayListen {

        void onitemclick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row that leaves the window while showing the playing answer switches back to the still
        // icon, so the animated one is not left on a view that may be reused.
        if (RowVoicePlayClickListener2.currentPlayListener != null&&RowVoicePlayClickListener2.isPlaying) {
            if (RowVoicePlayClickListener2.playForumId != null && RowVoicePlayClickListener2.playForumId.equals(AskId)) {
                Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.icon_voice_topic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                voiceBar.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // Unregisters on every detach; onAttachedToWindow registers again.
        EventBus.getDefault().unregister(this);

    }
    Drawable drawable=null;
    @Override
    protected void onAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onAttachedToWindow();
    }

    /**
     * Sets isFree as well as the background, so it affects later setForumId and setFreetext calls
     * in the same way setFree does.
     */
    public void setVoiceBackground(boolean isfree) {
        this.isFree = isfree;
        if (isfree) {
            voiceBar.setBackgroundResource(R.drawable.freevoice_new);
        } else {
            voiceBar.setBackgroundResource(R.drawable.chargevoice);

        }
    }

    public void setVoiceText(String text) {

        voicetext = text;
        widget_voice_txt.setText(text);
    }

    public void setVoiceListenTips(String tipsText) {
        this.tips=tipsText;
    }

    /**
     * 设置听的金额
     *
     * @param price
     */
    public void setFreetext(String price) {
        // Reads canPaly and isFree, so setCanPaly and setFree must be called before this.
        this.price = price;
        if (canPaly) {
            mfree_price.setVisibility(GONE);
        } else {

            if (isFree) {
                // Here price must be numeric text. "0" or "0.00" hides the label, while "1.5"
                // shows ¥1.5 struck through.
                if (Double.parseDouble(price) == 0) {
                    mfree_price.setVisibility(GONE);
                } else {
                    mfree_price.setVisibility(VISIBLE);
                    mfree_price.setText("¥" + price);
                    mfree_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                }
            } else {

                mfree_price.setVisibility(GONE);
            }
        }
    }

    public void setFreeText() {
        mfree_price.setText("");
    }

    public void setCanPaly(boolean b) {
        this.canPaly = b;
    }

    public void setFree(boolean b) {
        this.isFree = b;
    }

    public void setProgressBarIsGone(boolean flag) {
        this.isProgressBarGone = flag;
    }

    private void ListenAsk(String askId) {

        Map<String, String> map = new HashMap<>();
        // AskId is the only parameter; the tag carries the endpoint path.
        map.put("AskId", askId);

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/ListenAsk");

        HttpUtils.post(httpEntity).tag(this)

                .execute(new DialogCallback<PayRestultBean>((Activity) context, false) {
                    @Override
                    public void onSuccess(final PayRestultBean entity , Call call, Response response) {
                        super.onSuccess(entity, call, response);
                        // A free result carries an order number that is polled right away, with
                        // count reset so the polling gets its full limit.
                        if(entity.isFree())
                        {
                            Ordernum=entity.getOrderNo();
                            count=0;

                            UnifiedQuery();


                        }
                        else {

                            // A row marked free whose response reports getIsFee() as false first
                            // shows a confirm dialog with the price, and cancelling it does
                            // nothing. Every other paid result goes straight to payment.
                            if(isFree&&!entity.getIsFee())
                            {
                                CustomTypeDialog typeDialog=new CustomTypeDialog(getContext());
                                typeDialog.setContent("免费旁听机会已用完，需要支付¥"+entity.getPrice()+"收听该条问答");
                                typeDialog.setRightText("去支付");
                                typeDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCustomDialogOKClick() {
                                        goPay(entity);
                                    }

                                    @Override
                                    public void onCustomDialogCancelClick() {

                                    }
                                });
                                typeDialog.show();



                            }else {
                                goPay(entity);
                            }
                        }



                    }

                    // A failure leaves the row unchanged.
                    @Override
                    public void onFailure(TentativeJson tentativeJson) {


                    }
                });

    }

    private void goPay(final PayRestultBean entity) {
        // Asks for payment methods with "3". They arrive through the success listener registered
        // next on the shared HttpInstance.
        HttpInstance.getInstance().GetPayMethods(getContext(), "3");
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {


                List<PayTypeBean> payTypeBeen = (List<PayTypeBean>) value;

                final ChoosePayTypePopuWindow choosePayTypePopuWindow=new ChoosePayTypePopuWindow(getContext(),2);
                choosePayTypePopuWindow.setPayType(payTypeBeen,entity.getOrderNo(),price);
                choosePayTypePopuWindow.show(RowVoiceView.this.getRootView());
                // Stores this row's position in QuestionFragment.position, which onPlayer later
                // passes to onstartclick.
                QuestionFragment.position=position;
                choosePayTypePopuWindow.setOnPayListen(new ChoosePayTypePopuWindow.OnPayListen() {
                    @Override
                    public void YuEPay(PayRestultBean bean) {

                        // Balance payment starts polling the order at once.
                        Ordernum=bean.getOrderNo();
                        count=0;

                        UnifiedQuery();

                        choosePayTypePopuWindow.dismiss();
                    }

                    @Override
                    public void WeatPay(PayRestultBean bean) {
                        // WeChat payment stores the order number both here and in
                        // AppConstant.OrderNum. Polling starts only when a String event reaches
                        // onEvent and the two numbers match.
                        AppConstant.OrderNum=bean.getOrderNo();
                        Ordernum=bean.getOrderNo();
                        count=0;
                        WeiXinPay.getInstance().payForWX(getContext(), bean.getPaymentParam().getPartnerId(), bean.getPaymentParam().getPrepayId(),bean.getPaymentParam().getNonceStr(),bean.getPaymentParam().getTimeStamp(),bean.getPaymentParam().getPaySign());
                        choosePayTypePopuWindow.dismiss();
                    }

                    @Override
                    public void IsFreeOrder(boolean isfree, PayRestultBean bean) {

                        // An order reported as free skips polling and loads the reply directly.
                        GetAskReplyInfo(AskId);

                    }


                });
            }

            @Override
            public void error(Object message) {
            }
        });



    }

    private void GetAskReplyInfo(String askId) {
        Map<String, String> map = new HashMap<>();
        map.put("AskId", askId);



        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Ask/GetAskReplyInfo");

        HttpUtils.post(httpEntity).tag(this)

                .execute(new DialogCallback<VoicesEntity>((Activity) context, false) {
                    @Override
                    public void onSuccess(VoicesEntity entity, Call call, Response response) {
                        super.onSuccess(entity, call, response);
                        if (entity != null) {
                            // setCanPaly(true) runs only when a listener is set, so without one
                            // the next tap goes through ListenAsk again.
                            if (onLoadCompleteListen != null) {

                                onLoadCompleteListen.onitemclick(entity,position);
                                setCanPaly(true);
                            }


                            // An empty voice string plays nothing.
                            if (TextUtils.isEmpty(entity.getVoice())) {

                            } else {


                                // Several URLs arrive comma separated: "a.mp3,b.mp3" gives two
                                // entries, and split drops trailing empty pieces. voiceUrl is
                                // cleared in place, so a list passed to setVoiceUrl changes too.
                                if (entity.getVoice().contains(",")) {
                                    String[] arr = entity.getVoice().split(",");
                                    voiceUrl.clear();
                                    for (int i = 0; i < arr.length; i++) {
                                        voiceUrl.add(arr[i]);

                                    }
                                } else {

                                    voiceUrl.clear();
                                    voiceUrl.add(entity.getVoice());
                                }
                                LogUtils.e(voiceUrl.size() + "语音大小");
                                setVoiceUrl(voiceUrl);


                                // Playback starts through a new RowVoicePlayClickListener2 bound
                                // to this row's views and the fresh URLs.
                                new RowVoicePlayClickListener2((Activity) getContext(), AskId, voiceUrl, voiceBar, progressBar,widget_voice_txt,position).onClick(voiceBar);
                            }
                        }

                    }

                    @Override
                    public void onFailure(TentativeJson tentativeJson) {

                    }
                });



    }


    /**
     * The no-argument Handler constructor ties it to the looper of the thread that created the
     * view, normally the main thread, so each query starts there. Each message sends one more
     * query and then counts it.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnifiedQuery();
            // count rises after the query is sent. With count at 49, one more query makes it 50,
            // and if that query's status is still not "10", the failure toast shows.
            count++;
            LogUtils.e("第"+count+"次");

        }
    };

    /**
     * Counts repeated order queries. ListenAsk, YuEPay and WeatPay set it to 0 before polling
     * starts.
     */
    private int count=0;



    private void UnifiedQuery() {
        Map<String, String> map = new HashMap<>();
        // Ordernum must be set before this call; it is the only parameter.
        map.put("OrderNo", Ordernum);



        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/Order/UnifiedQuery");

        HttpUtils.post(httpEntity).tag(this)

                .execute(new DialogCallback<PayRestultBean>((Activity) getContext(), true) {
                    @Override
                    public void onSuccess(PayRestultBean payResult, Call call, Response response) {
                        super.onSuccess(payResult, call, response);
                        // Status "10" ends polling and loads the reply; any other status schedules
                        // another query.
                        if("10".equals(payResult.getOrderStatus()))
                        {
                            GetAskReplyInfo(AskId);



                            return;
                        }
                        else {

                            // The count starts at 0 for each order, so every purchase gets up to 50
                            // queries (about 50 seconds at one per second).
                            if(count<50)
                            {
                                // The one-second wait runs on a separate thread, and the handler
                                // brings the next query back to its own thread.
                                new Thread(){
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
                            }
                            else {
                                Toast.makeText(getContext(),"获取订单状态失败",Toast.LENGTH_SHORT).show();
                            }




                            return;
                        }


                    }

                    @Override
                    public void onFailure(TentativeJson tentativeJson) {


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A query that fails, for example in a brief network drop, is asked again
                        // like an unpaid status, within the same limit.
                        if(count<50)
                        {
                            // Here the handler does the delay itself instead of a sleeping thread.
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        else {
                            Toast.makeText(getContext(),"获取订单状态失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Acts only after showAnimation has stored an animation. It also clears the shared
        // isPlaying flag, which findViews, setForumId and onPlayer read.
        if (voiceAnimation != null) {
            voiceAnimation.stop();

             Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.icon_voice_topic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            RowVoicePlayClickListener2.isPlaying=false;
        }

    }

    public void showAnimation() {
        if (voiceBar != null) {
           Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.voice_play_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            // voice_play_icon must be an AnimationDrawable for this cast to succeed. The field
            // keeps it so stopAnimation can stop it later.
            voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
            if (voiceAnimation != null)
                voiceAnimation.start();
        }

    }




}
