/*
 * Handles a push notification that the user has opened and routes them to the screen named by the
 * push's param value. onReceive pulls param out of the extras JSON, saves it and sets the push
 * flag. If the app process is alive, it then opens a news detail, an answer detail or a web page
 * for param. When neither MainActivity nor SecondActivity is in front, MainActivity is launched
 * beneath the detail so that leaving the detail lands on the main screen; otherwise the detail
 * opens alone. VerifyAccessToken runs the same routing once the stored token is accepted, and on a
 * rejected token removes the stored user and keeps param.
 */
package com.valrotor.luqu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtApplication;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知信息处理
 */


public class JpushReservice extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other JPush broadcast that reaches this receiver is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Bundle bundle = intent.getExtras();
            // EXTRA_EXTRA carries the custom data as a JSON string, for example
            // {"param":"ask/info?id=3"}.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtils.e("推送数据"+extras+"-------------"+intent.getData());

            // A null or empty extras string ends handling here, with nothing stored or started.
            if (extras !=null && !"".equals(extras)){
                String param ="";
            // If extras is not valid JSON or has no param key, getString throws. The exception is
            // printed and param stays empty, which falls into the empty branch below and does
            // nothing.
            try {
//                获取param 里的值
                JSONObject jsonObject = new JSONObject(extras);
                param = jsonObject.getString("param");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty param means there is no route, so the push flag is not set and nothing is
            // stored or opened.
            if (TextUtils.isEmpty(param)) {

            }
            else {

                AppConstant.IsPush =true;
                // param keeps its case, so the query values and URLs passed on are as sent.
                // The route is stored and the push flag is set before any navigation, so the app
                // can still act on them if it was not running.
                SharedPreferencesUtils.write(context, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY,param);
                // Asks about this app's own package. When it reports false, no screen is started
                // by this receiver.
                if (SystemUtils.isAppAlive(context,"com.valrotor.luqu")){
                    // This branch needs both screens out of the foreground. It then builds a back
                    // stack instead of opening the detail on top of whatever is showing.
                    if (!AppUtils.isForeground(context, "com.valrotor.luqu.ui.main.MainActivity")&& !AppUtils.isForeground(context, "com.valrotor.luqu.ui.main.SecondActivity")) {
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        // A broadcast receiver's context has no activity task, so the bottom
                        // intent of the stack needs FLAG_ACTIVITY_NEW_TASK.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent detailIntent = null;
                        // Prefix order chooses the screen: news/info first, then ask/info, then
                        // anything starting with http. For example, ask/info?id=3 opens
                        // AnseredDetailsActivity with the map that AppUtils.getUrlParamsMap builds
                        // from that string, and a param starting with https already passes the
                        // http test.
                        if (param.startsWith("news/info")) {
                            detailIntent = new Intent(context, NewsDetailsActivity.class);
                            Bundle detailBundle = new Bundle();
                            // The cast succeeds only if the returned map is Serializable. The map
                            // is stored under URL_KEY for the detail screen.
                            detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                            detailIntent.putExtras(detailBundle);

                        }else if(param.startsWith("ask/info")){

                            detailIntent = new Intent(context, AnseredDetailsActivity.class);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                            detailIntent.putExtras(detailBundle);


                        }
                        else  if (param.startsWith("http") || param.startsWith("https")) {
                            //                    URL 不为空的时候 H5页面处理
                            detailIntent = new Intent(context, SecondActivity.class);
                            Bundle detailBundle = new Bundle();
                            // Web pages get the raw param under URL, not a parsed map.
                            detailBundle.putString(AppConstant.URL,param);
                            detailIntent.putExtras(detailBundle);
                        }
                        // A param matching none of the prefixes still starts MainActivity on its
                        // own.
                        if (detailIntent != null) {
                            Intent[] intents = {mainIntent, detailIntent};
                            context.startActivities(intents);
                        } else {
                            Intent[] intents = {mainIntent};
                            context.startActivities(intents);
                        }
                    } else {


                        // With MainActivity or SecondActivity in front, the detail is started
                        // alone with FLAG_ACTIVITY_NEW_TASK. A param that matches no prefix starts
                        // nothing in this branch.
                        if (param.startsWith("news/info")) {

                            Intent detailIntent = new Intent(context, NewsDetailsActivity.class);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                            detailIntent.putExtras(detailBundle);
                            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(detailIntent);
                        }else if(param.startsWith("ask/info")){

                            Intent detailIntent = new Intent(context, AnseredDetailsActivity.class);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                            detailIntent.putExtras(detailBundle);
                            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(detailIntent);
                        }
                        else if (param.startsWith("http") || param.startsWith("https")) {
                            //                    URL 不为空的时候 H5页面处理
                            Intent detailIntent = new Intent(context, SecondActivity.class);
                            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putString(AppConstant.URL,param);
                            detailIntent.putExtras(detailBundle);
                            context.startActivity(detailIntent);
                        }
                    }
                    LogUtils.e("aaaa");
                }else {
                    LogUtils.e("hhhhh");
                }}

            }
        }
    }





    /**
     * Checks the first stored user's token with the server before following param. param must not
     * be null, because every success branch calls param.startsWith. The DialogCallback is built
     * from flags alone, with no Activity. On success it runs the same prefix routing as onReceive,
     * but without the app-alive check.
     */
    public  void VerifyAccessToken(final Context context, final String param) {
        String accessToken = null;
        List<UserEntity> userEntities =  new DBManager(MtApplication.getAppContext()).queryUserList();
        // Only the first row is used. With no stored user, the token sent is null.
        if(userEntities.size() > 0){
            accessToken=userEntities.get(0).getAccessToken();
        }
        Map<String, String> map = new HashMap<>();
        map.put("Token", accessToken);
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Pass/VerifyToken");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<String>(false,false,false,true) {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                // Same foreground test as onReceive: if neither main screen is in front,
                // MainActivity is launched beneath the detail.
                if (!AppUtils.isForeground(context, "com.valrotor.luqu.ui.main.MainActivity")&& !AppUtils.isForeground(context, "com.valrotor.luqu.ui.main.SecondActivity")){

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent detailIntent = null;
                    if (param.startsWith("news/info")) {
                        detailIntent = new Intent(context, NewsDetailsActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                        detailIntent.putExtras(detailBundle);

                    }else if(param.startsWith("ask/info")) {
                        detailIntent = new Intent(context, AnseredDetailsActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                        detailIntent.putExtras(detailBundle);
                    }
                    else  if (param.startsWith("http") || param.startsWith("https")) {
                        //                    URL 不为空的时候 H5页面处理
                        detailIntent = new Intent(context, SecondActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putString(AppConstant.URL,param);
                        detailIntent.putExtras(detailBundle);
                    }
                    if (detailIntent != null) {
                        Intent[] intents = {mainIntent, detailIntent};
                        context.startActivities(intents);
                    } else {
                        // A param that matches no prefix starts MainActivity alone.
                        Intent[] intents = {mainIntent};
                        context.startActivities(intents);
                    }
                }


                else {
                    // A main screen is in front, so only the detail starts. A param that matches
                    // no prefix starts nothing.
                    if (param.startsWith("news/info")) {

                        Intent detailIntent = new Intent(context, NewsDetailsActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                        detailIntent.putExtras(detailBundle);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    }else if(param.startsWith("ask/info")){
                        Intent detailIntent = new Intent(context, AnseredDetailsActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(param));
                        detailIntent.putExtras(detailBundle);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    }
                    else if (param.startsWith("http") || param.startsWith("https")) {
                        //                    URL 不为空的时候 H5页面处理
                        Intent detailIntent = new Intent(context, SecondActivity.class);
                        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putString(AppConstant.URL,param);
                        detailIntent.putExtras(detailBundle);
                        context.startActivity(detailIntent);
                    }
                }
            }
            @Override
            public void onFailure(TentativeJson jso) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Logout runs only for a 401 response whose exception message is exactly "-30".
                // Any other error runs just the DialogCallback default and leaves param unrouted.
                if (response!=null && response.code() == 401 && "-30".equals(e.getMessage())){
                    // param is written again so the route stays stored after the user record is
                    // deleted.
                    SharedPreferencesUtils.write(context,AppConstant.JPUSH_FILENAME,AppConstant.JPUSH_KEY,param);
                    DBManager dbManager = new DBManager(context);
                    List<UserEntity> userEntities = dbManager.queryUserList();
                    // With no stored user, nothing runs after saving param: no login screen, no
                    // alias removal and no activities finished.
                    if (userEntities !=null && userEntities.size()>0){

                        UserEntity userInfo = userEntities.get(0);
                        // Deletes the first user row, the same row whose token was read at the
                        // start unless the table changed in between.
                        dbManager.deleteUser(userInfo);
//                        跳转到登陆页面
                        Intent intent = new Intent(context,IndexActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        // Clears this device's JPush alias once the local user has been removed.
                        JPushInterface.deleteAlias(context, 1);

                        // Closes the activities that AppManager tracks, after the login screen has
                        // already been asked to start.
                        AppManager.getAppManager().finishAllActivity();
                    }

                }
            }
        });
    }
}
