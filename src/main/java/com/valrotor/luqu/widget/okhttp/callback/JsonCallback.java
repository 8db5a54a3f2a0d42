/*
 * Turns a raw OkHttp response into T by reading a JSON envelope with a code, a message and a data
 * field. parseNetworkResponse runs off the UI thread, so the optional message toast and the
 * onFailure call are posted through the OkHttpUtils delivery. Code 0 yields T, parsed from data by
 * a Class or a Type fixed in the constructor. Any other code, or HTTP 401, ends in an
 * IllegalStateException so the request fails. Subclasses supply onFailure and may override
 * onSuccess to use the result.
 */
package com.valrotor.luqu.widget.okhttp.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.widget.okhttp.OkHttpUtils;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Shows the server message as a toast after each parse unless false.
     */
    private  boolean isToast = true ;
    private  Class<T> clazz;
    private Type type;

    public JsonCallback(Boolean isToast) {
        // This works only for a subclass that fills in T: new X<UserEntity>(){} gives clazz
        // UserEntity.class, and X<List<UserEntity>> gives a canonical Type. Any failure is
        // swallowed and leaves both null, so data is then returned as text.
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
       this.isToast = isToast;
    }


    public JsonCallback() {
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

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz,Boolean isToast) {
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
        this.isToast = isToast;
    }

    public JsonCallback(Class<T> clazz) {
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
        // The body can be read only once, so everything below works from responseData.
        String responseData = response.body().string();
        final int code = response.code();
        if (TextUtils.isEmpty(responseData)) throw new IllegalStateException("返回数据为空");
        final Gson gson = new Gson();
        json = gson.fromJson(responseData, TentativeJson.class);
        final  int   errorCode  = json.getCode();
        final  String   message  = json.getMessage();
        Object out= "";
        String data = "";
        if (json.getData()!=null){
            data = json.getData().toString();
            // A primitive data field gives its plain value, so JSON "abc" becomes abc without
            // quotes, while an object or array keeps its JSON text.
            out = json.getData().isJsonPrimitive() ? json.getData().getAsString() : data;
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // A message equal to Success, in any letter case, is not shown.
                if (isToast&&message!=null&&(!message.equalsIgnoreCase("Success"))){
                    ToastUitl.showShort(message); //弹出提示
                }
            }
        });

        // This is checked before errorCode so a 401 always fails. The exception carries the body
        // code as its message, which DialogCallback compares with "-30" to sign out.
        if (code == 401)   throw new IllegalStateException(""+errorCode);

        if (errorCode == 0){
            // String callers get out directly, so primitive data needs no second Gson parse.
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
                    // This is posted to the delivery thread, separately from the exception thrown
                    // below on this thread.
                    onFailure(json);   //请求失败
                }
            });
        }
         // Reached only for a non-zero code, since every errorCode 0 branch above returns.
         throw new IllegalStateException("");


    }

    public abstract void onFailure(TentativeJson json);

    @Override
    public void onSuccess(T t, Call call, Response response) {}
    @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
