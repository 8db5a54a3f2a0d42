/*
 * Shows one news article. initView sets up the WebView, picks the news id from the intent extras
 * and, if it finds one, fetches the article from Enroll/News/GetInfo. A reply fills the title,
 * author, time and favorite icon, loads the HTML body into the WebView and posts a message-count
 * update. After each page load, the images get a click script that calls back through the jxmt
 * interface to open the tapped image full screen. The favorite icon switches the favorite state
 * through HttpInstance, and a button switches the WebView text between normal and larger size.
 */
package com.valrotor.luqu.ui.main.fragment.index;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.bean.index.IndexEntity;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯详情类
 */

public class NewsDetailsActivity extends MtBaseActivity {


    @Bind(R.id.id_title_bar)
    CustomTitleBar mid_title_bar;
    @Bind(R.id.news_details_title)
    TextView mnews_details_title;
    @Bind(R.id.news_details_auther)
    TextView mnews_details_auther;
    @Bind(R.id.news_details_time)
    TextView mnews_details_time;
    @Bind(R.id.news_details_big_tv)
    TextView mnews_details_big_tv;
    @Bind(R.id.webview)
    WebView mwebview;
    @Bind(R.id.shouchang)
    ImageView mshouchang;
    /**
     * True while the WebView text is at LARGER size; news_details_fangda flips it.
     */
    boolean isBiger = false;
    @Bind(R.id.big_layout)
    ScrollView mbig_layout;
    private IndexEntity mentity;
    /**
     * Favorite state, first taken from the details reply and afterwards changed only by a
     * successful favorite request.
     */
    boolean IsFavorite;
    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // WebView setup comes first so the JavaScript interface and page callbacks are in place
        // before any content loads.
        setwebview();
        // Extras are checked in order, and each later match replaces mentity: a passed entity,
        // then an id from a URL_KEY map, then a NewsId string. If ENEITY and NewsId are both
        // present, only the NewsId id is kept, in a fresh entity.
        Bundle bk = getIntent().getExtras();
        if (bk != null) {
            if (bk.containsKey(AppConstant.ENEITY)) {
                mentity = (IndexEntity) bk.getSerializable(AppConstant.ENEITY);
            }
            if (bk.containsKey(AppConstant.URL_KEY)) {
                mapvalue = (Map) bk.getSerializable(AppConstant.URL_KEY);
                LogUtils.e(mapvalue + "接收");
                if (!mapvalue.isEmpty()) {
                    // Each value whose string form is not empty replaces mentity, so with several
                    // keys the last such value in the map's iteration order wins; a map like
                    // {id=42} gives an entity with id 42.
                    for (Object key : mapvalue.keySet()) {
                        newId = mapvalue.get(key).toString();
                        if (!TextUtils.isEmpty(newId)) {
                            mentity = new IndexEntity();
                            mentity.setId(newId);
                        }
                    }
                }

            }
            if (bk.containsKey(AppConstant.NewsId)) {
                newId = bk.getString(AppConstant.NewsId);
                mentity = new IndexEntity();
                mentity.setId(newId);
            }
        }
        // With no usable extra no request is made, and the screen keeps its layout defaults.
        if (mentity != null) {
            getNewSDetails();
        }
    }
    private Map mapvalue;
    /**
     * Last news id read from the extras; empty when none was given.
     */
    private String newId = "";
    /**
     * Toggles the WebView text between NORMAL and LARGER, and sets the button label to the size
     * the next tap will choose.
     */
    @OnClick(R.id.news_details_fangda)
    void news_details_fangda() {
        if (isBiger) {
            isBiger = false;
            mwebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            mnews_details_big_tv.setText("放大");
        } else {
            isBiger = true;
            mwebview.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            mnews_details_big_tv.setText("正常");
        }
    }

    @OnClick(R.id.shouchang)
    void mshouchang() {
        // Does nothing until mentity is set; IsFavorite decides which request is sent.
        if (mentity != null) {
            // The request's fourth argument is the target state, true to add a favorite and false
            // to remove it. The listener set just before it updates the icon and IsFavorite only
            // when the request succeeds.
            if (IsFavorite) {
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        IsFavorite = false;
                        mshouchang.setImageResource(R.drawable.no_shouchang);
                        showLongToast("已取消收藏!");
                        // Both branches post updateWebview through mRxManager after a successful
                        // change.
                        mRxManager.post(AppConstant.updateWebview, true);
                    }

                    @Override
                    public void error(Object message) {

                    }
                });
                HttpInstance.getInstance().getShouChang(NewsDetailsActivity.this, mentity.getId(), "1", false);
            } else {
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        IsFavorite = true;
                        mshouchang.setImageResource(R.drawable.yes_shouchang);
                        showLongToast("收藏成功!");
                        mRxManager.post(AppConstant.updateWebview, true);
                    }

                    @Override
                    public void error(Object message) {

                    }
                });
                HttpInstance.getInstance().getShouChang(NewsDetailsActivity.this, mentity.getId(), "1", true);
            }
        }
    }

    /**
     * Sets up the WebView for UTF-8 article HTML: no file access, JavaScript on with the
     * activity's interface registered as jxmt, single-column layout, zoom supported but without
     * built-in controls, and no scrollbars.
     */
    private void setwebview() {
        WebSettings webSettings = mwebview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(false);
        mwebview.addJavascriptInterface(new JavaScriptInterface(), "jxmt");
        mwebview.setVerticalScrollBarEnabled(false);
        mwebview.setVerticalScrollbarOverlay(false);
        mwebview.setHorizontalScrollBarEnabled(false);
        mwebview.setHorizontalScrollbarOverlay(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        mwebview.setWebViewClient(new WebViewClient() {
            // A link tapped in the article opens in another app through ACTION_VIEW with the
            // browsable category. Returning true stops the WebView itself from navigating, even
            // for an empty URL or when no app can handle the link.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }

            // After each page load, resets the images, attaches image click handlers and
            // remeasures the WebView with an unspecified size so its height can follow the
            // content.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    AppUtils.imgReset(mwebview);
                    addImageClickListner();
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    mwebview.measure(w, h);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Injects a script that sets an onclick on every img element in the loaded page; a click
     * passes that image's src to jxmt.openImage. It runs from onPageFinished, so only images
     * present at that point get a handler.
     */
    private void addImageClickListner() {
        mwebview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                " objs[i].onclick=function()  " +
                "{" +
                "   window.jxmt.openImage(this.src);  " +
                "}" +
                " }" +
                "})()");
    }

    private final class JavaScriptInterface {
        @JavascriptInterface
        public void openImage(String img) {
            List<String> list = new ArrayList<String>();
            list.add(img);
            if (!CollectionUtils.isNullOrEmpty(list)) {
                BigImagePagerActivity.startImagePagerActivity(NewsDetailsActivity.this, list, 0);
            }
        }
    }

    /**
     * Posts NewsId to Enroll/News/GetInfo. A non-null reply fills the screen; a failure hides the
     * scroll layout and the favorite icon.
     */
    public void getNewSDetails() {
        Map map = new HashMap<>();
        HttpEntity httpEntity = new HttpEntity();
        if (mentity != null) {
            map.put("NewsId", mentity.getId());
        }
        httpEntity.setMap(map);
        httpEntity.setTag("Enroll/News/GetInfo");

        HttpUtils.post(httpEntity).tag(this)
                .execute(new DialogCallback<IndexEntity>(this, true) {
                    @Override
                    public void onSuccess(IndexEntity newsDetails, Call call, Response response) {
                        if (newsDetails != null) {

                            // When the screen was opened from a push, clears the stored push value
                            // and resets IsPush, so this happens once per push.
                            if(AppConstant.IsPush){
                                SharedPreferencesUtils.write(NewsDetailsActivity.this,AppConstant.JPUSH_FILENAME,AppConstant.JPUSH_KEY,"");
                                AppConstant.IsPush=false;
                            }


                            // IsFavorite is set from the reply so the first favorite tap sends the
                            // right request.
                            IsFavorite = newsDetails.isFavorite();
                            NewsDetailsActivity.this.setData(newsDetails);
                            // Loads the HTML body with no base URL; onPageFinished then adds the
                            // image click handlers.
                            NewsDetailsActivity.this.mwebview.loadDataWithBaseURL(null, newsDetails.getNewsContent(), "text/html", "UTF-8", null);
                            NewsDetailsActivity.this.mRxManager.post(AppConstant.Update_message_count, true);
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {
                        mbig_layout.setVisibility(View.GONE);
                        mshouchang.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Uses the news title for both the heading and the title bar, shows the app name when the
     * author is empty, and picks the favorite icon from isFavorite.
     */
    private void setData(IndexEntity newsDetails) {
        mnews_details_title.setText(newsDetails.getNewsTitle());
        mid_title_bar.setTitle(newsDetails.getNewsTitle());
        if (TextUtils.isEmpty(newsDetails.getAuthor())) {
            mnews_details_auther.setText(getString(R.string.app_name));
        } else {
            mnews_details_auther.setText(newsDetails.getAuthor());
        }
        if (newsDetails.isFavorite()) {
            mshouchang.setImageResource(R.drawable.yes_shouchang);
        } else {
            mshouchang.setImageResource(R.drawable.no_shouchang);
        }
        mnews_details_time.setText(newsDetails.getPubTime());
    }
}
