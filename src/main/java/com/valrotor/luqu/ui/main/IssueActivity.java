/*
 * Screen for writing a post made of text plus one attachment panel at a time (pictures, a chosen
 * lesson entry, a voice recording or a link) and sending it through HttpInstance. The four toolbar
 * icons swap prebuilt panels into fl_addview. lastclickposition holds the current panel (1 to 4)
 * and CoterieObjectType holds the send mode as a string ("0" text only, "1" to "4" otherwise);
 * clean asks before it discards content when the user switches panels. The title bar's publish
 * text is recoloured red when something could be sent and grey otherwise, from the content text,
 * piclist, entity, the recorder and the link field. Publishing dispatches on CoterieObjectType to
 * an Up* method: pictures and voice are uploaded first, and the post is created from the upload
 * callback through UpDynamic. Each request is started on HttpInstance.getInstance() and then gets
 * its callback through setOnSuccessListen.
 */
package com.valrotor.luqu.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.IssUerCode;
import com.valrotor.luqu.bean.XiaoKeListEntity;
import com.valrotor.luqu.ui.adapter.CommentAdapter;
import com.valrotor.luqu.utils.BitmapHelper;
import com.valrotor.luqu.utils.EditTextChangedListenerUtil;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.posted.IssueLinkLayout;
import com.valrotor.luqu.widget.posted.IssueVideoLayout;
import com.valrotor.luqu.widget.posted.PicLayout;
import com.valrotor.luqu.widget.posted.PostedVoiceRecorderView_Topic;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class IssueActivity extends MtBaseActivity implements View.OnClickListener, View.OnTouchListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.iv_video)
    ImageView iv_video;
    @Bind(R.id.iv_voice)
    ImageView iv_voice;
    @Bind(R.id.iv_link)
    ImageView iv_link;
    @Bind(R.id.fl_addview)
    FrameLayout fl_addview;

    private TextView tv_issue;
    private TextView tv_picsize;
    private TextView tv_xiaoke_selete;
    private PicLayout picLayout;
    private IssueLinkLayout linkLayout;
    private PostedVoiceRecorderView_Topic rodeview;
    private IssueVideoLayout videoLayout;

    /**
     * Target id sent with every create request; it stays empty unless initView finds a non-empty
     * extras map.
     */
    private String CoterieId = "";
    /**
     * Send mode read by the publish listener: "0" text, "1" pictures, "2" lesson entry, "3" voice,
     * "4" link; it starts as text only.
     */
    private String CoterieObjectType = "0";
    private String VoiceDuration = "";

    private RecyclerView recyclerView;
    private EditText et_link;

    /**
     * Selected picture paths; the CommentAdapter is built on this same list, so it is changed in
     * place and each change is followed by notifyDataSetChanged.
     */
    private List<String> piclist = new ArrayList<>();
    /**
     * Current panel: 1 pictures, 2 lesson, 3 voice, 4 link; starting at 1 makes the first picture
     * tap take the same-panel branch in onClick.
     */
    private int lastclickposition = 1;
    private CommentAdapter adapter;
    private MyGridView myGridView;

    private List<XiaoKeListEntity> xiaokelist;
    private boolean issucceed;
    /**
     * Lesson entry attached in panel 2; null means nothing is attached, which the colour and
     * switching logic treat as empty.
     */
    private XiaoKeListEntity entity;
    private ImageView iv_video_pic;
    private ImageView iv_play;
    private ImageView iv_delete;
    /**
     * Extras map from the launching intent; picture, voice and link posts are created only when it
     * is non-null and has entries.
     */
    private Map mapvalue;
    /**
     * Compressed copies produced by UpPicData, emptied at the start of each picture publish.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * Set by onTouch when the scroll view is touched (which also hides the panel), so that the
     * next tap on the current icon shows the panel again instead of closing it; that tap resets
     * it.
     */
    private boolean isonTouch;
    /**
     * Toggle for repeated taps on the current panel's icon: false means the next tap opens the
     * panel and sets it, true means the next tap closes and checks the panel and clears it.
     * Switching panels through clean leaves it unchanged.
     */
    private boolean Isoneself = false;
    /**
     * Rebuilt on each permission check with only the permissions not yet granted;
     * permissionsToRequest is its array form, handed to requestPermissions.
     */
    private List<String> missingPermissions = new ArrayList<>();
    private List<Integer> deniedResults = new ArrayList<>();
    private String[] permissionsToRequest;

    /**
     * Camera, read storage and write storage, in the index order 0 to 2 that isHavepermissions
     * reads them by.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult compares against before acting on grant
     * results.
     */
    private int permissionRequestCode = 0x315;


    @Override
    public int getLayoutId() {
        return R.layout.activity_issue;
    }

    /**
     * Routes the toolbar icons to this activity's onClick; the bound icon fields are dereferenced
     * here, so binding must already have happened.
     */
    @Override
    public void initPresenter() {
        iv_pic.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_link.setOnClickListener(this);
    }


    @Override
    public void initView() {
        SetTranslanteBar();
        //修改修改状态栏
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        // Only the values of the extras map are used; its keys are ignored.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(AppConstant.URL_KEY)) {
                mapvalue = (Map) bundle.getSerializable(AppConstant.URL_KEY);
                LogUtils.e(mapvalue + "接收");
                if (!mapvalue.isEmpty()) {
                    Iterator iterator = mapvalue.keySet().iterator();
                    while (iterator.hasNext()) {
                        Object key = iterator.next();
                        // Every value overwrites CoterieId, so with several entries the one the
                        // key iterator yields last is kept; a single entry whose value is 42 gives
                        // "42".
                        CoterieId = mapvalue.get(key).toString();
                    }
                }
            }
        }
        // settitle assigns tv_issue, which IssuseClick, IssuseColorClick and deleteXiaokeClick
        // below dereference, so it must run first.
        settitle();
        EditTextChangedListenerUtil.EditextChangedListener(this, et_content, tv_count, 2000);
        // The four panels are built once here with a 279dp height and later placed into fl_addview
        // by addview; linkLayout and videoLayout share one LayoutParams object.
        rodeview = new PostedVoiceRecorderView_Topic(this);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param1.height = DisplayUtil.dip2px(279);
        rodeview.setLayoutParams(param1);

        linkLayout = new IssueLinkLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtil.dip2px(279);
        linkLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        linkLayout.setLayoutParams(params);
        // The link field comes from the link panel; EditLinkeClick attaches the watcher that
        // recolours publish from the link text.
        et_link = linkLayout.getEditLink();
        EditLinkeClick(et_link);

        videoLayout = new IssueVideoLayout(this);
        videoLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        videoLayout.setLayoutParams(params);
        // Child views of the video panel are fetched now because clean, deleteXiaokeClick and
        // CleanXiaoKe use them later.
        tv_xiaoke_selete = (TextView) videoLayout.getSeleteXiaokeView();
        iv_video_pic = (ImageView) videoLayout.getVideoPicView();
        iv_play = (ImageView) videoLayout.getPlayView();
        iv_delete = (ImageView) videoLayout.getDeleteView();


        picLayout = new PicLayout(this);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.height = DisplayUtil.dip2px(279);
        picLayout.setLayoutParams(param);
        // setAdapter below needs myGridView, and the picture callbacks need tv_picsize, so these
        // lookups must come first.
        myGridView = picLayout.getMyGridView();
        tv_picsize = picLayout.getPicsizeView();

        // Touching the scroll view runs onTouch, which hides the panel and sets isonTouch.
        scrollView.setOnTouchListener(this);
        // These hookups dereference tv_issue, iv_delete, myGridView and et_content, so they must
        // stay after settitle and the panel lookups above.
        GoneFrameLayout();
        setAdapter();
        seleteXiaokeClick();
        IssuseColorClick();
        IssuseClick();
        deleteXiaokeClick();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Hides the keyboard and deselects all four icons first; each branch then reselects
        // whichever icon should end up active.
        closeinput();
        //        设置按钮不在处于点击状态
        iv_pic.setSelected(false);
        iv_video.setSelected(false);
        iv_voice.setSelected(false);
        iv_link.setSelected(false);

        switch (v.getId()) {
            // Each icon case follows one pattern. If another panel is current, clean decides
            // whether to switch. If this panel is current and open and a touch hid it, it is shown
            // again. If it is open and not hidden, Clean* closes it and keeps the icon selected
            // only when content remains. Otherwise it opens and becomes the send mode. Trace from
            // the start state (panel 1, toggle false): tap 1 opens pictures with mode "1", tap 2
            // closes via CleanPic, tap 3 opens again.
            case R.id.iv_pic:
                //判断上一次点击的是什么
                if (lastclickposition != 1) {
                    //            1.判断是否已选择了数据 判断上一次是什么
                    clean(lastclickposition, iv_pic, picLayout, 1);
                } else {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_pic.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanPic();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        iv_pic.setSelected(true);
                        lastclickposition = 1;
                        CoterieObjectType = "1";
                        addview(picLayout);
                    }
                }
                break;
            case R.id.iv_video:
                // Video panel, number 2, with the same pattern as the picture case; closing it
                // uses CleanXiaoKe.
                if (lastclickposition != 2) {
                    clean(lastclickposition, iv_video, videoLayout, 2);
                } else {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_video.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanXiaoKe();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 2;
                        iv_video.setSelected(true);
                        addview(videoLayout);
                        CoterieObjectType = "2";
                    }
                }
                break;
            case R.id.iv_voice:
                // Voice panel, number 3; closing it through CleanVoice can also drop the mode back
                // to "0" when nothing was recorded.
                if (lastclickposition != 3) {
                    clean(lastclickposition, iv_voice, rodeview, 3);
                } else {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_voice.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanVoice();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 3;
                        iv_voice.setSelected(true);
                        addview(rodeview);
                        CoterieObjectType = "3";
                    }
                }
                break;
            case R.id.iv_link:
                // Link panel, number 4; closing it through CleanLink keeps the icon selected when
                // the field has text.
                if (lastclickposition != 4) {
                    clean(lastclickposition, iv_link, linkLayout, 4);
                } else {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_link.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanLink();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 4;
                        iv_link.setSelected(true);
                        CoterieObjectType = "4";
                        addview(linkLayout);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * android 动态权限申请的步骤
     * 1.将危险权限在Manisfest.xml里面配置权限
     * 2.手动动态检测权限申请结果
     * 3.获取权限或者授权结果，如果权限已授权则相对应的进行操作，如果未授权
     * 4.解析返回的请求码判断是否匹配
     * 5.查看是否用户拒绝授权
     * 5.1用户允许授权，进行相对应的操作
     * 5.2用户拒绝授权，弹出框提示用户授权
     */

    public void isHavepermissions() {//检测是否有权限
        //  android系统大于等于23的时候进行权限检测
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //  判断是否有拍照和存储权限
            int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            // On API 23 and above, if any of the three permissions is missing, only the missing
            // ones are requested and the picker opens later from onRequestPermissionsResult; when
            // all are granted, or below API 23, the picker opens at once.
            int readPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int writePermission = ContextCompat.checkSelfPermission(this, permissions[2]);
            // onDestroy nulls this list, so it is recreated here instead of cleared in that case.
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                // Re-checks all three by index to collect just the denied ones; for example, only
                // write storage missing gives a one-element request array.
                for (int i = 0; i < permissions.length; i++) {
                    int resultCode = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (resultCode != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                permissionsToRequest = missingPermissions.toArray(new String[missingPermissions.size()]);
                startRequestPermission();
            } else {
                // 9 matches the "/9" picture counter, and 123 is the request code onActivityResult
                // looks for; the current piclist is passed along as an ArrayList.
                AppUtils.chooseMorePic(this, 9, 123, (ArrayList<String>) piclist);
            }
        } else {
            AppUtils.chooseMorePic(this, 9, 123, (ArrayList<String>) piclist);
        }
    }

    /**
     * 申请权限
     */

    private void startRequestPermission() {
        // The answer arrives in onRequestPermissionsResult tagged with permissionRequestCode.
        ActivityCompat.requestPermissions((Activity) getContext(), permissionsToRequest, permissionRequestCode);
    }

    /**
     * 发布--发布选中的文本
     */
    private void IssuseClick() {
        // The content is read when publish is tapped, and CoterieObjectType picks the path; a
        // value outside "0" to "4" does nothing. The picture, lesson and link paths fall back to a
        // text post when their attachment is empty, resetting the mode to "0".
        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_content.getText().toString();
                //   判断选择发布的类型
                switch (CoterieObjectType) {
                    case "0":
                        //                        进行文字发布
                        UpText(str);
                        break;
                    case "1":
                        //                        进行图片的发布
                        UpPicData(str);
                        break;
                    case "2":
                        //                        进行视频发布
                        UpXiaoKeList(str);
                        break;
                    case "3":
                        //                        进行语音发布
                        UpVoicePahtAndDuration(str);
                        break;
                    case "4":
                        //                        进行链接的发布
                        UpLink(str);
                        break;
                }
            }
        });
    }

    /**
     * 触摸或点击输入框时，隐藏 framelayout布局
     */
    private void GoneFrameLayout() {
        // Touching or clicking the content field hides the attachment panel; the touch listener
        // returns false so the EditText still handles the event and takes focus.
        if (et_content != null) {
            et_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    fl_addview.setVisibility(View.GONE);
                    return false;
                }
            });

            et_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fl_addview.setVisibility(View.GONE);
                }
            });
        }
    }

    private void seleteXiaokeClick() {
    }

    private void showxiaoke() {
    }

    /**
     * 点击进行播放
     */
    private void xiaokeplay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("播放");
            }
        });
    }

    private void deleteXiaokeClick() {
        // Drops the attached lesson entry; entity is null after the first check, so the colour
        // then follows the content text only: grey when empty, red otherwise.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null) {
                    entity = null;
                    if (iv_video_pic != null) {
                    }
                }
                if (entity == null) {
                    if (et_content.getText().toString().length() <= 0) {
                        tv_issue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                    }
                } else {
                    tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                }
            }
        });
    }

    /**
     * 监听输入内容，修改发布按钮的颜色
     */

    private void IssuseColorClick() {
        // After every content edit, publish is recoloured for the current panel: red when the text
        // or that panel's attachment gives something to send, grey otherwise.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (lastclickposition) {
                    case 1:
                        // Grey only when there are no pictures and no text, so one picture with
                        // empty text or text with no pictures gives red.
                        if (piclist.isEmpty()&&et_content.getText().toString().length()<=0) {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        }
                        break;
                    case 2:
                        if (entity == null) {
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        }
                        break;
                    case 3:
                        // Without a recording path the colour is grey even when text exists, since
                        // voice publishing needs a recording; with a path, it is grey only when
                        // the length is not positive and the text is empty.
                        if (rodeview.getVoiceFilePath() == null||"".equals(rodeview.getVoiceFilePath())||(rodeview.getVoiceLength()<=0&&et_content.getText().toString().length() <= 0)) {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        }
                        break;
                    case 4:
                        // Grey when both the link and the content are empty; either one alone
                        // gives red.
                        if (et_link == null || (et_link.getText().toString().length() <= 0&&et_content.getText().toString().length() <= 0)) {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 清理上一个布局里面的内容
     *
     * @param lasetclick1
     */
    private void clean(final int lasetclick1, final View iv, final View layout, final int type) {
        // Switches from panel lasetclick1 to panel type. When the old panel holds content
        // (pictures, a lesson entry, a recording with positive length, or link text), a confirm
        // dialog appears. OK discards that content, shows layout, makes type the current panel and
        // mode (type 3 gives "3"), selects iv and recolours publish from the text. Cancel keeps
        // the old panel current and reselects its icon. With nothing to lose, the switch happens
        // at once without recolouring.
        switch (lasetclick1) {
            case 1:
                if (piclist != null && piclist.size() > 0) {
                    final CustomTypeDialog picDialog = new CustomTypeDialog(this);
                    picDialog.setTitle("温馨提示");
                    picDialog.setContent("切换其他，当前内容将被清空");
                    picDialog.show();
                    picDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // Cleared in place rather than replaced because the adapter holds this
                            // same list.
                            piclist.clear();
                            adapter.notifyDataSetChanged();
                            addview(layout);
                            lastclickposition = type;
                            CoterieObjectType = lastclickposition + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            picDialog.dismiss();
                            // onClick has already deselected every icon and no switch happened, so
                            // the old panel number and its icon are restored here.
                            lastclickposition = 1;
                            iv_pic.setSelected(true);
                        }
                    });
                } else {
                    addview(layout);
                    lastclickposition = type;
                    CoterieObjectType = lastclickposition + "";
                    iv.setSelected(true);
                }
                break;
            case 2:
                if (entity == null) {
                    // Restores the video panel's prompt text before the panel is left.
                    tv_xiaoke_selete.setText("选择小课");
                    addview(layout);
                    lastclickposition = type;
                    CoterieObjectType = lastclickposition + "";
                    iv.setSelected(true);
                } else {
                    final CustomTypeDialog videoDialog = new CustomTypeDialog(this);
                    videoDialog.setTitle("温馨提示");
                    videoDialog.setContent("切换其他，当前内容将被清空");
                    videoDialog.show();
                    videoDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            entity = null;
                            tv_xiaoke_selete.setText("选择小课");
                            addview(layout);
                            lastclickposition = type;
                            CoterieObjectType = lastclickposition + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            videoDialog.dismiss();
                            lastclickposition = 2;
                            iv_video.setSelected(true);
                        }
                    });
                }
                break;
            case 3://语音
                // A recording counts as content only with a non-empty path and a positive length;
                // anything else switches without asking.
                if (rodeview.getVoiceFilePath() == null||"".equals(rodeview.getVoiceFilePath())||rodeview.getVoiceLength()<=0) {
                    addview(layout);
                    lastclickposition = type;
                    CoterieObjectType = lastclickposition + "";
                    iv.setSelected(true);
                } else {
                    final CustomTypeDialog voiceDialog = new CustomTypeDialog(this);
                    voiceDialog.setTitle("温馨提示");
                    voiceDialog.setContent("切换其他，当前内容将被清空");
                    voiceDialog.show();
                    voiceDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // The recorder is cleared and then replaced by a new
                            // PostedVoiceRecorderView_Topic, so later checks of getVoiceFilePath
                            // and getVoiceLength read the new instance.
                            rodeview.clearRecorder();
                            if (rodeview != null) {
                                rodeview = new PostedVoiceRecorderView_Topic(IssueActivity.this);
                            }
                            addview(layout);
                            lastclickposition = type;
                            CoterieObjectType = lastclickposition + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            voiceDialog.dismiss();
                            lastclickposition = 3;
                            iv_voice.setSelected(true);
                        }
                    });
                }
                break;
            case 4://链接
                // The link panel counts as holding content whenever its field has any text.
                if (et_link.getText().toString().length() <= 0) {
                    addview(layout);
                    lastclickposition = type;
                    CoterieObjectType = lastclickposition + "";
                    iv.setSelected(true);
                } else {
                    final CustomTypeDialog linkDialog = new CustomTypeDialog(this);
                    linkDialog.setTitle("温馨提示");
                    linkDialog.setContent("切换其他，当前内容将被清空");
                    linkDialog.show();
                    linkDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // Clearing et_link fires EditLinkeClick's watcher, which turns publish
                            // grey; the recolouring a few lines below then resets it from the
                            // content text.
                            et_link.setText("");
                            addview(layout);
                            lastclickposition = type;
                            CoterieObjectType = lastclickposition + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            linkDialog.dismiss();
                            lastclickposition = 4;
                            iv_link.setSelected(true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 在framelayout里面添加新的布局
     *
     * @param view 想要添加的布局
     */
    private void addview(View view) {
        // Removing first keeps at most one panel inside fl_addview, and it also detaches a panel
        // before it is added again, which ViewGroup.addView requires of a view that already has a
        // parent.
        fl_addview.removeAllViews();
        fl_addview.addView(view);
        fl_addview.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题和图标
     */
    private void settitle() {
        titleBar.setTitle("发布话题");
        titleBar.setRightImageResource(R.drawable.share_image);
        titleBar.setRightText("发布", false);
        // tv_issue is the title bar's right text view; it starts grey because nothing has been
        // entered yet.
        tv_issue = titleBar.getRightTextview();
        tv_issue.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Recolours publish from the link text alone on each change, whatever the content text: any
     * character makes it red, an empty link makes it grey.
     */
    private void EditLinkeClick(EditText et) {
        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                    } else {
                        tv_issue.setTextColor(Color.parseColor("#999999"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Null or empty text sends nothing. Otherwise the create request goes out with attachment type
     * 0 and an empty attachment string, and the listener is set right after: a true result toasts
     * success and closes the screen, false toasts failure, and errors are ignored.
     */
    private void UpText(String str) {
        if (!TextUtils.isEmpty(str)) {
            HttpInstance.getInstance().CreateCoterieDynamic(this, CoterieId, str, 0, "");
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    boolean flag = (boolean) value;
                    if (flag) {
                        showShortToast("发布成功");
                        finish();
                    } else {
                        showShortToast("发布失败");
                    }
                }

                @Override
                public void error(Object message) {

                }
            });
        }
    }

    /**
     * With pictures, the existing files are compressed and uploaded under the code "17", and the
     * upload callback creates a type 1 post with the returned URLs, but only when mapvalue has
     * entries. Without pictures, non-empty text is posted as plain text and the mode becomes "0".
     */
    private boolean UpPicData(final String str) {
        if (piclist != null && piclist.size() > 0) {
            compressedPaths.clear();
            for (int i = 0; i < piclist.size(); i++) {
                File file = new File(piclist.get(i));
                if (file.exists()) {
                    // Each picture that still exists is compressed at quality 70 and the output
                    // path is collected into compressedPaths; missing files are skipped and only logged.
                    String cropPath = BitmapHelper.compressBitmap(getContext(), piclist.get(i), 0, 0, 70, false);
                    compressedPaths.add(cropPath);
                } else {
                    LogUtils.d("图片无效:" + piclist.get(i));
                }
            }

            // compressedPaths is passed both as the upload list and as a further argument with the
            // flag true; the voice upload passes null and false in those places.
            HttpInstance.getInstance().UploadFile(compressedPaths, "17", this, compressedPaths, true);
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    List<String> list = (List<String>) value;
                    if (list != null && list.size() > 0) {
                        //                        判断是否有传入的参数
                        if (mapvalue == null || mapvalue.isEmpty()) {
                            issucceed = false;
                        } else {
                            UpDynamic(str, 1, list);
                            issucceed = true;
                        }
                    }
                }

                @Override
                public void error(Object message) {

                }
            });

        } else {
            if (!"".equals(str)) {
                CoterieObjectType = "0";
                UpText(str);
            }
        }
        return issucceed;
    }

    /**
     * 发布小课列表
     *
     * @param str
     */
    private void UpXiaoKeList(String str) {
        // Without a lesson entry, non-empty text is sent as a plain text post and the mode drops
        // to "0".
        if (entity == null) {
            if (!"".equals(str)) {
                CoterieObjectType = "0";
                UpText(str);
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add(entity.getXiaoKeId());
        }

    }

    /** Publishes uploaded pictures (1), an uploaded voice (3) or a link (4), and handles the answer. */
    private void UpDynamic(String str, int AttachmentType, List<String> list) {
        HttpInstance.getInstance().CreateCoterieDynamic(IssueActivity.this, CoterieId, str, AttachmentType, list);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                boolean flag = (boolean) value;
                if (flag) {
                    ToastUitl.showShort("发布成功");
                    // Before finishing, posts true under AppConstant.updateWebview through
                    // mRxManager, so subscribers to that key learn a post was created.
                    mRxManager.post(AppConstant.updateWebview, true);
                    finish();
                } else {
                    showShortToast("发布失败");
                }
            }

            @Override
            public void error(Object message) {
                // Unlike UpText, a request error here also toasts failure.
                showShortToast("发布失败");
            }
        });
    }

    private void UpVoicePahtAndDuration(final String str) {
        if (!"".equals(str)) {
            // Voice posts need at least 10 characters of text: a 9-character text shows the dialog
            // and sends nothing, while a 10-character text goes on to the recording check. Empty
            // text skips both.
            if (str.length() < 10) {
                //            弹出框提示
                CustomTypeDialog dialog = new CustomTypeDialog(this);
                dialog.setDialogType(3);
                dialog.setContent("发布语音必须输入10字以上的文字介绍");
                dialog.setRightText("好的");
                dialog.show();

            } else {
                if (rodeview != null) {
                    String Voicedurtion = rodeview.getVoiceLength() + "";
                    String voiceFilePath = rodeview.getVoiceFilePath();
                    // A missing or empty file path toasts that nothing has been recorded; the
                    // duration string is built from an int, so it is never empty.
                    if (voiceFilePath == null|| "".equals(voiceFilePath)||Voicedurtion.length() <= 0) {
                        ToastUitl.showShort("您还没有录音");
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(voiceFilePath);
                        //                        进行网络请求
                        HttpInstance.getInstance().UploadFile(list, "18", getContext(), null, false);
                        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                            @Override
                            public void success(Object value) {
                                List<String> urls = (List<String>) value;
                                if (urls != null && urls.size() > 0 && mapvalue != null && !mapvalue.isEmpty()) {
                                    UpDynamic(str, 3, urls);
                                }
                            }

                            @Override
                            public void error(Object message) {

                            }
                        });
                    }
                }
            }
        }
    }

    private void UpLink(String str) {
        String link = et_link.getText().toString();
        if ("".equals(link)) {
            if (!"".equals(str)) {
                CoterieObjectType = "0";
                UpText(str);
            }
        } else {
//            判断是否是链接地址
            String lowerLink=link.toLowerCase();
            if (!lowerLink.startsWith("http://")&&!lowerLink.startsWith("https://")){
                link="http://"+link;
            }
            boolean IsUrl = IsCompleteUrl(link);
            if (!IsUrl) {
                ToastUitl.showShort("不支持链接格式");
            } else {
                List<String> list = new ArrayList<>();
                list.add(link);
                // A type 4 post also requires a non-empty extras map; without one nothing is sent
                // and nothing is shown.
                if (mapvalue != null && !mapvalue.isEmpty()) {
                    UpDynamic(str, 4, list);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code that isHavepermissions and onRequestPermissionsResult pass to
        // the picker. The returned paths replace piclist in place, because the adapter shares it;
        // the counter and publish colour are then updated, so for example 3 paths give "3/9" and
        // red.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            //            获取选择照片的集合
            List<String> pathList = data.getStringArrayListExtra("select_result");
            piclist.clear();
            piclist.addAll(pathList);
            tv_picsize.setText(piclist.size() + "/9");
            adapter.notifyDataSetChanged();
            if (piclist.isEmpty() && et_content.getText().toString().length() <= 0) {
                tv_issue.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
            }

        }
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        adapter = new CommentAdapter(this, piclist, myGridView);
        adapter.setDelete(true);
        int width = DisplayUtil.getScreenWidth(this);
        // Divides the screen width minus 40dp into four columns; if dip2px(40) returns 120, a 1080
        // px screen gives (1080 - 120) / 4 = 240 px per item.
        int itemWidth = (width - DisplayUtil.dip2px(40)) / 4;
        adapter.setItemWidth(itemWidth);
        myGridView.setAdapter(adapter);
        adapter.SetonPicClick(new CommentAdapter.onAddPicClick() {
            @Override
            public void Click() {
                isHavepermissions();
            }

            @Override
            public void LookPhoto(int position) {
                //            查看大图
                if (piclist != null) {
                    List<String> im = new ArrayList<>();
                    for (int i = 0; i < piclist.size(); i++) {
                        String path = piclist.get(i);
                        im.add("file://" + path);
                    }
                    BigImagePagerActivity.startImagePagerActivity(IssueActivity.this, im, position);
                }
            }

            @Override
            public void deletePhoto(int position) {
                //            删除图片
                piclist.remove(position);
                tv_picsize.setText(piclist.size() + "/9");
                adapter.notifyDataSetChanged();
                if (piclist.isEmpty() && et_content.getText().toString().length() <= 0) {
                    tv_issue.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                }
            }

        });
    }


    /**
     * 关闭软键盘
     */
    public void closeinput() {
        // Sets the window's soft input mode to adjust-resize, then hides the keyboard using the
        // decor view's window token; when no input manager is returned, both steps are skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    /**
     * 更新软键盘显示方式
     * @param activity
     * @param softInputMode
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        // Nothing is changed while the activity is finishing, and setAttributes is called only
        // when the mode actually differs.
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            if (attr.softInputMode != softInputMode) {
                attr.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attr);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //        触摸时弹出键盘并隐藏添加的布局
        v.getParent().requestDisallowInterceptTouchEvent(true);
        KeyBordUtil.showSoftKeyboard(et_content);
        fl_addview.setVisibility(View.GONE);
        isonTouch = true;
        return false;
    }

    /**
     * 删除图片裁剪产生的文件
     */
    private void deleteCropFiles() {
        // Deletes each compressed copy recorded by UpPicData and logs the result of every
        // deletion.
        if (!CollectionUtils.isNullOrEmpty(compressedPaths)) {
            for (int i = 0; i < compressedPaths.size(); i++) {
                LogUtils.e("------删除文件----result = " + FileUtil.deleteFile(compressedPaths.get(i)));
            }
        }
    }

    /**
     * 判断是否是链接地址
     * @param text
     * @return
     */
    public boolean IsCompleteUrl(String text) {

        // Compiles the pattern on each call and uses find, so a match anywhere in the text passes.
        // The pattern needs an http, ftp or https scheme, then a dotted host ending in 2 to 6
        // letters or four groups of 1 to 3 digits, then an optional port and path, matched
        // ignoring case.
        Pattern p = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(text);
        return matcher.find();

    }

    /**
     * Hides the panel but leaves the mode at "1"; the icon stays selected only while pictures
     * remain, and UpPicData still falls back to text when none do.
     */
    private void CleanPic() {
        if (piclist == null || piclist.isEmpty()) {
            iv_pic.setSelected(false);
        } else {
            iv_pic.setSelected(true);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Same as CleanPic for the lesson panel: the icon stays selected only while an entry is
     * attached.
     */
    private void CleanXiaoKe() {
        if (entity == null) {
            iv_video.setSelected(false);
        } else {
            iv_video.setSelected(true);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Besides hiding the panel, sets the mode to "3" when a recording path exists and to "0"
     * otherwise, so publishing after closing an empty voice panel sends text.
     */
    private void CleanVoice() {
        if (rodeview != null) {
            String Voicedurtion = rodeview.getVoiceLength() + "";
            String voiceFilePath = rodeview.getVoiceFilePath();
            if (voiceFilePath == null||"".equals(voiceFilePath)||Voicedurtion.length() <= 0){
                iv_voice.setSelected(false);
                CoterieObjectType="0";

            }else {

                CoterieObjectType="3";
                iv_voice.setSelected(true); }

        } else {
            CoterieObjectType="0";
            iv_voice.setSelected(false);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Keeps the link icon selected while the field has text, so the panel's content is still
     * marked after it is hidden.
     */
    private void CleanLink() {
        if (et_link.getText().toString().length() <= 0) {
            iv_link.setSelected(false);
        } else {
            iv_link.setSelected(true);
        }
        fl_addview.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is also posted to the default EventBus as an IssUerCode, before any check.
        // An empty grantResults array returns without further action. For this activity's code,
        // any denied entry opens the settings hint dialog, and all granted opens the picker with
        // the same 9 and 123 arguments.
        EventBus.getDefault().post(new IssUerCode(requestCode, grantResults));
        if (grantResults.length == 0) {
            return;
        } else if (requestCode == permissionRequestCode) {
            // onDestroy nulls this list, so it is recreated here instead of cleared in that case.
            if (deniedResults != null) {
                deniedResults.clear();
            } else {
                deniedResults = new ArrayList<>();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedResults.add(grantResults[i]);
                }
            }
            if (deniedResults.size() > 0) {
                //                弹出框提示用户授权
                AskForPermission();
            } else {
                AppUtils.chooseMorePic(this, 9, 123, (ArrayList<String>) piclist);
            }

        }
    }

    /**
     * Shows a type 3 dialog telling the user to turn on the camera and storage permissions in app
     * permission settings; its OK button only hides the keyboard and dismisses the dialog, so
     * nothing requests the permissions again.
     */
    private void AskForPermission() {
        final CustomTypeDialog dialog = new CustomTypeDialog(this);
        dialog.setDialogType(3);
        dialog.setContent("请到应用权限管理打开拍照和存储权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeinput();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Drops references after super.onDestroy. The recorder is unregistered from the default
        // EventBus, and pending messages on both of its handlers are removed so no queued
        // callbacks run after the screen is gone.
        super.onDestroy();
        if (piclist != null) {
            piclist = null;
        }
        if (xiaokelist != null) {
            xiaokelist = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (entity != null) {
            entity = null;
        }
        if (myGridView != null) {
            myGridView = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (rodeview != null) {
            EventBus.getDefault().unregister(rodeview);
            rodeview.getMicImageHandler().removeCallbacksAndMessages(null);
            rodeview.gethandler().removeCallbacksAndMessages(null);
        }
        if (missingPermissions != null) {
            missingPermissions = null;
        }

        if (deniedResults != null) {
            deniedResults = null;
        }

    }
}
