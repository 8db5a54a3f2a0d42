/*
 * Wraps the JSON parsing of JsonCallback with progress-dialog control and a forced sign-out on an
 * expired session. onBefore shows either the answer-style or the plain progress dialog on the
 * given BaseActivity. onAfter or onError hides it again. On HTTP 401, onError passes the exception
 * message, which the parser fills with the server's body code, to handleJsonCode. The activity
 * must be a BaseActivity for the dialog calls and an MtBaseActivity for the sign-out path.
 */
package com.valrotor.luqu.widget.okhttp.callback;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    /**
     * 构造方法，传入需要弹出对话框的上下文，T的类型，以及是否需要弹框提示
     * @param activity 上下文
     * @param type type
     * @param isShow 是否提示
     */
    public DialogCallback(Activity activity, Type type, boolean isShow) {
        super(type);
        this.activity = activity;
        this.isShow  = isShow;
    }
    /**
     * 构造方法，传入需要弹出对话框的上下文，T的类型，以及是否需要弹框提示
     * @param activity 上下文
     * @param clazz class
     * @param isToast 是否提示
     */
    public DialogCallback(Class<T> clazz, Activity activity, boolean isShow ,boolean isToast) {
    super(clazz,isToast);
    this.activity = activity;
    this.isShow  = isShow;
}

    public DialogCallback(Activity activity, boolean isShow , boolean isToast) {
        super(isToast);
        this.activity = activity;
        this.isShow  = isShow;
    }

    public DialogCallback(Activity activity, boolean isShow , boolean isToast, boolean isAnster) {
        super(isToast);
        this.activity = activity;
        this.isShow  = isShow;
        this.isAnster  = isAnster;
    }

    /**
     * No activity is stored here, so each dialog and sign-out step is skipped because each first
     * checks activity for null; ispush also blocks the 401 path.
     */
    public DialogCallback(boolean isShow , boolean isToast, boolean isAnster ,boolean ispush) {
        super(isToast);
        this.isShow  = isShow;
        this.isAnster  = isAnster;
        this.ispush  = ispush;
    }

    /**
     * 构造方法，传入需要弹出对话框的上下文，T的类型，以及是否需要弹框提示
     * @param activity 上下文
     * @param isShow 是否提示
     */
    public DialogCallback(Activity activity, boolean isShow ) {
        // With no explicit super call, the parent's no-argument constructor reads T from the
        // subclass's generic declaration.
        Init(activity, isShow , true);
    }

    /** 如果有特殊的需求，拿到Request（例如添加统一的参数，头信息等），等对象，自行重写即可 */
    @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
            // The answer-style dialog takes precedence; when isAnster is set, isShow is ignored.
            if (isAnster){
                // The finishing check keeps a dialog from being attached to an activity that is
                // being torn down.
                if (activity!=null && !activity.isFinishing()){
                    ((BaseActivity) activity).startAnsterProgressDialog();
                }
            }else{
                if (isShow){
                    if (activity!=null && !activity.isFinishing()){
                        ((BaseActivity) activity).startProgressDialog();
                    }
                }
            }
    }
    //接口请求失败时
    @Override
    public  void onFailure(TentativeJson json) {
    }

     /**
        * 初始化请求
        * @param activity activity
        * @param isShow 是否显示对话框
        * @param isToast 是否弹出提示
        */
    private void Init( Activity activity, boolean isShow , boolean isToast){
        this.activity = activity;
        this.isShow = isShow;
        this.isToast = isToast;
    }

    /**
     * The dialog is stopped when either isShow or isAnster started it.
     */
    @Override public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
            if (isShow || isAnster){
                if (activity!=null && !activity.isFinishing()){
                    ((BaseActivity) activity).stopProgressDialog();
                }
            }

    }

    @Override public void onError( Call call, Response response, Exception e) {
        super.onError(call, response, e);
            // The dialog is stopped on any error, even when isShow and isAnster were both false.
            if (activity!=null && !activity.isFinishing()){
                ((BaseActivity) activity).stopProgressDialog();
                // Example: HTTP 401 with a body code of -30 makes the parser throw
                // IllegalStateException("-30"), so e.getMessage() is "-30" and the user is signed
                // out.
                if ((response!=null) && response.code() == 401 && !ispush) {
                    handleJsonCode(e.getMessage());
                }
            }
    }
    /**
     * Only the message "-30" acts. With no stored user nothing happens; otherwise the first stored
     * user row is deleted before the index screen opens.
     */
    public void handleJsonCode(String msg){
        if ("-30".equals(msg)){
            DBManager manager = new DBManager(activity);
            List<UserEntity> list = manager.queryUserList();
            if(list!=null&&list.size()>0){
                manager.deleteUser(list.get(0));
                ((MtBaseActivity)activity).startActivity(IndexActivity.class);
                // Clears the JPush alias with sequence number 1, then asks the app manager to
                // finish its tracked activities.
                JPushInterface.deleteAlias(activity, 1);
                AppManager.getAppManager().finishAllActivity();
            }
        }
    }
    private Activity activity;
    /** 是否需要弹框设置 */
    private boolean isShow = false ;
    private boolean isToast = true ;
    /**
     * Selects the answer-style dialog in onBefore instead of the plain one.
     */
    private boolean isAnster = false ;
    /**
     * When true, onError skips the 401 sign-out.
     */
    private boolean ispush = false ;
}
