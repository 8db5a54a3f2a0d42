/*
 * Static helpers shared by the app's screens. They build full request, page and resource addresses
 * from the build mode or a saved preference, and they wrap results as Gson JSON strings for
 * JavaScript-bridge callbacks. They also set up WebView text size, cookies and user agent, and
 * show a loading overlay that blocks touches. Other helpers open the image picker, fill a custom
 * title bar, encode and parse query strings and a marker-prefixed map/list text, hash with MD5,
 * and size tab and tag views. Saving an image runs down, getPic and onSaveBitmap on a background
 * thread, then reports through a bridge callback and the static handler.
 */
package com.valrotor.luqu.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fynn.fluidlayout.FluidLayout;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.BaseEntity;
import com.valrotor.luqu.bean.RecordEntity;
import com.valrotor.luqu.bean.UploadFileEntity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.imageload.GlideImageLoader;
import com.valrotor.luqu.widget.imageload.GlideLoader;
import com.valrotor.luqu.widget.imageload.ImageLoader;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import kr.pe.burt.android.lib.faimageview.FAImageView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述: 工具类
 */
public class AppUtils {
    /**
     * Created on the first getImageLoader call and reused after that, so every caller gets the
     * same GlideImageLoader instance.
     */
    private static ImageLoader imageLoader;
    /**
     * SEP1 separates list items in listToString and StringToList, SEP2 separates map entries in
     * StringToMap, and SEP3 splits each entry into key and value. The '|' separator is a regex
     * metacharacter, so StringToMap escapes it with a backslash before calling split.
     */
    private static final String SEP1 = ",";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";
    /**
     * Replaced on every chooseMorePic, chooseOnePic or chooseOnePicNocrop call, so it only holds
     * the setup of the most recent picker request.
     */
    public static ImageConfig imageConfig;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that first initializes AppUtils. Any message, whatever its what value, shows the same toast;
     * onSaveBitmap sends one after a save so the toast is not raised from its download thread.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            ToastUitl.showLong("保存成功!");
        }
    };


    /**
     * Lazy initialization: the first call creates the loader, and later calls return the cached
     * instance.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    /**
     * A null or empty input becomes "". An address that already has an http, https, drawable or
     * file scheme passes through unchanged. Any other value is appended to getIp's result with no
     * slash handling, so "user/info" becomes the stored base followed by "user/info".
     */
    public static String InitUrlNoParm(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("drawable://") && !url.startsWith("file://")) {
            url = getIp(context) + url;
        }
        return url;
    }
    /**
     * Only http and https pass through, unlike InitUrlNoParm. One leading slash is removed because
     * every getWebBaseURL value already ends with a slash, so "/page" and "page" both become the
     * base followed by "page". Slicing the first character needs a non-empty string, which the
     * isEmpty check guarantees.
     */
    public static String InitWebUrlNoParm(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.substring(0, 1).equals("/")) {
                url = url.substring(1, url.length());
            }
            url = getWebBaseURL() + url;
        }
        return url;
    }

    /**
     * Accepts the same four schemes as InitUrlNoParm but adds a leading slash instead of removing
     * one. Both "img/a.png" and "/img/a.png" become getresourceURL() followed by "/img/a.png". The
     * down helper uses this to resolve image paths before fetching them.
     */
    public static String InitResourceUrlNoParm(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("drawable://") && !url.startsWith("file://")) {
            if (!url.substring(0, 1).equals("/")) {
                url = "/" + url;
            }
            url = getresourceURL() + url;
        }
        return url;
    }

    /**
     * The "Ip" entry in the private "sharedIpList" preferences overrides the build-mode address. A
     * missing or empty entry falls back to getBaseURL(). InitUrlNoParm appends paths directly to
     * this value, so a stored value needs its scheme and trailing slash.
     */
    public static String getIp(Context context) {
        String ip = context.getSharedPreferences("sharedIpList", Context.MODE_PRIVATE).getString("Ip", "");
        if (ip.length() <= 0) {
            ip = getBaseURL();
        }
        return ip;
    }

    /**
     * AppConstant.MODE 0, 1 and 2 each pick a host, and any other mode returns the same value as
     * mode 0. For every mode this returns exactly what getWebBaseURL returns, and each branch ends
     * with a slash.
     */
    public final static String getresourceURL() {
        return AppConstant.MODE == 0 ? "http://172.16.251.5:10002/" : AppConstant.MODE == 1 ? "http://172.16.251.131:10002/" : AppConstant.MODE == 2 ? "https://h5.webportal.example/" : "http://172.16.251.5:10002/";
    }

    /**
     * Same mode selection as getresourceURL, but it returns the API host. It is used by getIp when
     * no address is stored in preferences.
     */
    public final static String getBaseURL() {
        return AppConstant.MODE == 0 ? "http://172.16.251.5:10001/" : AppConstant.MODE == 1 ? "http://172.16.251.131:10001/" : AppConstant.MODE == 2 ? "https://api.webportal.example/" : "http://172.16.251.5:10001/";
    }

    /**
     * setCookies strips this value's trailing slash before using it as the cookie URL, and
     * InitWebUrlNoParm relies on that trailing slash when it removes a leading one.
     */
    public final static String getWebBaseURL() {
        return AppConstant.MODE == 0 ? "http://172.16.251.5:10002/" : AppConstant.MODE == 1 ? "http://172.16.251.131:10002/" : AppConstant.MODE == 2 ? "https://h5.webportal.example/" : "http://172.16.251.5:10002/";
    }

    /**
     * Each item is appended with a trailing comma, and the last comma is then cut, so ["a","b"]
     * gives "a,b,", which becomes "a,b". A null or empty list returns "".
     */
    public static String listToString(List<String> list) {

        if (CollectionUtils.isNullOrEmpty(list)) {
            return "";

        } else {
            StringBuffer sb = new StringBuffer();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i) + SEP1);
                }
            }
            if (sb.indexOf(SEP1) != -1) {
                sb.delete(sb.lastIndexOf(SEP1), sb.length());
            }
            return sb.toString();
        }
    }

    /**
     * StringTokenizer treats every character of split as its own delimiter and skips empty tokens.
     * So stringToList("a,,b", ",") gives [a, b], and a split of ",;" breaks on either character.
     */
    public static List<String> stringToList(String text, String split) {
        List<String> strings = new ArrayList<>();
        StringTokenizer token = new StringTokenizer(text, split);
        while (token.hasMoreTokens()) {
            strings.add(token.nextToken());
        }
        return strings;

    }


    /**
     * Adds fromtype=2 and the OS release as osver, which are the same two values setCookies sends
     * as cookies. "&" is used when the URL already has a query, otherwise "?", so "a?x=1" becomes
     * "a?x=1&fromtype=2&osver=…". Pair order follows HashMap iteration.
     */
    public static String getHttpPartem(String url, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", "2");
        map.put("osver", android.os.Build.VERSION.RELEASE);
        LogUtils.e("map----" + buildMap(map));

        url = url.contains("?") ? url + "&" + AppUtils.buildMap(map) : url + "?" + AppUtils.buildMap(map);
        return url;
    }

    /**
     * Maps the WebView text size to a 1–5 scale that refreshUI accepts back. NORMAL, and any value
     * not listed, keep the default 3 through the empty branch.
     */
    public static int getInitialFontSize(WebSettings settings) {
        int textsize = 3;
        if (settings.getTextSize() == WebSettings.TextSize.SMALLEST)
            textsize = 1;
        else if (settings.getTextSize() == WebSettings.TextSize.SMALLER)
            textsize = 2;
        else if (settings.getTextSize() == WebSettings.TextSize.NORMAL)
            ;
        else if (settings.getTextSize() == WebSettings.TextSize.LARGER)
            textsize = 4;
        else if (settings.getTextSize() == WebSettings.TextSize.LARGEST)
            textsize = 5;
        return textsize;

    }

    /**
     * Inverse of getInitialFontSize. The flag is first clamped to 1–5, so 0 gives SMALLEST and 9
     * gives LARGEST, and the default branch can no longer be reached.
     */
    public static void refreshUI(WebSettings settings, int flag) {

        if (flag > 5)
            flag = 5;
        if (flag < 1)
            flag = 1;

        switch (flag) {
            case 1:
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;

            case 2:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                break;
        }
    }


    /**
     * The context is cast to Activity, so it must be one. mutiSelectMaxSize caps the selection,
     * path is passed as the starting selection, and topic becomes the picker's request code. The
     * camera entry is shown.
     */
    public static void chooseMorePic(Context context, int mutiSelectMaxSize, int topic, ArrayList<String> path) {
        imageConfig =
                new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 显示相机
                        .showCamera()
                        //设置最大可选照片数
                        .mutiSelectMaxSize(mutiSelectMaxSize)
                        //初始数据
                        .pathList(path)
                        //请求码
                        .requestCode(topic)
                        .build();

        ImageSelector.open((Activity) context, imageConfig);
    }

    /**
     * Single selection with crop and the camera entry. The title text color comes from
     * R.color.bar_title_color. No selection limit or starting paths are set.
     */
    public static void chooseOnePic(Context context, int topic) {
        imageConfig =
                new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 单选
                        .singleSelect()
                        // 裁剪
                        .crop()
                        // 显示相机
                        .showCamera()
                        //请求码
                        .requestCode(topic)
                        .titleTextColor(ContextCompat.getColor(context, R.color.bar_title_color))
                        .build();
        ImageSelector.open((Activity) context, imageConfig);
    }

    /**
     * Same as chooseOnePic except that the crop step is left out.
     */
    public static void chooseOnePicNocrop(Context context, int topic) {
        imageConfig =
                new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 单选
                        .singleSelect()
                        // 显示相机
                        .showCamera()
                        //请求码
                        .requestCode(topic)
                        .titleTextColor(ContextCompat.getColor(context, R.color.bar_title_color))
                        .build();
        ImageSelector.open((Activity) context, imageConfig);
    }

    /**
     * Location "left" or "right" picks the side. Type "1" is text only, "2" is icon only, and "3"
     * is icon plus text. Any other location or type, or a required empty field, changes nothing. A
     * null location or type throws NullPointerException, because Java switches on String require a
     * non-null value.
     */
    public static void setTitle(SetMenuBean mBean, CustomTitleBar mTitleBar) {
        switch (mBean.getLocation()) {
            case "left":
                switch (mBean.getType()) {
                    case "1":
                        //标题
                        if (!TextUtils.isEmpty(mBean.getText()))
                            mTitleBar.setLeftText(mBean.getText(), mBean.isEnable());
                        break;
                    case "2":
                        //图标
                        if (!TextUtils.isEmpty(mBean.getIcon()))
                            mTitleBar.setUrlLeftImage(mBean.getIcon());//单图片左
                        break;
                    case "3":
                        //标题+图标
                        if (!TextUtils.isEmpty(mBean.getIcon()) && !TextUtils.isEmpty(mBean.getText()))
                            mTitleBar.setLeftImageAndText(mBean.getIcon(), mBean.getText(), mBean.isEnable());
                        break;
                }

                break;
            case "right":
                switch (mBean.getType()) {
                    case "1":
                        //标题
                        if (!TextUtils.isEmpty(mBean.getText()))
                            mTitleBar.setRightText(mBean.getText(), mBean.isEnable());
                        break;
                    case "2":
                        //图标
                        if (!TextUtils.isEmpty(mBean.getIcon()))
                            mTitleBar.setUrlRightImage(mBean.getIcon());//单图片右
                        break;
                    case "3":
                        //标题+图标
                        if (!TextUtils.isEmpty(mBean.getIcon()) && !TextUtils.isEmpty(mBean.getText()))
                            mTitleBar.setRightThreeImageAndText(mBean.getIcon(), mBean.getText(), mBean.isEnable());
                        break;


                }
                break;
        }

    }

    /**
     * Hides the left text, the right three-part layout, the right image and the right text. The
     * left image keeps its current visibility.
     */
    public static void setTitleDefault(CustomTitleBar titleBar) {
        titleBar.getLeftTextview().setVisibility(View.GONE);
        titleBar.getRightThreeLayout().setVisibility(View.GONE);
        titleBar.getRightImage().setVisibility(View.GONE);
        titleBar.getRightTextview().setVisibility(View.GONE);
    }

    /**
     * Success reply for bridge callbacks: a BaseEntity with code "1" and the given message,
     * serialized by Gson. onSaveBitmap uses it for a successful save.
     */
    public static String setCallBackData(String value){
        BaseEntity entity =  new BaseEntity();
        entity.setCode("1");
        entity.setMessage(value);
       return new Gson().toJson(entity,BaseEntity.class);
    }

    /**
     * Lets the caller choose the code. onSaveBitmap passes "0" with a failure message.
     */
    public static String setCallBackData(String value,String code){
        BaseEntity entity =  new BaseEntity();
        entity.setCode(code);
        entity.setMessage(value);
        return new Gson().toJson(entity,BaseEntity.class);
    }

    /**
     * Like the two-argument form but serializes a RecordEntity that also carries the caller's
     * local id.
     */
    public static String setRecordCallBackData(String value,String code,String id){
        RecordEntity entity =  new RecordEntity();
        entity.setCode(code);
        entity.setMessage(value);
        entity.setLocalId(id);
        return new Gson().toJson(entity,RecordEntity.class);
    }

    /**
     * Fixed code "1" and a fixed message, with the player id and state added to the RecordEntity.
     */
    public static String setPlayMusicStateCallBackData(String playid,String state){
        RecordEntity entity =  new RecordEntity();
        entity.setCode("1");
        entity.setMessage("获取成功");
        entity.setPlayerId(playid);
        entity.setState(state);
        return new Gson().toJson(entity,RecordEntity.class);
    }

    /**
     * The duration is turned into text by string concatenation, so 5000 is sent as "5000".
     */
    public static String setPlayMusicCallBackData( int duration){
        RecordEntity entity =  new RecordEntity();
        entity.setCode("1");
        entity.setMessage("获取成功");
        entity.setDuration(duration+"");
        return new Gson().toJson(entity,RecordEntity.class);
    }

    /**
     * Wraps the uploaded file addresses as the urls list of an UploadFileEntity with code "1".
     */
    public static String setUpLoadFileCallBackData(List<String> list){
        UploadFileEntity entity =  new UploadFileEntity();
        entity.setCode("1");
        entity.setMessage("上传成功");
        entity.setUrls(list);
        return new Gson().toJson(entity,UploadFileEntity.class);
    }

    /**
     * Reports entered text as the content field of a RecordEntity with code "1".
     */
    public static String setHuifu(String content) {
        RecordEntity entity =  new RecordEntity();
        entity.setCode("1");
        entity.setMessage("输入完成");
        entity.setContent(content);
        return new Gson().toJson(entity,RecordEntity.class);
    }

    /**
     * 判断SD卡剩余空间是否不足10M
     */
    public static boolean isSDFreeSizeLow() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // blockSize is held in a long, so the product of free blocks and block size is computed in
        // long arithmetic rather than int.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        long size = freeBlocks * blockSize / 1024 / 1024;//单位MB
        // The integer division truncates, so 2560 free blocks × 4096 bytes = 10,485,760 bytes
        // gives 10 MB and counts as low. Space just under 11 MB also truncates to 10.
        if (size <= 10) {//剩余空间不超过10M
            return true;
        } else {
            return false;
        }
    }


    /**
     * A null path defaults to the xlqk/downloads folder. With external storage mounted, the path
     * is appended to the external root's string form, so it should begin with a separator.
     * Otherwise the app cache directory is returned and the given path is ignored.
     */
    public static String fetchPath(Context context, String downaloadPath) {
        if (downaloadPath == null)
            downaloadPath = File.separator + "xlqk" + File.separator + "downloads";
        if (checkSDCard()) {
            downaloadPath = Environment.getExternalStorageDirectory() + downaloadPath;
        } else {
            downaloadPath = context.getCacheDir().getAbsolutePath();
        }
        return downaloadPath;

    }

    /**
     * 检测是否有SD卡
     */
    private static boolean checkSDCard() {
        // Only MEDIA_MOUNTED counts. A read-only or absent card returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Opens fileName plus ".txt" from assets, reads it as UTF-8 text and expects a JSON array.
     * Each element's string form is parsed into bean by Gson, and elements that fail to parse are
     * skipped without logging. A malformed array leaves the list empty. An IOException, such as a
     * missing asset, returns null, so callers must handle both null and empty.
     */
    public static<T> List<T> readAsset(Context context, String fileName, Class<T> bean){
        List<T> beans;
        try {
            beans = new ArrayList<>();
            InputStream is = context.getAssets().open(fileName+".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "utf-8");
            JSONArray jsonList = null;
            try {
                jsonList = new JSONArray(text);
            for (int i = 0; i < jsonList.length(); i++) {
                try {
                     Gson gson = new Gson();
                    beans.add(gson.fromJson(jsonList.getString(i), bean));

                } catch (Exception e) {
                }
            }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return  null;
        }
        return beans;
    }

    /**
     * 获取对应字符串的像素宽度
     *
     * @param paint
     * @param inputStr
     * @return
     */
    public static int getTextWidth(Paint paint, String inputStr) {
        // Each character's width is rounded up before summing, so widths 5.2 and 6.1 give 6 + 7 =
        // 13, never less than the unrounded total. A null or empty string gives 0.
        int iRet = 0;
        if (!TextUtils.isEmpty(inputStr)) {
            int len = inputStr.length();
            float widths[] = new float[len];
            paint.getTextWidths(inputStr, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * The ".00" pattern always shows two decimals and drops a lone leading zero. "0.5" gives
     * ".50", "12" gives "12.00", and "3.14159" gives "3.14". The decimal separator follows the
     * default locale. Null or unparseable input is logged and returns "".
     */
    public static String setStringToFloat(String str) {
        String data = "";
        try {
            float f = Float.valueOf(str);
            DecimalFormat fnum = new DecimalFormat(".00");
            data = fnum.format(f);
        } catch (Exception e) {
            LogUtils.e(str + "转换float错误");

        }
        return data;
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two upper-case hex
     * digits, giving 32 characters. Any exception, including a null input, returns null.
     */
    public static String md5ToStrForCapital(String str) {
        try {
            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
            byte[] strTemp = str.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            //获得密文
            byte[] md = mdTemp.digest();

            //把密文转换成十六进制的字符串形式
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The shift sign-extends negative bytes, but masking with 0xf keeps only the high
                // nibble. For byte -85: -85 >> 4 is -6, and -6 & 0xf is 10, giving 'A'. Then -85 &
                // 0xf is 11, giving 'B'.
                buf[k++] = hexDigits[byte0 >> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * A new SimpleDateFormat is built on every call, using the default locale and time zone. An
     * invalid pattern throws IllegalArgumentException to the caller.
     */
    public static String formatDate(Date date, String t) {
        SimpleDateFormat sdf = new SimpleDateFormat(t);
        return sdf.format(date);
    }

    /**
     * Returns the current epoch time in milliseconds as a decimal string and logs it.
     */
    public static String getTimeStamp(){
        String current;
        try {
            long currentMillis = System.currentTimeMillis();
            current = String.valueOf(currentMillis);
            LogUtils.e("getTimeStamp=" + current);
        } catch (Exception e) {
            LogUtils.e("DES加密错误:..." + e);
            current = "";
        }
        return  current;
    }

    /**
     * md5ToStrForCapital catches its own failures and returns null, and that null passes through
     * here. The empty-string fallback only covers exceptions that escape that call.
     */
    public static String getSign(String json){
        String sign;
        try {
            sign = md5ToStrForCapital(json);
        } catch (Exception e) {
            LogUtils.e("MD5加密错误:..." + e);
            sign = "";
        }
        return sign;
    }

    /**
     * createInstance must run first, because synCookies calls CookieSyncManager.getInstance(). The
     * cookie URL is the web base with its trailing slash removed. The token cookie comes from the
     * first stored user and is skipped when none exists. Any exception is swallowed, so if the
     * user query fails, the fromtype and osver cookies are not set either.
     */
    public static void setCookies(final Context context) {
        try {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
            String url = getWebBaseURL();
        if (url.endsWith("/"))
                url = url.substring(0, url.length()-1);
            List<UserEntity> userList = new DBManager(context).queryUserList();
            if (userList.size() > 0)
                synCookies(cookieManager, context, url, "token=" + new DBManager(context).queryUserList().get(0).getAccessToken());
            synCookies(cookieManager, context, url, "fromtype=" +  2);
            synCookies(cookieManager, context, url, "osver=" + android.os.Build.VERSION.RELEASE);


        } catch (Exception e) {

        }

    }

    /**
     * Sets one "name=value" cookie per call and then syncs. Before Lollipop the calling thread
     * sleeps 100 ms first, so the three calls in setCookies block for about 300 ms on those
     * devices. Failures are only logged.
     */
    public static void synCookies(CookieManager cookieManager, final Context context, String url, String cookie) {
        try {
            cookieManager.setCookie(url, cookie);

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                SystemClock.sleep(100);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            LogUtils.e(e.toString() + "异常");
        }
    }
    /**
     * Reads the current user agent and appends an app tag with the device brand and model. Calling
     * it twice appends the tag twice.
     */
    public static void setUserAgent(BridgeWebView web){
        String ua = web.getSettings().getUserAgentString();
        web.getSettings().setUserAgentString(ua+ " luqu(1.2.1;"+android.os.Build.BRAND+"_"+ Build.MODEL + ")");
        Log.e("MT", "useragent" + web.getSettings().getUserAgentString());
    }


    /**
     * Returns without doing anything if any argument is null. It shows the overlay and installs a
     * touch listener that consumes every event, so the page cannot be used until dismissDialog
     * restores a pass-through listener. Twelve drawable frames are then added and played in a loop
     * at interval 40.
     */
    public static void showDialog(FAImageView faview,FrameLayout mFaImg,BridgeWebView webView) {
        if(faview==null){
            return ;
        }
        if((mFaImg==null)||(webView==null)){
            return ;
        }
        mFaImg.setVisibility(View.VISIBLE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        faview.setInterval(40);
        faview.setLoop(true);
        faview.addImageFrame(R.drawable.one);
        faview.addImageFrame(R.drawable.two);
        faview.addImageFrame(R.drawable.three);
        faview.addImageFrame(R.drawable.four);
        faview.addImageFrame( R.drawable.five);
        faview.addImageFrame(R.drawable.six);
        faview.addImageFrame( R.drawable.seven);
        faview.addImageFrame(R.drawable.eight);
        faview.addImageFrame( R.drawable.nine);
        faview.addImageFrame(R.drawable.ten);
        faview.addImageFrame(R.drawable.eleven);
        faview.addImageFrame( R.drawable.twelve);
        faview.startAnimation();
    }

   /**
    * The listener returns false, so touch events reach the WebView again. Each argument is checked
    * for null on its own, so either step can run without the other.
    */
   public  static void dismissDialog(FrameLayout mFaImg,BridgeWebView webView) {
       if (webView != null) {
           webView.setOnTouchListener(new View.OnTouchListener() {
               public boolean onTouch(View v, MotionEvent event) {
                   return false;
               }
           });
       }
       if (mFaImg != null) {
           mFaImg.setVisibility(View.GONE);
       }
    }


    /**
     * 判断指定的Activity是否位于前台任务栈顶，className为包路径+类名
     * @param context
     * @param className
     * @return
     */
    public static boolean isForeground(Context context, String className) {
        // Compares the fully qualified class name with the top activity of the most recent task.
        // Since Lollipop, getRunningTasks is limited to the caller's own tasks.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * 从URL中解析出请求参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> getUrlParamsMap(String url)
    {
        // Always returns a map, never null. A URL with no query gives an empty map. Values are not
        // URL-decoded, so "a=b%20c" keeps "b%20c".
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        String strUrlParam = truncateUrlPage(url);
        if (strUrlParam == null)
        {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit)
        {
            String[] arrSplitEqual = null;
            // For "A=1&b&=x" the result is {a=1, b=""}: names are lowercased, values keep their
            // case. "=x" is dropped because its key is empty.
            // Extra '=' parts after the value are ignored, and a repeated key keeps the last
            // value.
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1)
            //正确解析
            {
                //放入HashMap中
                mapRequest.put(arrSplitEqual[0].toLowerCase(), arrSplitEqual[1]);

            } else {
                // An empty piece, such as the one between "&&", splits into a single empty string
                // and is skipped here.
                if (!"".equals(arrSplitEqual[0]))
                //只有参数没有值，值置为空
                {
                    mapRequest.put(arrSplitEqual[0].toLowerCase(), "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    public static String truncateUrlPage(String strURL)
    {
        // Returns the text between the first and second '?', so "a?x=1?y=2" gives "x=1", and any
        // '#' fragment stays in the last value. Null is returned when there is no '?', when
        // nothing follows it (String.split drops the trailing empty part of "a?"), or when the
        // trimmed string has one character or less.
        String strAllParam = null;
        String[] arrSplit = null;

        // Parameter names and values keep their case, so "?Id=AB" gives "Id=AB".
        strURL = strURL.trim();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1)
        {
            if (arrSplit.length > 1)
            {
                if (arrSplit[1] != null)
                {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
    /**
     * 将字符串解析为map，值以M开头为嵌套map，以L开头为list
     *
     * @param str
     * @return
     */
    public static Map<String, Object> StringToMap(String str) {
        // The first character is treated as a type marker and dropped. Entries are split on '|'
        // and then on '='. For "Ma=1|b=Lx,y", a maps to "1" and b maps to StringToList("Lx,y"),
        // which is [x, y]. Entries without '=' are skipped. Null or "" returns null, not an empty
        // map.
        Map<String, Object> returnMap = null;
        if (str != null && !str.equals("")) {
            str = str.substring(1);
            returnMap = new HashMap<String, Object>();
            String strArr[] = str.split("\\" + SEP2);
            for (String attrString : strArr) {
                String attr[] = attrString.split(SEP3);
                if (attr.length > 1) {
                    String attrName = attr[0];
                    String attrValue = attr[1];
                    // attr[1] is empty for "a==b", since split keeps empty parts before a later one.
                    if (attrValue.startsWith("M")) {
                        Map<String, Object> innerMap = StringToMap(attrValue);
                        returnMap.put(attrName, innerMap);
                    } else if (attrValue.startsWith("L")) {
                        List<Object> innerList = StringToList(attrValue);
                        returnMap.put(attrName, innerList);
                    } else {
                        returnMap.put(attrName, attrValue);
                    }
                }
            }

        }

        return returnMap;
    }

    /**
     * Drops the leading marker and splits on commas. An item starting with 'M' becomes a map, and
     * is checked first, even inside an open nested list. For "La,Lb,c,,d" the items are a, Lb, c,
     * "", d, which gives [a, [b, c], d].
     */
    public static List<Object> StringToList(String listText) {
        List<Object> returnList = null;
        if (listText != null && !listText.equals("")) {
            listText = listText.substring(1);
            returnList = new ArrayList<Object>();
            String strArr[] = listText.split("\\" + SEP1);
            String listStr = "";
            // 是否处于嵌套list中，遇到空项时闭合
            boolean inNestedList = false;
            for (String attrValue : strArr) {
                if (!attrValue.equals("")) {
                    if (attrValue.charAt(0) == 'M') {
                        Map<String, Object> innerMap = StringToMap(attrValue);
                        returnList.add(innerMap);
                    } else if (attrValue.charAt(0) == 'L' || inNestedList) {
                        inNestedList = true;
                        listStr += (attrValue + ",");
                    } else {
                        returnList.add(attrValue);
                    }
                }
                // An empty item closes the nested list that an 'L' item opened; it is emptied so a
                // second nested list holds only its own text.
                if (attrValue.equals("") && !listStr.equals("")) {
                    // The collected text keeps its 'L' marker, so the recursive call strips it. A
                    // nested list is only added when an empty item follows it, and split drops
                    // trailing empties, so another item must come after that empty one.
                    inNestedList = false;
                    List<Object> lists = StringToList(listStr);
                    returnList.add(lists);
                    listStr = "";
                }
            }

        }

        return returnList;
    }

    /**
     * The fetch and save run on a new thread, so callBackFunction is invoked from that thread, not
     * the UI thread. A relative imagepath is first resolved against the resource base.
     */
    public static void down(final String imagepath, final Context context, final CallBackFunction callBackFunction) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getPic(InitResourceUrlNoParm(imagepath));
                onSaveBitmap(bitmap, context,callBackFunction);
            }
        }).start();

    }
    /**
     * Makes a synchronous OkHttp call, so it must run off the main thread. The response code is
     * not checked; whatever body arrives goes to BitmapFactory, which returns null for undecodable
     * data. An IOException is printed and also returns null.
     */
    public static Bitmap getPic(String imagepath){
        Bitmap bitmap = null;
        try {
            //实例化OKhttpClient
            OkHttpClient client = new OkHttpClient();
            //创建一个Request
            Request request = new Request.Builder().url(imagepath).build();
            //同步执行请求
            ResponseBody body = client.newCall(request).execute().body();
            InputStream in=body.byteStream();
            bitmap = BitmapFactory.decodeStream(in);
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * A null bitmap immediately reports failure with code "0". The file goes into the external
     * "luQu" folder, named by the current milliseconds plus ".jpg", at JPEG quality 30 on the
     * 0–100 scale. If mkdir fails, the FileOutputStream throws FileNotFoundException and the
     * failure reply is sent.
     */
    private static void onSaveBitmap(Bitmap mBitmap, Context context, CallBackFunction callBackFunction) {
        if (mBitmap == null) {
            callBackFunction.onCallBack(setCallBackData("保存失败",
                    "0"));
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "luQu");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File filepath = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            fos.close();
            callBackFunction.onCallBack(setCallBackData("保存成功"));
            // Runs after the success reply, so the toast is posted to the handler's looper rather
            // than shown from this background thread.
            handler.sendEmptyMessage(1);
            try {
                // 插入系统图库
                // The file is saved and reported already, so a failure here is only logged.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), filepath.getAbsolutePath(), fileName, null);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            callBackFunction.onCallBack(setCallBackData("保存失败",
                    "0"));
        } catch (IOException e) {
            e.printStackTrace();

            callBackFunction.onCallBack(setCallBackData("保存失败",
                    "0"));
        }
    }

    /**
     * Keys are written as they are. Values are URL-encoded as UTF-8, so "a b" becomes "a+b", and
     * an empty or null value gives "key=". Every pair ends with '&', and the final one is cut, so
     * fromtype "2" and osver "9" give "fromtype=2&osver=9" in HashMap order.
     */
    public static String buildMap(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        String params;
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                sb.append(key + "=");
                if (TextUtils.isEmpty(map.get(key))) {
                    sb.append("&");
                } else {
                    String value = map.get(key);
                    try {
                        value = URLEncoder.encode(value, "UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sb.append(value + "&");
                }

            }
        }
        params = sb.toString();

        LogUtils.e(sb.toString().lastIndexOf("&") + "最后一个" + sb.length());
        if (sb.toString().lastIndexOf("&") == sb.length() - 1) {
            params = sb.toString().substring(0, sb.length() - 1);
            LogUtils.e("后面的" + params);
        }

        return params;

    }

    /***
     * web页加载图片适配
     * @param view
     */
    public static void imgReset(WebView view) {
        // Injects a script that sets max-width 100% and height auto on each img element, so wide
        // images shrink to the page width and keep their aspect ratio. Only images present when
        // the script runs are changed.
        view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    /***
     * tablayout设置indecatir及padding
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator(Context mcontext, TabLayout tabs, int leftDip, int rightDip, int linewidth) {
        // Reads the private mTabStrip field by reflection. getDeclaredField searches only the
        // exact runtime class, so the TabLayout passed in must be the class that declares that
        // field. Margins convert from dp using the system display metrics, so leftDip 10 at
        // density 3 gives 30 px.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        LogUtils.e(left+"mt");
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());

        // This throwaway TextView at 18 sp is used only to measure each tab title. Each tab's
        // width becomes that text width plus linewidth, which is added as raw pixels, not
        // converted from dp. Padding is zeroed so the indicator matches this width.
        TextView tv = new TextView(mcontext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            String str = tabs.getTabAt(i).getText().toString();
           int  width = (int) tv.getPaint().measureText(str+"");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width+linewidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * 根据数据大小生成标签
     * @param fluid_layout
     * @param taglist
     */
    public static void genTag( FluidLayout fluid_layout, List<String> taglist, Context mContext) {
        // Clears old tags first, then adds one grey 13 sp TextView per entry, wrapped to its
        // content, with padding and margins converted through DisplayUtil.dip2px.
        fluid_layout.removeAllViews();
        fluid_layout.setGravity(Gravity.TOP);
        for (int i = 0; i < taglist.size(); i++) {
            TextView text = new TextView(mContext);
            text.setText(taglist.get(i));
            text.setTextSize(13);
            text.setPadding(DisplayUtil.dip2px(2), DisplayUtil.dip2px(1), DisplayUtil.dip2px(2), DisplayUtil.dip2px(1));
            text.setBackgroundResource(R.drawable.palying_grey);
            text.setTextColor(mContext.getResources().getColor(R.color.grey));
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtil.dip2px(2), DisplayUtil.dip2px(2), DisplayUtil.dip2px(2), DisplayUtil.dip2px(2));
            fluid_layout.addView(text, params);
        }
    }
}
