/*
 * Builds signed POST requests through OkHttpUtils from an HttpEntity. Both post and postJson
 * follow the same order. They read the access token of the first stored user, add fixed headers
 * and a timestamp, and may turn on network-then-cache fallback under the entity's cache key. They
 * then set the body and a Sign header that AppUtils.getSign computes over the text that was
 * signed. The tag set from the entity is what cancelTag later uses to cancel requests.
 */
package com.valrotor.luqu.widget.okhttp;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtApplication;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.okhttp.cache.CacheMode;
import com.valrotor.luqu.widget.okhttp.json.FileEntity;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    public static PostRequest post(HttpEntity httpEntity) {

        String token = "";
        try {
            // Any exception during the user lookup is swallowed, and an empty user list also
            // leaves token empty, so the request still goes out with an empty Token header.
            if (new DBManager(MtApplication.getAppContext()).queryUserList().size() > 0) {
                token = new DBManager(MtApplication.getAppContext()).queryUserList().get(0).getAccessToken();
            }
        } catch (Exception e) {

        }

        String time = AppUtils.getTimeStamp();
        PostRequest postRequest = OkHttpUtils.post(httpEntity.getUrl()).tag(httpEntity.getTag()).connTimeOut(AppConstant.TIME_OUT)
                .headers("Content-Type", "application/json")
                .headers("PlatformType", "2")
                .headers("Token", token)
                .headers("AppVersion", "3")
                .headers("TimeStamp", time);
        // getCache() must not return null. An empty key leaves the request's cache mode untouched.
        if (httpEntity.getCache().length() > 0) {
            postRequest = postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
            postRequest.cacheKey(httpEntity.getCache());
        }
        String sig = "";
        // When files are present the request carries form parameters and file parts instead of a
        // JSON body.
        if (httpEntity != null &&
                !CollectionUtils.isNullOrEmpty(httpEntity.getFiles())) {
            //Post 文件上传
            for (FileEntity fileEntity : httpEntity.getFiles()
                    ) {
                // File groups whose file list is null or empty are skipped and add no parts.
                if (!CollectionUtils.isNullOrEmpty(fileEntity.getFiles()))
                    postRequest
                            .addFileParams(fileEntity.getFileType(), fileEntity.getFiles());
            }
            Map<String, String> map = httpEntity.getMap();
            if (map.size() > 0) {
                postRequest.params(map);
            }
            // Here the signature covers only the text parameters, in the sorted, lowercased form
            // from mapToString. The files are not part of it.
            sig = mapToString(httpEntity.getMap());

            postRequest.headers("Sign", AppUtils.getSign(sig));

        } else {
            // Without files, the same JSON string is both the body and the signed input, so the
            // two always match.
            sig = getJsonStr(httpEntity.getMap());
            postRequest.upJson(sig);
            postRequest.headers("Sign", AppUtils.getSign(sig));
        }


        return postRequest;
    }

    public static PostRequest postJson(HttpEntity httpEntity) {

        String token = "";
        try {
            if (new DBManager(MtApplication.getAppContext()).queryUserList().size() > 0) {
                token = new DBManager(MtApplication.getAppContext()).queryUserList().get(0).getAccessToken();
            }
        } catch (Exception e) {

        }

        String time = AppUtils.getTimeStamp();
        PostRequest postRequest = OkHttpUtils.post(httpEntity.getUrl()).tag(httpEntity.getTag()).connTimeOut(AppConstant.TIME_OUT)
                .headers("Content-Type", "application/json")
                .headers("PlatformType", "2")
                .headers("Token", token)
                .headers("AppVersion", "3")
                .headers("TimeStamp", time);
        if (httpEntity.getCache().length() > 0) {
            postRequest = postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
            postRequest.cacheKey(httpEntity.getCache());
        }
        // The entity's JSONObject text is signed and sent unchanged, so the body and the signed
        // input are the same string.
        String sig = httpEntity.getJsonObject().toString();
        postRequest.upJson(sig);
        postRequest.headers("Sign", AppUtils.getSign(sig));

        return postRequest;
    }

    /**
     * Cancels pending requests created with this tag, which post and postJson take from
     * httpEntity.getTag().
     */
    public static void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Map转字符串（升序）
     */
    public static String mapToString(Map<String, String> map) {
        // A null or empty map yields "". Keys are sorted with a Chinese-locale Collator and
        // lowercased only in the output, while values are still looked up by the original key. For
        // example, {b=2, A=1} sorts to A, b and gives "a=1&b=2".
        String keyValue = "";
        if (map != null && map.size() >= 1) {
            String[] arrays = new String[map.size()];
            int i = 0;
            for (String key : map.keySet()) {
                arrays[i] = key;
                i++;
            }
            // 按中文语言规则进行排序
            Comparator<Object> com = Collator.getInstance(Locale.CHINA);
            Arrays.sort(arrays, com);
            for (int j = 0; j < arrays.length; j++) {
                keyValue += arrays[j].toLowerCase() + "=" + map.get(arrays[j]) + "&";
            }
            // The map has at least one entry here, so this always strips the single trailing '&'.
            if (map.size() > 0)
                keyValue = keyValue.substring(0, keyValue.length() - 1);
            LogUtils.e("map拼Str升序:" + keyValue);
        }
        return keyValue;
    }

    /**
     * Entries follow the map's own iteration order with no sorting, so the signed text depends on
     * that order. Keys are cast to String, and a null map throws NullPointerException.
     */
    public static String getJsonStr(Map map) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {

                Map.Entry entry = (Map.Entry) iter.next();
                jsonObject.put((String) entry.getKey(), entry.getValue());
            }
            json = jsonObject.toString();
            LogUtils.e("map转json:" + json);
        } catch (JSONException e) {
            // If put throws a JSONException, for instance for a null key, the error is printed and
            // "" is returned.
            e.printStackTrace();
        }
        return json;
    }


}
