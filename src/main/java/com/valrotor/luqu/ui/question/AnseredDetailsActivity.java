/*
 * Shows one question with its asker, teacher, price, answer voice and status, and lets the teacher
 * record an answer. initView reads the ask id from the intent extras or from a serialized map,
 * attaches the recorder callback and posts one request. On success the viewer's role is set by
 * comparing the first locally stored user with the teacher and asker ids. setdata then fills the
 * views and picks which sections show from that role and the ask status. The loaded bean is kept
 * for the all-answers click, an AnsterSuccess event closes the screen, and onPause stops playback
 * and cancels pending requests.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.app.Urls;
import com.valrotor.luqu.bean.ConstantEntity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.bean.VoicesEntity;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.posted.PostedVoiceRecorderView;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.EaseImageView;
import com.valrotor.luqu.widget.view.SharePopuwindow;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;
import com.valrotor.luqu.widget.voice.RowVoiceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class AnseredDetailsActivity extends MtBaseActivity {

    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    @Bind(R.id.anser_details_user_image)
    EaseImageView mAsyncImageView;
    @Bind(R.id.ask_isvip)
    ImageView maskisvip;
    @Bind(R.id.user_name)
    TextView muser_name;
    @Bind(R.id.askdetails_time)
    TextView maskdetails_time;
    @Bind(R.id.ans_details_money)
    TextView mans_details_money;
    @Bind(R.id.askdetails_content)
    TextView maskdetails_content;
    @Bind(R.id.ask_type_image)
    ImageView mask_type_image;
    @Bind(R.id.ask_type_tv)
    TextView mask_type_tv;

    @Bind(R.id.Qdetails_teacherIcon)
    EaseImageView mQdetails_teacherIcon;
    @Bind(R.id.teacher_isvip)
    ImageView mteacher_isvip;
    @Bind(R.id.Qdetails_teacherName)
    TextView mQdetails_teacherName;
    @Bind(R.id.Qdetails_teacherZhanji)
    TextView mQdetails_teacherZhanji;
    @Bind(R.id.Qdetails_teacherRank)
    TextView mQdetails_teacherRank;
    @Bind(R.id.questiondetails_zhi)
    TextView mquestiondetails_zhi;
    @Bind(R.id.questiondetails_voice)
    RowVoiceView mquestiondetails_voice;
    @Bind(R.id.questiondetails_tinggguo)
    TextView mquestiondetails_tinggguo;
    @Bind(R.id.allansered)
    LinearLayout mallansered;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mExpandableTextView;
    @Bind(R.id.scroll_view_anster_details)
    ScrollView mscroll_view_anster_details;
    @Bind(R.id.username_all)
    TextView musername_all;
    @Bind(R.id.yihuoda)
    LinearLayout myihuoda;
    @Bind(R.id.yiGuoqi)
    LinearLayout myiGuoqi;
    @Bind(R.id.show_text)
    TextView mshow_text;

    @Bind(R.id.guoqi_btn)
    TextView mguoqi_btn;
    @Bind(R.id.anster_layout)
    LinearLayout manster_layout;
    @Bind(R.id.record_view)
    PostedVoiceRecorderView mrecord_view;
    @Bind(R.id.guoqi_time)
    TextView mguoqi_time;
    @Bind(R.id.tips)
    TextView mtips;

    @Bind(R.id.message_tip)
    LoadingTip mLoadingTip;
    /**
     * Set from the AskId extra or from the URL_KEY map; used for the request, for reload, and
     * passed on with a recorded answer.
     */
    private String askId;
    /**
     * Defaults to "1" and may be set by an extra. onSuccess overrides it when the stored user
     * matches the teacher or the asker; the asker check runs second, so it wins if both match. "0"
     * can only come from the extra.
     */
    private String Type = "1"; //1 = current user is the asker, 2 = current user is the teacher
    /**
     * Path and length of the last finished recording, written by onVoiceRecordComplete and read
     * later by LuYinSuccess.
     */
    private String filepath = "";
    private int voiceleng;
    /**
     * Starts from the extra, then is replaced by the server's status as a string before setdata
     * runs. setdata only reacts to "1", "2" and "3".
     */
    private String AskAskStatus;
    private Map mapvalue;

    /**
     * The layout that must hold every id bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_ansered_details;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Sets the fixed title, then reads the extras and starts loading.
     */
    @Override
    public void initView() {
        titleBar.setTitle("问答详情");
        getData();
    }

    /**
     * Reads the extras, picks the ask id, then subscribes to the close event and the reload
     * action; the last two run even without extras.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Null when the key is missing; the URL_KEY map below can still supply the id.
            askId = bundle.getString(AppConstant.AskId);
            // containsKey keeps the "1" default when the caller passes no Type.
            if (bundle.containsKey(AppConstant.Type)) {
                Type = bundle.getString(AppConstant.Type);
            }
            if (bundle.containsKey(AppConstant.AskAskStatus)) {
                AskAskStatus = bundle.getString(AppConstant.AskAskStatus);
            }

            // When this key is present, its map replaces the AskId extra read above. For example,
            // {"AskId": "123"} gives askId "123".
            if (bundle.containsKey(AppConstant.URL_KEY)) {
                mapvalue = (Map) bundle.getSerializable(AppConstant.URL_KEY);
                LogUtils.e(mapvalue + "接收");
                // Each entry overwrites askId, so with several entries the last key in the map's
                // iteration order decides. An empty map leaves the AskId extra in place.
                if (!mapvalue.isEmpty()) {
                    for (Object key : mapvalue.keySet()) {
                        askId = mapvalue.get(key).toString();
                    }
                }
            }
            // Attaches the recorder callback before the request, so a recording finished while
            // loading still has its handler.
            setRecord();
            // Runs only when extras exist. Without them no request is made, askId stays null, and
            // the reload handler below does nothing.
            GetAskInfo(askId);
        }

        // When an AnsterSuccess event arrives through mRxManager, this screen closes.
        mRxManager.on(AppConstant.AnsterSuccess, new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                finish();
            }
        });
        // Reload is offered from the error state and only retries when an ask id is known.
        mLoadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!TextUtils.isEmpty(askId)) {
                    GetAskInfo(askId);
                }
            }
        });

    }

    /**
     * Click target bound by the binder. It opens the all-answers screen with the loaded bean and
     * ignores taps until onSuccess has stored one.
     */
    @OnClick(R.id.allansered)
    void allansered() {
        if (anserListEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppConstant.ENEITY, anserListEntity);
            startActivity(AllAnsterActivity.class, bundle);

        }
    }


    /**
     * The last successfully loaded question; null until the first onSuccess.
     */
    private IJionQuestionBean anserListEntity;

    /**
     * Posts a form with the single key "AskId". The tag is the endpoint path, and tag(this) ties
     * the request to this activity so HttpUtils.cancelTag in onPause can cancel it.
     */
    private void GetAskInfo(String askid) {
        Map<String, String> map = new HashMap<>();
        map.put("AskId", askid);
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Ask/GetAskInfo");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<IJionQuestionBean>(this, true) {
            // Left empty; the error state is shown from onAfter instead.
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(IJionQuestionBean entitie, Call call, Response response) {
                super.onSuccess(entitie, call, response);
                // When a push opened this screen, clears the stored push value and resets the
                // flag, so later loads skip this step.
                if (AppConstant.IsPush) {
                    SharedPreferencesUtils.write(AnseredDetailsActivity.this, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
                    AppConstant.IsPush = false;
                }
                // Concatenating with "" turns the server status into a string, e.g. 2 becomes "2",
                // matching the string cases in setdata.
                AskAskStatus = "" + entitie.getAsk().getAskStatus();
                DBManager manager = DBManager.getInstance(AnseredDetailsActivity.this);
                List<UserEntity> entities = manager.queryUserList();
                // Only the first stored user is compared. An empty list keeps Type from the extras
                // or the "1" default.
                if (entities.size() > 0) {
                    if (entities.get(0).getUserId().equals(entitie.getTeacher().getTeacherId())) {
                        Type = "2";
                    }
                    if (entities.get(0).getUserId().equals(entitie.getAsker().getAskerId())) {
                        Type = "1";
                    }
                }

                // setdata runs before the bean is stored, so allansered stays inert if filling the
                // views throws.
                setdata(entitie);
                anserListEntity = entitie;
            }


            // Runs after success or failure. Without a network or when the request failed it shows
            // the error state, which offers reload; otherwise it hides the tip.
            @Override
            public void onAfter(@Nullable IJionQuestionBean iJionQuestionBean, @Nullable Exception e) {
                super.onAfter(iJionQuestionBean, e);
                // The field may already be cleared by unbind when the response arrives late.
                if (mLoadingTip != null) {
                    if (!NetWorkUtils.isNetConnected(getContext()) || e != null) {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);

                    } else {
                        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                }
            }
        });


    }

    /**
     * Fills every section from the response, then decides visibility from Type and AskAskStatus.
     * Views this method does not touch keep their layout visibility.
     */
    private void setdata(final IJionQuestionBean entity) {
        AppUtils.getImageLoader().displayImage(this, entity.getAsker().getAskerPortrait(), mAsyncImageView);
        muser_name.setText(entity.getAsker().getAskerNickName());
        maskdetails_time.setText(entity.getAsk().getAskDate());
        // The price is prefixed with the yuan sign, e.g. 9.9 gives "¥9.9".
        mans_details_money.setText("¥" + entity.getAsk().getAskPrice());
        maskdetails_content.setText(entity.getAsk().getAskContent());   //问题内容

        // The tips line is shown only for non-empty text; otherwise its layout visibility is left
        // alone.
        if (!TextUtils.isEmpty(entity.getAsk().getAskDetailTips())) {
            mtips.setVisibility(View.VISIBLE);
            mtips.setText(entity.getAsk().getAskDetailTips());
        }


        // The type is compared as a string, so a number or a string from the server both match;
        // e.g. 1 gives "1". Values other than "1" and "0" leave the type icon and text unchanged.
        if ("1".equals("" + entity.getAsk().getAskType())) {
            mask_type_image.setImageResource(R.drawable.question_pirvate_put);
            mask_type_tv.setText("私密提问");
        } else if ("0".equals("" + entity.getAsk().getAskType())) {
            mask_type_image.setImageResource(R.drawable.question_public_put);
            mask_type_tv.setText("公开提问");
            // The share button appears only for a public ask whose server status is "2".
            // AskAskStatus already holds that value because onSuccess sets it before calling
            // setdata.
            if ("2".equals(AskAskStatus)) {
                titleBar.setRightImageResource(R.drawable.share_image);
                titleBar.getRightImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePopuwindow sharePopuwindow = new SharePopuwindow(getContext(), 2);
                        sharePopuwindow.setShareContent(getString(R.string.slogon));
                        //去掉标题里的【】和问题id
                        String content = entity.getAsk().getAskContent();
                        if (content.contains("【")) {
                            content = content.replace("【", "");
                        }

                        if (content.contains("】")) {
                            content = content.replace("】", "");
                        }
                        if (content.contains(entity.getAsk().getAskId())) {
                            content = content.replace(entity.getAsk().getAskId(), "");
                        }
                        sharePopuwindow.setShareUrl(Urls.ShareURL + entity.getAsk().getAskId());
                        sharePopuwindow.setShareTitle(content);
                        sharePopuwindow.setShareLoGoUrl(entity.getTeacher().getTeacherPortrait());
                        sharePopuwindow.show(titleBar);
                    }
                });


            }
        }
        musername_all.setText(entity.getTeacher().getTeacherName() + "的全部回答");
        AppUtils.getImageLoader().displayImage(this, entity.getTeacher().getTeacherPortrait(), mQdetails_teacherIcon);
        // The sign icon takes precedence over the auth icon; with neither flag set, the layout's
        // image stays.
        if (entity.getTeacher().isSign()) {
            mteacher_isvip.setImageResource(R.drawable.is_sign);
        } else if (entity.getTeacher().isAuth()) {
            mteacher_isvip.setImageResource(R.drawable.is_vip);
        }
        mQdetails_teacherName.setText(entity.getTeacher().getTeacherName());
        // Chooses from four cases: answers only, followers only, both joined by •, or neither,
        // which hides the line. For example, followers "5" with an empty answer count gives
        // "5人关注".
        if (TextUtils.isEmpty(entity.getTeacher().getFavouriteCount()) && !TextUtils.isEmpty(entity.getTeacher().getAnswerCount())) {
            mQdetails_teacherZhanji.setText("已回答" + entity.getTeacher().getAnswerCount() + "个问题");
        } else if (!TextUtils.isEmpty(entity.getTeacher().getFavouriteCount()) && TextUtils.isEmpty(entity.getTeacher().getAnswerCount())) {
            mQdetails_teacherZhanji.setText(entity.getTeacher().getFavouriteCount() + "人关注");
        } else if (!TextUtils.isEmpty(entity.getTeacher().getFavouriteCount()) && !TextUtils.isEmpty(entity.getTeacher().getAnswerCount())) {
            mQdetails_teacherZhanji.setText(entity.getTeacher().getFavouriteCount() + "人关注•已回答" + entity.getTeacher().getAnswerCount() + "个问题");
        } else {
            mQdetails_teacherZhanji.setVisibility(View.GONE);
        }


        // On expand, the view scrolls down by a screen height so the opened text comes into view;
        // ScrollView stops the scroll at the end of its content.
        mExpandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    mscroll_view_anster_details.smoothScrollBy(0, DisplayUtil.getScreenHeight(AnseredDetailsActivity.this));
                }
            }


        });

        mQdetails_teacherRank.setText(entity.getTeacher().getTeacherRank());


        // The duration is passed as a string, e.g. 30 becomes "30".
        mquestiondetails_voice.setVoiceLength("" + entity.getAsk().getVoiceDuration());

        mquestiondetails_voice.setCanPaly(entity.getAsk().isCanPlay());
        mquestiondetails_voice.settitleBar(titleBar);
        mquestiondetails_voice.setFree(entity.getAsk().isIsFree());
        mquestiondetails_voice.setListenPrice(entity.getAsk().getListenPrice() + "");
        mquestiondetails_voice.setFreetext(entity.getAsk().getListenPrice() + "");
        mquestiondetails_voice.setForumId(entity.getAsk().getAskId());
        // Playable answers get the active style and play text. Free answers get the active style
        // with the server's listen tips. Others get the inactive style and the price label.
        if (entity.getAsk().isCanPlay()) {
            mquestiondetails_voice.setVoiceBackground(true);
            mquestiondetails_voice.setVoiceText("立即播放");
        } else if (entity.getAsk().isIsFree()) {
            mquestiondetails_voice.setVoiceBackground(true);
            mquestiondetails_voice.setVoiceText(" " + entity.getAsk().getListenTips());
        } else {
            mquestiondetails_voice.setVoiceBackground(false);
            mquestiondetails_voice.setVoiceText("当前 ¥ " + entity.getAsk().getListenPrice() + "听");
        }

        // When the voice view reports onitemclick, the answer's supplement text is shown and the
        // view switches to playable with the active style.
        mquestiondetails_voice.setOnLoadCompleteListen(new RowVoiceView.OnLoadCompleteListen() {
            @Override
            public void onitemclick(VoicesEntity voicesEntity, int position) {
                mExpandableTextView.setText(voicesEntity.getSupplement());
                mquestiondetails_voice.setVoiceBackground(true);
                mquestiondetails_voice.setCanPaly(true);
                mquestiondetails_voice.setVoiceText("立即播放");
                mquestiondetails_voice.setFreeText();
                mquestiondetails_voice.setFreetext(entity.getAsk().getListenPrice() + "");
            }


            @Override
            public void onstartclick(int position) {

            }
        });

        // The listen count is hidden when it is empty or exactly "0".
        if (!TextUtils.isEmpty(entity.getAsk().getListenCount()) && !"0".equals(entity.getAsk().getListenCount())) {
            mquestiondetails_tinggguo.setText("听过" + entity.getAsk().getListenCount());
        } else {
            mquestiondetails_tinggguo.setVisibility(View.GONE);
        }

        mguoqi_time.setText(entity.getAsk().getExpireHours());  //还剩多少时间

        // Type "0" shows both sections whatever the status. "1" is the asker and "2" the teacher,
        // each further split by status. Any other Type or status changes nothing here.
        switch (Type) {
            case "0":
                myihuoda.setVisibility(View.VISIBLE);
                mallansered.setVisibility(View.VISIBLE);
                break;
            case "1":
                switch (AskAskStatus) {
                    case "1":
                        //待回答
                        myihuoda.setVisibility(View.GONE);
                        mallansered.setVisibility(View.VISIBLE);
                        myiGuoqi.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the button's space in the row, unlike the GONE used for
                        // status "3".
                        mguoqi_btn.setVisibility(View.INVISIBLE);
                        mshow_text.setText("请耐心等待\n导师很快就来回答哦~");
                        break;
                    case "2":
                        //已回答
                        myihuoda.setVisibility(View.VISIBLE);
                        mallansered.setVisibility(View.VISIBLE);
                        break;

                    case "3":
                        //已过期
                        myihuoda.setVisibility(View.GONE);      //隐藏已回答
                        mallansered.setVisibility(View.VISIBLE);
                        myiGuoqi.setVisibility(View.VISIBLE);
                        mguoqi_btn.setVisibility(View.GONE);
                        mshow_text.setText("导师有点忙,再接再厉哦~");
                        break;
                }
                break;
            case "2":
                switch (AskAskStatus) {
                    case "1":
                        //待回答
                        myihuoda.setVisibility(View.GONE);
                        mallansered.setVisibility(View.GONE);
                        // For the teacher with status "1", only the answer recording area is
                        // opened; the other two sections are hidden.
                        manster_layout.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        //已回答
                        manster_layout.setVisibility(View.GONE);
                        myihuoda.setVisibility(View.VISIBLE);
                        mallansered.setVisibility(View.GONE);
                        break;

                    case "3":
                        //已过期
                        myihuoda.setVisibility(View.GONE);
                        mallansered.setVisibility(View.GONE);
                        myiGuoqi.setVisibility(View.VISIBLE);
                        mshow_text.setText("优质的回答会有更多人旁听哦~");
                        break;
                }
                break;
        }

    }

    /**
     * onVoiceRecordComplete stores the recording, and LuYinSuccess checks the stored length rather
     * than its own arguments. If LuYinSuccess arrives with no earlier completion, voiceleng is 0
     * and the toast shows.
     */
    private void setRecord() {
        mrecord_view.setVoiceRocordrListen(new PostedVoiceRecorderView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                filepath = voiceFilePath;
                voiceleng = voiceTimeLength;
            }

            @Override
            public void LuYinSuccess(String voiceFilePath, int voiceTimeLength) {
                // Under 10 shows a toast, e.g. 8 is rejected. 12 opens ChooseQuestionTypeActivity
                // with the path, length and ask id.
                if (voiceleng < 10) {
                    showShortToast("语音回答最短10秒");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstant.PATH, filepath);
                    bundle.putInt(AppConstant.Length, voiceleng);
                    bundle.putString(AppConstant.AskId, askId);
                    startActivity(ChooseQuestionTypeActivity.class, bundle);
                }


            }
        });
    }


    /**
     * Stops the shared audio player, any voice playing through the static listener and the
     * recorder's playback, so no sound continues after the screen leaves the foreground. It then
     * cancels this activity's requests and unregisters from EventBus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying) {
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
        }
        if (mrecord_view != null) {
            mrecord_view.stopPlayVoice();
        }
        HttpUtils.cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the request code and grant results on EventBus as a ConstantEntity, so components
     * that asked for a permission can get the answer through their EventBus subscription.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EventBus.getDefault().post(new ConstantEntity(requestCode, grantResults));
    }
}
