/*
 * Shows one question fetched from the server by its id and lets the user record a voice reply to
 * it. initView reads the id from the launching intent, starts the fetch and installs the recorder
 * callbacks. The fetch's success handler fills in the asker's portrait, name, date, price and
 * text, the teacher badge, and the private or public marker. Once a recording finishes, its file
 * path, its length and the question id are passed on to ChooseQuestionTypeActivity. On pause the
 * recorder is disabled and voice playback through RecordUtils or RowVoicePlayClickListener2 is
 * stopped.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.AnserListEntity;
import com.valrotor.luqu.bean.question.IJionQuestionBean;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;
import com.valrotor.luqu.widget.posted.PostedVoiceRecorderView;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.EaseImageView;
import com.valrotor.luqu.widget.view.SharePopuwindow;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionDetailsActivity extends MtBaseActivity {

    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    @Bind(R.id.record_view)
    PostedVoiceRecorderView mrecord_view;

    @Bind(R.id.no_ask_user_TeacherPortrait)
    EaseImageView mno_ask_user_TeacherPortrait;
    @Bind(R.id.no_ask_user_isvip)
    ImageView mno_ask_user_isvip;
    @Bind(R.id.no_ask_user_username)
    TextView mno_ask_user_username;
    @Bind(R.id.no_ask_user_time)
    TextView mno_ask_user_time;
    @Bind(R.id.no_ask_user_money)
    TextView mno_ask_user_money;
    @Bind(R.id.no_ask_s_time)
    TextView mno_ask_s_time;
    @Bind(R.id.no_ask_user_content)
    TextView mno_ask_user_content;
    @Bind(R.id.ask_type_image)
    ImageView mask_type_image;
    @Bind(R.id.ask_type_tv)
    TextView mask_type_tv;
    @Bind(R.id.anster_layout)
    LinearLayout manster_layout;


    private List<String> checklisttype = new ArrayList<String>();
    /**
     * Set by onVoiceRecordComplete and read by LuYinSuccess; it stays empty until a recording
     * completes.
     */
    private String filepath = "";
    private String tag = "";
    /**
     * Question id from the intent extras; it is sent as the AskId field of the fetch and forwarded
     * to ChooseQuestionTypeActivity.
     */
    private String AskId = "";
    private int voiceleng;

    private AnserListEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.layout_questiondetails;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar.setTitle("问答详情");
        // Without extras no fetch is made, so the detail views keep whatever the layout shows,
        // while the recorder is still set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AskId = bundle.getString(AppConstant.AskId);
            GetAskInfo();
        }
        setRecord();
    }

    private void setRecord() {
        mrecord_view.setVoiceRocordrListen(new PostedVoiceRecorderView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                filepath = voiceFilePath;
                voiceleng = voiceTimeLength;
            }

            // Forwards the path and length stored by onVoiceRecordComplete rather than its own
            // arguments, so it relies on that callback having run first for this recording. AskId
            // goes along so the next screen knows which question the reply belongs to.
            @Override
            public void LuYinSuccess(String voiceFilePath, int voiceTimeLength) {
                Bundle bundle = new Bundle();
                bundle.putString(AppConstant.PATH, filepath);
                bundle.putInt(AppConstant.Length, voiceleng);
                bundle.putString(AppConstant.AskId, AskId);
                startActivity(ChooseQuestionTypeActivity.class, bundle);
            }
        });

    }

    /**
     * Stops audio when the user leaves the screen. Recording is disabled first, then the shared
     * RecordUtils player is paused and stopped. Last, the voice row that
     * RowVoicePlayClickListener2 tracks as current is stopped, but only if it reports playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mrecord_view != null) {
            mrecord_view.disAbleRecord();
        }
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (RowVoicePlayClickListener2.currentPlayListener != null && RowVoicePlayClickListener2.isPlaying)
            RowVoicePlayClickListener2.currentPlayListener.stopPlayVoice();
    }


    /**
     * Posts the question id to the Enroll/Ask/GetAskInfo endpoint and hands the parsed
     * IJionQuestionBean to setdata. A failure is ignored, leaving the views unfilled.
     */
    public void GetAskInfo() {
        Map<String, String> map = new HashMap<String, String>();
        HttpEntity entity = new HttpEntity();
        map.put("AskId", AskId);
        entity.setMap(map);
        entity.setTag("Enroll/Ask/GetAskInfo");
        PostRequest request = HttpUtils.post(entity);
        // Tagging the request with the activity lets HttpUtils.cancelTag cancel it by that tag.
        request.tag(QuestionDetailsActivity.this).execute(new DialogCallback<IJionQuestionBean>(QuestionDetailsActivity.this, true) {

            @Override
            public void onSuccess(IJionQuestionBean askBean, Call call, Response response) {
                setdata(askBean);
            }


            @Override
            public void onFailure(TentativeJson jso) {
            }
        });
    }


    /**
     * Fills the views from the fetched bean and expects getAsker, getAsk and getTeacher each to
     * return an object.
     */
    private void setdata(final IJionQuestionBean askBean) {


        AppUtils.getImageLoader().displayImage(QuestionDetailsActivity.this, askBean.getAsker().getAskerPortrait(), mno_ask_user_TeacherPortrait, R.drawable.youkemr);
        mno_ask_user_username.setText(askBean.getAsker().getAskerNickName());
        mno_ask_user_time.setText(askBean.getAsk().getAskDate());
        mno_ask_user_money.setText("¥" + askBean.getAsk().getAskPrice());
        mno_ask_user_content.setText(askBean.getAsk().getAskContent());
        // A signed teacher gets the sign badge even when also authenticated, and an authenticated
        // one gets the VIP badge. With neither flag the image is left as the layout set it.
        if (askBean.getTeacher().isIsSign()) {
            mno_ask_user_isvip.setImageResource(R.drawable.is_sign);
        } else {
            if (askBean.getTeacher().isIsAuth()) {
                mno_ask_user_isvip.setImageResource(R.drawable.is_vip);
            }
        }

        // The type is turned into a string before comparing, so the check works the same for a
        // numeric or a text value: 1 marks a private question and 0 a public one. Only public
        // questions get the share icon in the title bar. Any other value leaves the type image,
        // the label and the title bar untouched.
        if ("1".equals(askBean.getAsk().getAskType() + "")) {
            mask_type_image.setImageResource(R.drawable.question_pirvate_put);
            mask_type_tv.setText("私密提问");
        } else if ("0".equals(askBean.getAsk().getAskType() + "")) {
            mask_type_image.setImageResource(R.drawable.question_public_put);
            mask_type_tv.setText("公开提问");
            titleBar.setRightImageResource(R.drawable.share_image);
            titleBar.getRightImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built with empty title, link, content and logo strings and
                    // shown anchored to the title bar.
                    SharePopuwindow sharePopuwindow = new SharePopuwindow(getContext(), 2);
                    sharePopuwindow.setShareTitle("");
                    sharePopuwindow.setShareUrl("");
                    sharePopuwindow.setShareContent("");
                    sharePopuwindow.setShareLoGoUrl("");
                    sharePopuwindow.show(titleBar);
                }
            });
        }


    }


}
