/*
 * Sends form and JSON requests through HttpUtils from one shared object, and hands each parsed
 * reply to a single listener that the caller sets. A caller registers a listener with
 * setOnSuccessListen and then calls a request method. The reply arrives later in a DialogCallback,
 * which forwards the result to the listener. Each request is tagged with this instance and casts
 * its Context to Activity, so a non-Activity context fails with ClassCastException. Every
 * onFailure override is empty, so the listener hears only of success and, in two requests, of
 * onError.
 */
package com.valrotor.luqu.utils;

import android.app.Activity;
import android.content.Context;

import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.bean.question.PayTypeBean;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.FileEntity;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 数据请求类  非同步方法 请求类 统一放这儿
 */


public class HttpInstance {

    /**
     * Set on the first getInstance call and then held in a static field, so every caller shares
     * this object and its one listener.
     */
    private static HttpInstance instance = null;
    /**
     * Checks for null, locks on the class, then checks again, so two threads that both see null on
     * entry construct only one instance.
     */
    public static HttpInstance getInstance(){
        if (instance == null){
            synchronized (HttpInstance.class){
                if (instance == null){
                    instance = new HttpInstance();
                }
            }
        }
        return instance;
    }
    /**
     * Only one listener is held at a time. Setting a new one replaces the old, and any request
     * still in flight then reports to the newest listener, except getShouChang, which keeps the
     * one set before it. It is a raw type, so success() and
     * error() take whatever each request passes.
     */
    OnSuccessListen onSuccessListen;

    public interface  OnSuccessListen<T>{
        void success(T t);
        void error(T t);
    }

    /**
     * Sends the image files named in path as one FileEntity of type "Files", with Location as a
     * form field. A path whose file does not exist is logged and dropped: with paths a and b where
     * only b exists, one file is sent. If none exist, the request still goes out with an empty
     * file list. A null or empty path list sends nothing and never calls the listener.
     */
    public  void UploadFile(List<String> path, final String Location, final Context context, final List<String> ids,boolean silence) {
        Map<String, String> map = new HashMap<>();
        map.put("Location", Location);
        List<File> file = new ArrayList<>();
        if (path != null && path.size()>0){

            for (int i = 0; i<path.size();i++){

                if (new File(path.get(i)).exists()){
                    file.add(new File(path.get(i)));
                }else {
                    LogUtils.d("图片无效:"+path.get(i));
                }
            }
            List<FileEntity> fileEntities = new ArrayList<>();

            FileEntity fileEntity = new FileEntity();
            fileEntity.setFileType("Files");
            fileEntity.setFiles(file);
            fileEntities.add(fileEntity);

            HttpEntity entity = new HttpEntity();
            entity.setFiles(fileEntities);
            entity.setMap(map);
            entity.setTag("Enroll/Common/UploadFile ");
            HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<String>>((Activity) context,silence,false) {

                // Left empty, so a failed upload neither removes the stored image keys nor calls
                // the listener.
                @Override
                public void onFailure(TentativeJson json) {
                }

                @Override
                public void onSuccess(List<String> json, Call call, Response response) {
                        LogUtils.e("上传成功"+json);
                    // Keys are removed one by one from AppConstant.SP_IMAGE, where the chosen
                    // images were stored. A null or empty ids list leaves the stored entries as they are.
                    if (ids != null && ids.size()>0){
                        for (int i = 0;i<ids.size();i++){
                            SharedPreferencesUtils.remove(context, AppConstant.SP_IMAGE,ids.get(i));
                        }
                    }
                    // The listener receives the list of strings returned by the server. A null
                    // listener makes the upload end silently.
                    if (onSuccessListen != null){
                        onSuccessListen.success(json);
                    }

                }

                // Only the DialogCallback default runs here, so a caller waiting on this upload is
                // not told that it failed.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                }
            });
        }
    }
//    支付坊间列表
    public  void GetPayMethods(final Context context,String Scene) {
        // Fetches the payment methods for the given Scene and hands the list of PayTypeBean to the
        // listener. Failures end in the empty onFailure with no listener call.
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        map.put("Scene", Scene);
        entity.setMap(map);
        entity.setTag("Enroll/Order/GetPayMethods");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<PayTypeBean>>((Activity) context,false) {
            @Override
            public void onSuccess(List<PayTypeBean> payTypes, Call call, Response response) {
                if (onSuccessListen != null){
                    onSuccessListen.success(payTypes);
                }
            }

            @Override
            public void onFailure(TentativeJson jso) {
            }
        });
    }

    /**
     * isShouchang true posts to OnFavorite and false to OffFavorite, with the same ObjectId and
     * ObjectType fields in both. The Boolean reply goes to the listener captured at entry, and
     * failures are not reported to it.
     */
    public  void getShouChang(final Context context, String objectid, String ObjectType, final boolean isShouchang) {
        // The listener set before this call answers this request, whatever another click sets later.
        final OnSuccessListen listen = onSuccessListen;
        Map<String, String> map = new HashMap<>();
        HttpEntity entity = new HttpEntity();
        map.put("ObjectId", objectid);
        map.put("ObjectType", ObjectType);
        entity.setMap(map);
        if (isShouchang){
            entity.setTag("Enroll/Common/OnFavorite");
        }else {
            entity.setTag("Enroll/Common/OffFavorite");
        }
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>((Activity) context,false) {
            @Override
            public void onSuccess(Boolean result, Call call, Response response) {
                if (listen != null){
                    listen.success(result);
                }
            }

            @Override
            public void onFailure(TentativeJson jso) {
            }
        });
    }
    /**
     * Sends a JSON body rather than form fields. The raw map lets AttachmentType stay a number and
     * AttachmentContents be any Object for JSONObject to convert. CoterieId is sent under the key
     * MomentId.
     */
    public  void CreateCoterieDynamic(final Context context, String CoterieId, String Content, int AttachmentType, Object AttachmentContents) {

        Map map = new HashMap<>();
        map.put("MomentId",CoterieId);
        map.put("Content",Content);
        map.put("AttachmentType",AttachmentType);
        map.put("AttachmentContents",AttachmentContents);
        JSONObject jsonObject = new JSONObject(map);
        LogUtils.e(jsonObject.toString()+"json--");
        HttpEntity entity = new HttpEntity();
        entity.setJsonObject(jsonObject);
        entity.setTag("Enroll/Moments/PubDynamic ");
        HttpUtils.postJson(entity).tag(this).execute(new DialogCallback<Boolean>((Activity) context,true) {

            @Override
            public void onFailure(TentativeJson json) {

            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen != null){
                    onSuccessListen.success(json);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Runs after super.onError, so the DialogCallback default handling finishes before
                // the listener's error receives the okhttp Response.
                if (onSuccessListen != null){
                    onSuccessListen.error(response);
                }
            }
        });
    }
//    验证token是否过期
    public  void VerifyAccessToken(final Context context, String AccessToken) {
        // Asks the server whether AccessToken is still valid. The string reply goes to success,
        // and in onError the Response goes to error after the default handling.
        Map<String, String> map = new HashMap<>();
        map.put("Token", AccessToken);

        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Pass/VerifyToken");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<String>((Activity) context,false,false) {
            @Override
            public void onSuccess(String str, Call call, Response response) {

                if (onSuccessListen != null){
                    onSuccessListen.success(str);
                }
            }
            @Override
            public void onFailure(TentativeJson jso) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                if (onSuccessListen != null){
                    onSuccessListen.error(response);
                }
            }
        });
    }

    /**
     * Sends no form fields. The UserEntity reply goes to the listener, while errors reach only the
     * DialogCallback default.
     */
    public  void GetUserHomeInfo(final Context context) {
        Map<String, String> map = new HashMap<>();

        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/User/GetUserInfo");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<UserEntity>((Activity) context,true) {

            @Override
            public void onFailure(TentativeJson jso) {

            }

            @Override
            public void onSuccess(UserEntity json, Call call, Response response) {
                if (onSuccessListen != null){
                    onSuccessListen.success(json);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }
    /**
     * Replaces the single listener. Passing null makes every later reply end without a callback,
     * since each callback checks its listener for null first.
     */
    public  void setOnSuccessListen(OnSuccessListen onSuccessListen) {
        this.onSuccessListen = onSuccessListen;
    }
}
