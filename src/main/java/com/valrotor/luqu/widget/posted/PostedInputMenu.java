/*
 * A bottom input menu with four tabs (voice, text, picture, answer) that share one FrameLayout
 * container, so at most one panel shows at a time. Each tap first runs hideView, which empties the
 * container and greys every label; the tapped tab then highlights itself and puts its panel into
 * the container through addContainerView. lastposition, VoiceIsshow and AnswerIsshow let a second
 * tap on the voice or answer tab close its panel. The picture tab checks three runtime permissions
 * and requests any that are missing; when the forwarded result reports all granted, the picker
 * opens. Opening a panel calls the host callback with clickKeyboard(false).
 */
package com.valrotor.luqu.widget.posted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.PicCode;
import com.valrotor.luqu.bean.SmallClassListEntity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class PostedInputMenu extends LinearLayout implements View.OnClickListener {
    private LinearLayout mchoose_voice, mchoose_text, mchoose_pic, mchoose_anser;
    private ImageView mvoice_image, mvoice_text, msend_pic, manser_image;
    private TextView mvoice_textview, minput_text, mpic_anser, manser_text;
    private FrameLayout container;
    private LinearLayout linearLayout;
    /**
     * Set true when the voice panel opens and cleared by hideView, together with isReward for the
     * answer panel.
     */
    private boolean isVoice;
    private boolean isReward;
    /**
     * These flags survive hideView; only the toggle branches in onClick and onBackPressed clear
     * them, which is what lets a repeated tap tell open from closed.
     */
    private boolean VoiceIsshow;
    private boolean AnswerIsshow;
    PostedVoiceSend postedVoiceSend;
    private PostedVoiceRecorderView recorderView;
    private CommentEditText inputtext;
    private Context context;
    /**
     * Filled by the picker or by setChoosepathList, and emptied before each picker launch.
     */
    private ArrayList<String> pathlist = new ArrayList<>();
    private int type = 1;
    private int pageindex = 1;
    List<SmallClassListEntity> smallClassListEntityList = new ArrayList<SmallClassListEntity>();
    private String text = "";
    private String xiaokeId = "";

    /**
     * The other two constructors delegate here, so init runs once per instance with the context
     * field already assigned, which Mylinearlayout creation in init relies on.
     */
    public PostedInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public String getXiaokeId() {
        return xiaokeId;
    }

    public void setXiaokeId(String xiaokeId) {
        this.xiaokeId = xiaokeId;
    }

    private CustomTitleBar titleBar;

    public CustomTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Returns null until the voice panel has been opened once, because recorderView is only
     * created in ShowVoice; afterwards it reflects the most recently created recorder.
     */
    public Handler getMicImageHandler() {
        Handler micImageHandler = null;
        if (recorderView != null) {
            micImageHandler = recorderView.getMicImageHandler();
        }
        return micImageHandler;
    }

    public Handler gethandler() {
        Handler handler = null;
        if (recorderView != null) {
            handler = recorderView.gethandler();
        }
        return handler;
    }

    public void setTitleBar(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public LinearLayout getMchoose_voice() {
        return mchoose_voice;
    }

    public LinearLayout getMchoose_text() {
        return mchoose_text;
    }

    public LinearLayout getMchoose_pic() {
        return mchoose_pic;
    }

    public LinearLayout getMchoose_anser() {
        return mchoose_anser;
    }


    public PostedInputMenu(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * defStyleAttr is dropped; styling comes only from attrs.
     */
    public PostedInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        this.context = context;
    }

    static final String EXTENSION = ".amr";
    private RecyclerView recycleview;
    private Mylinearlayout mylinearlayout;

    /**
     * The layout must be inflated into this view first, since every findView below searches the
     * inflated children. The editor and Mylinearlayout are built once here and reused on every
     * later open of their tabs.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.widget_posted_input_menu, this);
        mchoose_voice = findView(R.id.choose_voice);
        mchoose_text = findView(R.id.choose_text);
        mchoose_pic = findView(R.id.choose_pic);
        mchoose_anser = findView(R.id.choose_anser);
        container = findView(R.id.extend_menu_container);
        mvoice_image = findView(R.id.voice_image);
        mvoice_text = findView(R.id.send_text);
        msend_pic = findView(R.id.pic_image);
        manser_image = findView(R.id.voice_anser);
        mvoice_textview = findView(R.id.voice_text);
        minput_text = findView(R.id.input_text);
        mpic_anser = findView(R.id.pic_anser);
        manser_text = findView(R.id.anser_text);
        mylinearlayout = new Mylinearlayout(context);
        addRecycleview();
        AnswerClick();
        inputtext = new CommentEditText(getContext());
        inputtext.setSendEditType(2);
        inputtext.setHintEdit("说点什么吧...");
        inputtext.setsendOnclick(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mchoose_voice.setOnClickListener(this);
        mchoose_text.setOnClickListener(this);
        mchoose_pic.setOnClickListener(this);
        mchoose_anser.setOnClickListener(this);
    }

    private void addRecycleview() {
    }

    public void AnswerClick() {
    }

    private void AnswerRefresh() {
    }

    private void AnswerRefresh2() {
        pageindex = 1;
    }

    /**
     * The cast is unchecked, so the declared type of the receiving field picks T; an id whose view
     * has another type fails with ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Starting from a cleared container, grey labels and deselected icons means each branch
        // only has to switch on its own tab.
        hideView();
        mvoice_image.setSelected(false);
        mvoice_text.setSelected(false);
        msend_pic.setSelected(false);
        manser_image.setSelected(false);
        switch (v.getId()) {
            case R.id.choose_voice:
                // Example: the voice panel is open (lastposition 1, VoiceIsshow true) and voice is
                // tapped again; hideView has emptied it, this branch hides the container and
                // clears the flag. If the last tab was 4, ShowVoice opens a fresh panel instead.
                if (lastposition == 1) {
                    if (VoiceIsshow) {
                        container.setVisibility(GONE);
                        VoiceIsshow = false;
                    } else {
                        ShowVoice();
                    }
                } else {
                    ShowVoice();
                }
                break;
            case R.id.choose_text:
                lastposition = 2;
                if (callback != null) {
                    callback.clickKeyboard(false);
                }
                // The text tab keeps no boolean; its open state is read from the label caption, so
                // ShowVoice, startPic and onBackPressed reset the caption to make the next tap
                // open the editor again.
                text = minput_text.getText().toString();
                if ("文字".equals(text)) {
                    minput_text.setText("收起");
                    minput_text.setTextColor(getResources().getColor(R.color.main_color));
                    mvoice_text.setSelected(true);
                    addContainerView(inputtext);
                } else {
                    hideView();
                    minput_text.setText("文字");
                }
                break;
            case R.id.choose_pic:
                // lastposition becomes 3 whether or not the picker opens, because the permission
                // check may only have started an asynchronous request.
                isHavepermissions();
                lastposition = 3;
                break;
            case R.id.choose_anser:
                if (lastposition == 4) {
                    if (AnswerIsshow) {
                        container.setVisibility(GONE);
                        AnswerIsshow = false;
                    } else {
                        ShowAnswer();
                    }
                } else {
                    ShowAnswer();
                }
                break;
        }

    }

    /**
     * A new recorder view replaces the previous one on every open, so the handler and voice
     * getters always refer to the latest instance.
     */
    private void ShowVoice() {
        lastposition = 1;
        VoiceIsshow = true;
        type = 1;
        minput_text.setText("文字");
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        isVoice = true;
        mvoice_textview.setTextColor(getResources().getColor(R.color.main_color));
        mvoice_image.setSelected(true);
        recorderView = new PostedVoiceRecorderView(getContext());
        addContainerView(recorderView);
    }

    private void ShowAnswer() {
        lastposition = 4;
        AnswerIsshow = true;
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        isReward = true;
        manser_text.setTextColor(getResources().getColor(R.color.main_color));
        manser_image.setSelected(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The panel gets a fixed height of 250dp, converted to pixels by DisplayUtil for the
        // device density.
        params.height = DisplayUtil.dip2px(250);
        mylinearlayout.setLayoutParams(params);
        addContainerView(mylinearlayout);
        showSmallList();
    }

    private List<String> missingPermissions = new ArrayList<>();


    /**
     * The list is emptied before being passed to AppUtils.chooseMorePic with 1 and request code
     * 123, so older paths do not carry into the new selection.
     */
    private void startPic() {
        minput_text.setText("文字");
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        mpic_anser.setTextColor(getResources().getColor(R.color.main_color));
        msend_pic.setSelected(true);
        if (pathlist != null) {
            pathlist.clear();
        }
        AppUtils.chooseMorePic(getContext(), 1, 123, pathlist);
    }

    /**
     * isHavepermissions reads these by index: 0 camera, 1 read storage, 2 write storage.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 0 means no tab yet; 1 voice, 2 text, 3 picture, 4 answer.
     */
    private int lastposition = 0;

    public void isHavepermissions() {
        // Below API 23 permissions are granted at install time, so the picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraResult = ContextCompat.checkSelfPermission(context, permissions[0]);
            int readResult = ContextCompat.checkSelfPermission(context, permissions[1]);
            int writeResult = ContextCompat.checkSelfPermission(context, permissions[2]);
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            if (cameraResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
                startPic();
            } else {
                // Only the missing permissions are requested. Example: camera granted, storage
                // not, gives permissionsToRequest of read and write storage.
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                permissionsToRequest = missingPermissions.toArray(new String[missingPermissions.size()]);
                startRequestPermission();
            }
        } else {
            startPic();
        }
    }

    private String[] permissionsToRequest;

    private int ResultCode = 456;

    /**
     * Requires the view's context to be an Activity. The result goes to that Activity, and code
     * 456 is what lets onEventMainThread recognise it.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions((Activity) getContext(), permissionsToRequest, ResultCode);
    }

    /**
     * Only the size matters: any entry means at least one permission was refused.
     */
    private List<Integer> deniedResults = new ArrayList<>();

    // Handles the permission request result forwarded as a PicCode event
    public void onEventMainThread(PicCode entry) {
        if (entry != null) {
            int requestcode = entry.getRequestcode();
            int[] grantResults = entry.getGrantResults();
            LogUtils.e("=================" + requestcode);
            // Events for other request codes are ignored, as is an empty grant array, which
            // Android returns when the request is interrupted. Example: grants of granted, denied
            // give one denied entry and the dialog; all granted opens the picker.
            if (requestcode == ResultCode && grantResults.length != 0) {
                if (deniedResults != null) {
                    deniedResults.clear();
                } else {
                    deniedResults = new ArrayList<>();
                }
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        deniedResults.add(grantResults[i]);
                    }
                }
                if (deniedResults.size() > 0) {
                    AskForPermission();
                } else {
                    startPic();
                }
            }
        }
    }

    /**
     * Shows a one-button bottom dialog whose button only dismisses it; no new request is made, so
     * the user must grant access in system settings.
     */
    private void AskForPermission() {
        CustomTypeDialog dialog = new CustomTypeDialog(context);
        dialog.setDialogType(CustomTypeDialog.DIALOG_BOTTOM_ONE_BTN);
        dialog.setContent("请到应用权限管理打开录音和读写权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String xiaokeid;

    /**
     * Copies the id set by setXiaokeId when the answer panel opens.
     */
    public void showSmallList() {
        xiaokeid = getXiaokeId();
    }

    /**
     * Container visibility, icon selection, the text caption and the voice and answer toggle flags
     * are left as they are; callers that need those reset do it themselves.
     */
    public void hideView() {
        isVoice = false;
        isReward = false;
        container.removeAllViews();
        mvoice_textview.setTextColor(getResources().getColor(R.color.grey));
        minput_text.setTextColor(getResources().getColor(R.color.grey));
        mpic_anser.setTextColor(getResources().getColor(R.color.grey));
        manser_text.setTextColor(getResources().getColor(R.color.grey));
    }


    /**
     * Clearing before adding keeps the container to a single child, which onBackPressed relies on
     * when it checks the child count.
     */
    private void addContainerView(View view) {
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(VISIBLE);
    }

    /**
     * Returns false when a panel was open and has just been closed, and true when the container
     * was already empty. The toggle flags and caption are reset here as well, because hideView
     * does not touch them.
     */
    public boolean onBackPressed() {
        boolean consumed = true;
        if (container.getChildCount() != 0) {
            hideView();
            // The panel is closed, so the next tap on its tab opens it again.
            VoiceIsshow = false;
            AnswerIsshow = false;
            minput_text.setText("文字");
            consumed = false;
        }
        return consumed;
    }

    /**
     * Before the voice panel has ever opened these fall back to an empty path and a length of 0.
     */
    public String getVoiceFilePath() {
        return recorderView != null ? recorderView.getVoiceFilePath() : "";
    }

    public int getVoiceLength() {
        return recorderView != null ? recorderView.getVoiceLength() : 0;
    }

    public void setPostedVoiceSend(PostedVoiceSend postedVoiceSend) {
        this.postedVoiceSend = postedVoiceSend;
    }

    public interface PostedVoiceSend {
        void onVoiceSend(String path, int length);
    }

    public void setPostedMenuCallback(PostedMenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Resets the current recorder, if one exists, before emptying the container; the voice and
     * answer toggle flags stay as they are.
     */
    public void clear() {
        if (recorderView != null) {
            recorderView.clear();
        }
        hideView();
    }

    /**
     * The entries are copied into the list this view owns, so later changes to the caller's list
     * have no effect here; a null argument throws from addAll.
     */
    public void setChoosepathList(List<String> mpathlist) {
        this.pathlist.clear();
        this.pathlist.addAll(mpathlist);
    }

    public FrameLayout getFramelayout() {
        return container;
    }

    public PostedVoiceRecorderView getRecorderView() {
        return recorderView;
    }

    /**
     * Unlike the getters above, this one does not check for null, so it needs the voice panel to
     * have been opened at least once.
     */
    public TextView sendVoiceView() {
        return recorderView.sendBtn();
    }

    public CommentEditText getSendView() {
        return inputtext;
    }

    private PostedMenuCallback callback;

    /**
     * clickKeyboard(false) is sent whenever the voice, picture or answer panel opens and on every
     * tap of the text tab.
     */
    public interface PostedMenuCallback {
        void clickKeyboard(boolean isFouces);

        void onChangeMoney(String position);
    }
}
