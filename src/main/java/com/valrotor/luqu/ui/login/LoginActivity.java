/*
 * Runs the phone-and-password login screen. On start it wires the watchers and click handlers,
 * then reads the saved login history from shared preferences to prefill the newest entry and to
 * fill a dropdown popup under the phone field. Submitting posts the number, with its spaces
 * removed, and the password to the login endpoint. On success the number moves to the front of the
 * history, the returned user is stored in the local database, the main screen opens and the push
 * alias is set. The profile is then requested to update the stored nickname and avatar.
 */
package com.valrotor.luqu.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.LoginList;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.adapter.LoginListAdapter;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;
import com.valrotor.luqu.widget.view.ClearEditText;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends MtBaseActivity implements View.OnClickListener{

    /**
     * Bound fields are package-visible so the view binder in this package can assign them.
     */
    @Bind(R.id.id_title_bar)
    CustomTitleBar mid_title_bar;//标题
    @Bind(R.id.input_phone)
    ClearEditText minput_phone;//手机号输入框
    @Bind(R.id.input_pwd)
    ClearEditText minput_pwd;//密码输入框
    @Bind(R.id.confirm)
    TextView mconfirm;//登录
    @Bind(R.id.isShowPwd)
    CheckBox isShowPwd;//是否显示密码
    @Bind(R.id.delete_login)
    ImageView mdelete_login;//取消按钮
    @Bind(R.id.showList)
    ImageView mshowList;//显示列表按钮

    /**
     * Set in initView; the success path of Login saves nothing while it is null.
     */
    DBManager manager;

    /**
     * Created in loginListPou and reused by showList, so initView must run before the arrow button
     * is tapped.
     */
    PopupWindow popupWindow;



    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mid_title_bar.setTitle(getString(R.string.login));
        minput_pwd.setIsShowClear(false);
        minput_phone.setIsShowClear(false);
         // The watchers are added before loginListPou prefills the fields, so that prefill also
         // shows the delete icon and enables the confirm button.
         setListen();
        manager = DBManager.getInstance(this);
        loginListPou();
    }

    /**
     * The history list read here is the one object shared by the adapter and the delete callback,
     * so removing an item from it and writing it back keeps the dropdown and storage in step.
     */
    private void loginListPou() {
        LayoutInflater inlater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView =inlater.inflate(R.layout.dropdownlist_popupwindow, null,false);

        RecyclerView listView = (RecyclerView)contentView.findViewById(R.id.loginlist);
        final List<LoginList> list = SharedPreferencesUtils.readList(this,"loginlistfilename","loginlistkeyname",LoginList.class);
        final LoginListAdapter adapter = new LoginListAdapter(getContext(),list);
                   listView.setAdapter(adapter);

        adapter.setOncheckChange(new LoginListAdapter.OncheckChange() {
            @Override
            public void oncheckchange(LoginList bean,int position) {
                // Choosing an entry copies its phone and password and puts the cursor at the end
                // of the phone text.
                minput_phone.setText(bean.getPhone());
                minput_phone.setSelection(bean.getPhone().length());

                minput_pwd.setText(bean.getPassword());
                popupWindow.dismiss();

            }

            @Override
            public void onDeleteHistory(int position) {
                if (list!=null&&list.size()>0){
                    // Removes the entry at the adapter position, refreshes the rows and saves the
                    // shorter list under the same file and key.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    SharedPreferencesUtils.writeList(LoginActivity.this,"loginlistfilename","loginlistkeyname",list);
                }
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(this));

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Index 0 is the most recent successful login because savaNumberList puts it there; the
        // arrow only shows when some history exists.
        if (list != null && list.size() > 0){
            minput_phone.setText(list.get(0).getPhone());
            minput_phone.setSelection(list.get(0).getPhone().length());
            minput_pwd.setText(list.get(0).getPassword());
            mshowList.setVisibility(View.VISIBLE);
            mshowList.setImageResource(R.drawable.jiantou_xia);
        }else{
            mshowList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.forget_pwd)
    void forget_pwd(){
        Bundle bundle = new Bundle();
        bundle.putString(AppConstant.Type,"1");
        startActivity(RegisterActivity.class,bundle);
    }

    /**
     * When the popup is showing it is dismissed and the arrow is reset to down; otherwise the
     * arrow points up. showPopWindow is called in both branches.
     */
    @OnClick(R.id.showList)
    void showList(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
            mshowList.setImageResource(R.drawable.jiantou_xia);
        }else {
            mshowList.setImageResource(R.drawable.jiantou_shang);
        }
        showPopWindow(minput_phone);
    }


    /**
     * setBtnIsClick runs once here, so the confirm button starts in the state that matches the
     * fields before any typing.
     */
    private void setListen() {
        mconfirm.setOnClickListener(this);
        mdelete_login.setOnClickListener(this);
        setBtnIsClick();
        minput_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are added one typed character at a time: typing the third digit turns
                // "138" into "138 ", and at length 8 "138 1234" becomes "138 1234 ". The setText
                // call runs this watcher again with count equal to the whole new length, so the
                // count == 1 test stops it from adding more spaces. Pasted text has count above 1
                // and gets no spaces.
                if (count == 1) {
                    int length = s.toString().length();
                    if (length == 3 || length == 8) {
                        minput_phone.setText(s + " ");
                        minput_phone.setSelection(minput_phone.getText().toString().length());
                    }
                }

                // count is the number of characters this edit inserted, so any insertion shows the
                // delete icon and a pure deletion hides it.
                if (count > 0){
                    mdelete_login.setVisibility(View.VISIBLE);
                }else{
                    mdelete_login.setVisibility(View.GONE);
                }
                setBtnIsClick();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        minput_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnIsClick();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // After either switch the cursor is placed at the end of the password.
                    minput_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    minput_pwd.setSelection(minput_pwd.getText().toString().length());
                }else{
                    minput_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    minput_pwd.setSelection(minput_pwd.getText().toString().length());
                }
            }
        });
    }

    /**
     * Both fields must be non-empty. Spaces in the phone count as text here, although onClick
     * strips them.
     */
    private void setBtnIsClick() {
        if (!TextUtils.isEmpty(minput_phone.getText().toString())
                &&!TextUtils.isEmpty(minput_pwd.getText().toString())){
            mconfirm.setBackgroundResource(R.drawable.bg_color_yellow);
            mconfirm.setTextColor(ContextCompat.getColor(this,R.color.black_000000));
            mconfirm.setClickable(true);
        }else{
            mconfirm.setBackgroundResource(R.drawable.bg_color_gley);
            mconfirm.setClickable(false);
            mconfirm.setTextColor(ContextCompat.getColor(this,R.color.deep_grey));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_login:
                // Clearing the phone text runs its watcher with count 0, which hides this icon and
                // greys out the confirm button.
                minput_phone.setText("");
                minput_pwd.setText("");
                break;
            case R.id.confirm:
                // The spaces added by the phone watcher are removed before sending, so "138 1234
                // 5678" becomes "13812345678". Both values are checked for emptiness again after
                // the stripping.
                String mobile = minput_phone.getText().toString().replace(" ","");
                String pwd = minput_pwd.getText().toString();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)){
                    Login(mobile,pwd);
                }
                break;
                   default:
                       break;


        }
           }

    /**
     * With the transparent background, outside-touchable and focusable settings, a touch outside
     * the popup dismisses it. The dismiss listener turns the arrow back down however the popup
     * closes.
     */
    private void showPopWindow(View view) {
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // 设置可以获得焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置弹窗位置
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mshowList.setImageResource(R.drawable.jiantou_xia);
            }
        });
    }

    /**
     * The request is tagged with this activity. onFailure is empty, so a failed login leaves the
     * screen unchanged.
     */
    public void Login(final String userPhone, final String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", userPhone);
        map.put("Password", pwd);
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Pass/Login");
        PostRequest request = HttpUtils.post(entity).tag(this);
        request.execute(new DialogCallback<UserEntity>(this,true) {
            @Override
            public void onSuccess(UserEntity userEntity, Call call, Response response) {
                if (manager != null && userEntity != null) {
                    // The history is written before the database insert, so the number is
                    // remembered even if the steps that follow fail. The login-success event is
                    // posted at this same point.
                    savaNumberList(userPhone,pwd);
                    LoginActivity.this.mRxManager.post(AppConstant.loginsuccess,true);
                         //到主页面
                          try {
                          // Any exception from here on is caught and ignored, and the remaining
                          // steps are skipped.
                          LoginActivity.this.manager.insertUser(userEntity);
                              showLongToast("登录成功!");

                    List<UserEntity> list = manager.queryUserList();
                          // The first row of the user table supplies the userId for the push
                          // alias, set with sequence 1. This screen closes after MainActivity
                          // starts.
                          if (list.size()>0){
                              SaveUserList(userEntity,manager);
                              LoginActivity.this.startActivity(MainActivity.class);

                          LogUtils.e("queryUserList--after--->"+list.get(0).getMobile()+"---"+list.get(0).getId()+"---"+ list.get(0).getUserId());
                              JPushInterface.setAlias(LoginActivity.this.getContext(),1,list.get(0).getUserId());
                          finish();
                          }
                          } catch (Exception e) {}
                }

            }

            @Override
            public void onFailure(TentativeJson reason) {

            }
        });
    }

    /**
     * Starts the home-info request and registers the listener that applies its result. The
     * returned nickname and head image are written onto the first user row, which is then updated
     * in the database and saved to the user history.
     */
    private void SaveUserList(UserEntity userentity, final DBManager dbManager) {
        if (userentity != null){
            HttpInstance.getInstance().GetUserHomeInfo(LoginActivity.this);

            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    UserEntity entity = (UserEntity) value;
                    if (entity!=null){
                        String username = entity.getNickName();
                        String proatUrl = entity.getHeadImg();
                        if (dbManager!=null){
                            List<UserEntity> table = dbManager.queryUserList();
                            if (table.size() > 0) {
                            UserEntity user = table.get(0);
                            user.setNickName(username);
                            user.setHeadImg(proatUrl);
                            dbManager.updateUser(user);
                                savaLoginList(user);
                                UserEntity user2 = dbManager.queryUserList().get(0);
                        LogUtils.e(user2.getNickName());
                            }
                        }
                    }
                }

                @Override
                public void error(Object message) {

                }
            });
        }
    }

    /**
     * Keeps the phone history newest-first with one entry per phone, matched by exact string. A
     * matching entry is removed and a new entry with the current password goes to index 0. For
     * example, stored [A, B, C] and a login as B gives [B, A, C] with B's new password. The whole
     * list is rewritten each time.
     */
    private void savaNumberList(String userPhone, String pwd) {
        LoginList  userentity = new LoginList();
        userentity.setPhone(userPhone);
        userentity.setPassword(pwd);
        boolean ishave = false;
        int position = 0;
        List<LoginList> list = SharedPreferencesUtils.readList(LoginActivity.this,"loginlistfilename","loginlistkeyname",LoginList.class);
        if (list != null&& list.size() >0){
            for (int i = 0 ; i < list.size() ; i++){
                if (list.get(i).getPhone().equals(userentity.getPhone())){
                    ishave = true;
                    position = i;
                    break;
                }else{
                    ishave = false;
                }
            }
            if (!ishave){
                list.add(0,userentity);
                SharedPreferencesUtils.writeList(LoginActivity.this,"loginlistfilename","loginlistkeyname",list);
            }else{
                list.remove(position);
                list.add(0,userentity);
                SharedPreferencesUtils.writeList(LoginActivity.this,"loginlistfilename","loginlistkeyname",list);
            }
        }else{
            list.add(userentity);
            SharedPreferencesUtils.writeList(LoginActivity.this,"loginlistfilename","loginlistkeyname",list);
        }
    }

    /**
     * Same move-to-front rule as savaNumberList, but over whole UserEntity records matched by
     * getUserId, stored under file "loginentity" and key "loginkey".
     */
    private void savaLoginList(UserEntity userentity) {
        boolean ishave = false;
        int position = 0;
        List<UserEntity> list = SharedPreferencesUtils.readList(LoginActivity.this,"loginentity","loginkey",UserEntity.class);
        if (list != null&& list.size() >0){
            for (int i = 0 ; i < list.size() ; i++){
             if (list.get(i).getUserId().equals(userentity.getUserId())){
                      ishave = true;
                     position = i;
                     break;
                  }else{
                 ishave = false;
                  }
                     }
                    if (!ishave){
                        list.add(0,userentity);
                SharedPreferencesUtils.writeList(LoginActivity.this,"loginentity","loginkey",list);
                     }else{
                list.remove(position);
                list.add(0,userentity);
                SharedPreferencesUtils.writeList(LoginActivity.this,"loginentity","loginkey",list);
                     }
        }else{
            list.add(userentity);
                SharedPreferencesUtils.writeList(LoginActivity.this,"loginentity","loginkey",list);
                 }
    }
}
