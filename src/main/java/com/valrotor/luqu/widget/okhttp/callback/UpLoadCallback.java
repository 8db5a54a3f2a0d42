/*
 * Adds progress-dialog and sign-out handling to UploadJsonCallback for upload requests. onBefore
 * shows the dialog when isShow is set, and onAfter hides it. onError hides it unconditionally and,
 * on HTTP 401, hands the parser's code message to handleJsonCode. There are no activity null or
 * finishing checks, so a BaseActivity must be supplied whenever isShow is true or an error can
 * arrive.
 */
package com.valrotor.luqu.widget.okhttp.callback;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UpLoadCallback<T> extends UploadJsonCallback<T> {

    /**
     * 构造方法，传入需要弹出对话框的上下文，T的类型，以及是否需要弹框提示
     * @param activity 上下文
     * @param type type
     * @param isShow 是否提示
     */
    public UpLoadCallback(Activity activity, Type type, boolean isShow) {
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
    public UpLoadCallback(Class<T> clazz, Activity activity, boolean isShow , boolean isToast) {
        super(clazz,isToast);
        this.activity = activity;
        this.isShow  = isShow;
    }

    public UpLoadCallback(Activity activity, boolean isShow , boolean isToast) {
        super(isToast);
        this.activity = activity;
        this.isShow  = isShow;
    }



    /**
     * 构造方法，传入需要弹出对话框的上下文，T的类型，以及是否需要弹框提示
     * @param activity 上下文
     * @param isShow 是否提示
     */
    public UpLoadCallback(Activity activity, boolean isShow ) {
        // With no explicit super call, the parent's no-argument constructor derives T from the
        // subclass's generic declaration.
        Init(activity, isShow , true);
    }

    /** 如果有特殊的需求，拿到Request（例如添加统一的参数，头信息等），等对象，自行重写即可 */
    @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (isShow){
            ((BaseActivity) activity).startProgressDialog();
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
    /** 是否需要弹框设置 */
    public void setDialogOptions( Activity activity, boolean isShow , boolean isToast) {
        Init(activity, isShow, isToast);
    }

    @Override public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        if (isShow){
            ((BaseActivity) activity).stopProgressDialog();
        }
    }

    @Override public void onError( Call call, Response response, Exception e) {
        super.onError(call, response, e);
        ((BaseActivity) activity).stopProgressDialog();
        if ((response!=null) && response.code() == 401) {
            // e.getMessage() is the server code that the parser put into the 401 exception, for
            // example "-30".
            handleJsonCode(e.getMessage());
        }
    }
    public void handleJsonCode(String msg){
        // Only "-30" signs out: the first stored user is deleted, the login screen opens and the
        // app manager finishes its activities. An empty user list does nothing.
        if ("-30".equals(msg)){
            DBManager manager = new DBManager(activity);
            List<UserEntity> list = manager.queryUserList();
            if(list!=null&&list.size()>0){
                manager.deleteUser(list.get(0));
                ((MtBaseActivity)activity).startActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
            }
        }
    }
    private Activity activity;
    /** 是否需要弹框设置 */
    private boolean isShow = false ;
    private boolean isToast = true ;


}
