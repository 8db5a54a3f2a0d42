/*
 * Lists the saved login accounts and switches the active one. initView takes the user stored in
 * the local database as the current account and finds its index in the account list read from
 * shared preferences. It hands both the list and the index to the adapter. Tapping a row asks for
 * confirmation and then calls AccountChanage, which swaps the database user for the chosen one and
 * verifies its access token. Both the success and error outcomes finish every open activity.
 */
package com.valrotor.luqu.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.adapter.AccountManageAdapter;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;

import java.util.List;

/**
 * 账号管理
 */
public class AccountManageActivity extends MtBaseActivity {

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;

    private AccountManageAdapter adapter;
    private List<UserEntity> list;
    /**
     * Index of the current account in list; stays 0 when no entry matches userId or the list is
     * empty.
     */
    private int position;
    DBManager dbManager;
    /**
     * Empty unless the database holds a user, in which case the first user's id replaces it.
     */
    String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        title_bar.setTitle("账号管理");

        dbManager = new DBManager(this);
        List<UserEntity> entities = dbManager.queryUserList();
        if (entities != null && entities.size() > 0) {
            userId = entities.get(0).getUserId();
        }


        list = SharedPreferencesUtils.readList(this, "loginentity", "loginkey", UserEntity.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Example: if the stored user's id is held by the third saved entry, position
                // becomes 2 and the loop stops at that first match.
                if (userId.equals(list.get(i).getUserId())) {
                    position = i;
                    break;
                }
            }
        }
        adapter = new AccountManageAdapter(this, list, position);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setonItemClick(new AccountManageAdapter.ItemClick() {
            @Override
            public void onItemClick(int poistion, final UserEntity wechatentity) {
                final CustomTypeDialog dilog = new CustomTypeDialog(AccountManageActivity.this);
                dilog.setTitle("温馨提示");
                dilog.setContent("确认切换账号？");
                dilog.show();
                dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                        AccountChanage(wechatentity);
                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                    }
                });

            }
        });
    }

    /**
     * Only the first database row is treated as the logged-in user, so it is deleted before the
     * chosen account is inserted; with no existing row the insert still runs.
     */
    private void AccountChanage(UserEntity wechatentity) {
        if (dbManager != null) {
            List<UserEntity> list = dbManager.queryUserList();
            if (list != null && list.size() > 0) {
                UserEntity dbentity = list.get(0);
                dbManager.deleteUser(dbentity);
            }
            dbManager.insertUser(wechatentity);
        }
        String token = wechatentity.getAccessToken();
        // The outcome of this check is reported to the OnSuccessListen set on the same shared
        // HttpInstance just below.
        HttpInstance.getInstance().VerifyAccessToken(this, token);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object response) {
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                startActivity(MainActivity.class);
                AppManager.getAppManager().finishAllActivity();
                // Clears the static playback state shared with the voice player, so the restarted
                // MainActivity starts with nothing marked as playing or paused.
                RowVoicePlayClickListener2.isPlaying = false;
                RowVoicePlayClickListener2.isPause = false;
                RowVoicePlayClickListener2.playForumId = null;
            }

            @Override
            public void error(Object response) {
                // On a rejected token the newly inserted user is removed and the push alias
                // dropped, and all activities close without a new one being started.
                if (dbManager != null) {
                    List<UserEntity> list = dbManager.queryUserList();
                    if (list != null && list.size() > 0) {
                        dbManager.deleteUser(list.get(0));
                    }
                    JPushInterface.deleteAlias(getContext(), 1);
                    AppManager.getAppManager().finishAllActivity();
                }
            }
        });
    }


}
