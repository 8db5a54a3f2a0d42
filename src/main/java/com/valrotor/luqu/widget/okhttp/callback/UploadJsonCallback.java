/*
 * Parses an upload response envelope into T the same way as JsonCallback, but without showing the
 * server message. A code of 0 returns T built from data by the Class or Type given at
 * construction. Any other code posts onFailure through the OkHttpUtils delivery and throws. HTTP
 * 401 throws first with the body code as the message, which UpLoadCallback uses for sign-out.
 */
package com.valrotor.luqu.widget.okhttp.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.valrotor.luqu.widget.okhttp.OkHttpUtils;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UploadJsonCallback<T> extends AbsCallback<T> {
    private Class<T> clazz;
    private Type type;
    private  boolean isToast = true ;
    /**
     * Sets no clazz or type, so a successful response returns data as text, or the plain value of
     * a primitive.
     */
    public UploadJsonCallback(Boolean isToast) {
        this.isToast = isToast;
    }


    public UploadJsonCallback() {
        // Reads T from the subclass's generic superclass. A raw subclass makes the cast throw,
        // which is swallowed and leaves data returned as text.
        try {
            Type genType = getClass().getGenericSuperclass();//取子类声明的泛型父类
            if (((ParameterizedType) genType).getActualTypeArguments()[0] instanceof Class) {
                this.clazz = ((Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0]);
            } else {
                ParameterizedType t = (ParameterizedType) genType;
                this.type = $Gson$Types.canonicalize(t.getActualTypeArguments()[0]);
            }
        } catch (Exception e) {

        }
    }

    public UploadJsonCallback(Type type) {
        this.type = type;
    }

    public UploadJsonCallback(Class<T> clazz,Boolean isToast) {
        this.clazz = clazz;
        this.isToast = isToast;
    }

    public UploadJsonCallback(Class<T> clazz) {
        this.clazz = clazz;

    }

    /** 如果有特殊的需求，拿到Request（例如添加统一的参数，头信息等），等对象，自行重写即可 */
    @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    /**
     * 该方法是子线程处理，不能做ui相关的工作，主要作用是解析网络返回的 response 对象,生产onSuccess回调中需要的数据对象
     * 这里的解析工作不同的业务逻辑基本都不一样,所以需要自己实现,以下给出的时模板代码,实际使用根据需要修改
     */
    @Override public T parseNetworkResponse(Response response) throws Exception {
        TentativeJson json ;
        String responseData = response.body().string();
        final int code = response.code();
        if (TextUtils.isEmpty(responseData)) throw new IllegalStateException("返回数据为空");
        final Gson gson = new Gson();
        json = gson.fromJson(responseData, TentativeJson.class);
        final  int   errorCode  = json.getCode();
        Object out= "";
        String data = "";
        if (json.getData()!=null){
            data = json.getData().toString();
            // Example: data 42 gives "42", and data {"a":1} gives its JSON text. Absent data
            // leaves out as an empty string.
            out = json.getData().isJsonPrimitive() ? json.getData().getAsString() : data;
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // This is checked before the body code so that HTTP 401 always fails, whatever the body's
        // code.
        if (code == 401)   throw new IllegalStateException(""+errorCode);
        if (errorCode == 0){
            if (clazz == String.class)  return (T) out;
            if (clazz != null) {
                out = gson.fromJson(data, clazz);
                return (T) out;
            }
            if (type !=null) {
                out = gson.fromJson(data, type);
                return (T) out;
            }
            if (clazz == null && type == null) return (T) out;
        }else{
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    onFailure(json);   //请求失败
                }
            });
        }
        // Reached only for a non-zero code, after onFailure has been posted.
        throw new IllegalStateException("");
    }
    public abstract void onFailure(TentativeJson json);
    @Override
    public void onSuccess(T t, Call call, Response response) {}
}
