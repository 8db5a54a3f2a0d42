/*
 * Shows the settings screen: the first stored user's avatar, a fixed version label, and rows for
 * switching account, logging out and checking for updates. initView sets the title and then wires
 * each of these in turn. Logging out removes the stored user, opens IndexActivity, finishes all
 * activities and drops the push alias. The update row hands an UpdateManager the handler below,
 * whose messages either show an up-to-date toast or finish all activities.
 */
package com.valrotor.luqu.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.update.UpdateManager;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.widget.view.EaseImageView;

import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends MtBaseActivity {
    @Bind(R.id.rl_change)
    RelativeLayout rl_change;
    @Bind(R.id.rl_exit)
    RelativeLayout rl_exit;
    @Bind(R.id.iv_icon)
    EaseImageView iv_icon;
    @Bind(R.id.tv_versionCode)
    TextView tv_versioncode;
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    private UpdateManager updateManager;
    public static SettingActivity instance = null;

    @Override
    public int getLayoutId() {
        // The status bar is coloured black here, inside the layout lookup, rather than in
        // initView.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        title_bar.setTitle("设置");
        SetIcon();
        ChangeAccount();
        ExitAccount();
        SetVersionCode();
        UpVerSionCode();
    }

    private void UpVerSionCode() {

        rl_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UpdateManager is created on every tap and replaces the previous one in
                // updateManager; it reports back through handler.
                updateManager = new UpdateManager(SettingActivity.this, getApplication(),
                        null, true, handler);
                updateManager.checkUpdate();
            }
        });
    }

    /**
     * Receives messages from the UpdateManager it is passed to; any what value other than 31 and
     * 123 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 已经是最新版本
                case 31:
                    LogUtils.e("已是最新版本");
                    ToastUitl.showShort("已是最新版本");
                    break;
                // Closes every activity in the app's stack, with no toast or follow-up screen.
                case 123:
                    AppManager.getAppManager().finishAllActivity();
                    break;
            }
        }
    };

    private void ChangeAccount() {
        // Each listener setup checks its bound view for null before using it.
        if (rl_change != null) {
            rl_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AccountManageActivity.class);
                }
            });
        }

    }

    private void SetVersionCode() {
        if (tv_versioncode != null) {
            // The label is a fixed string, not read from the installed package.
            tv_versioncode.setText("V1.2.1");
        }
    }

    private void ExitAccount() {
        if (rl_exit != null) {
            rl_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomTypeDialog dialog = new CustomTypeDialog(SettingActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("确定退出账号？");
                    dialog.show();
                    dialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // Any exception in these steps is swallowed, so the steps after the
                            // failing one are skipped and the dialog stays open.
                            try {
                                DBManager dbManager = new DBManager(SettingActivity.this);
                                List<UserEntity> list = dbManager.queryUserList();
                                if (list != null && list.size() > 0) {
                                    // Only the first database row is removed, matching how SetIcon
                                    // and AccountManageActivity treat it as the current user.
                                    dbManager.deleteUser(list.get(0));
                                }

                                startActivity(new Intent(SettingActivity.this, IndexActivity.class));
                                AppManager.getAppManager().finishAllActivity();
                                JPushInterface.deleteAlias(getContext(), 1);
                                dialog.dismiss();
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置头像
     */
    private void SetIcon() {
        // When no user is stored, nothing is loaded and iv_icon keeps whatever the layout gives
        // it; otherwise youkemr is passed as the placeholder image.
        DBManager dbManager = new DBManager(this);
        if (dbManager != null) {
            List<UserEntity> list = dbManager.queryUserList();
            if (list.size() > 0) {
                AppUtils.getImageLoader().displayImage(this, list.get(0).getHeadImg(), iv_icon, R.drawable.youkemr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; no extra cleanup happens here.
        super.onDestroy();
    }
}
