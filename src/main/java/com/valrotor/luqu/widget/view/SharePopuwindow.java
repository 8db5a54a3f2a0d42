/*
 * A bottom-sliding share menu that sends a webpage link to WeChat through the SDK's
 * SendMessageToWX request. The caller sets the title, description, url and logo url before a
 * button is tapped. Each button checks that the app's package is installed, then WeatShare builds
 * the message on the calling thread. A new thread then loads a 120x120 thumbnail and sends the
 * request. mhandle turns incoming message codes into toasts.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.MtApplication;
import com.valrotor.luqu.utils.BitmapHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.List;

public class SharePopuwindow extends LocalPayPopuwindow {

    /**
     * Message codes for mhandle; SAHRE_CANCLE has no case in handleMessage, so it produces no
     * toast.
     */
    private final int SHARE_SUCCESS = 4;
    private final int SHARE_ERROR = 5;
    private final int SAHRE_CANCLE = 6;
    Bitmap bitmap;
    /**
     * Share targets passed to WeatShare: 2 picks the chat session scene, 3 the timeline scene.
     */
    private int WEAT_SHARE = 2;
    private int WEAT_FRIEND = 3;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String shareLoGoUrl = "";
    Bitmap bitmap1 = null;
    /**
     * Records which button was pressed (2 for Weat_favaite, 1 for Weat_share); it is separate from
     * the superclass's private layout type, which this class cannot see.
     */
    private int type = -1;
    /**
     * Created during construction, so it binds to that thread's Looper and handles its messages
     * there.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_SUCCESS:
                    // A success toast is suppressed only when the recorded button type is 4.
                    if (type != 4)
                        ToastUitl.showShort("分享成功");
                    break;
                case SHARE_ERROR:
                    ToastUitl.showShort("分享失败");
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Pass Bottom to get the wrapped, bottom-anchored layout; the superclass constructor calls
     * this class's layout, initData and animation overrides before the field initializers above
     * run.
     */
    public SharePopuwindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.share_popup_menu;
    }

    @Override
    public void initData() {
    }

    @Override
    public Animation getInAnimation() {
        // Called from the superclass constructor, so it can only use state the superclass already
        // set, such as the context.
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }


    @OnClick(R.id.Weat_favaite)
    void Weat_favaite() {
        // This button passes WEAT_FRIEND, which WeatShare maps to WXSceneTimeline.
        type = 2;
        if (isWeixinAvilible(getContext())) {
            WeatShare(WEAT_FRIEND);
        } else {
            ToastUitl.showShort("未安装微信");
        }
    }

    @OnClick(R.id.Weat_share)
    void Weat_share() {
        // This button passes WEAT_SHARE, which WeatShare maps to WXSceneSession.
        type = 1;
        if (isWeixinAvilible(getContext())) {
            WeatShare(WEAT_SHARE);
        } else {
            ToastUitl.showShort("未安装微信");
        }
    }

    /**
     * The parameter type shadows the field of the same name and holds WEAT_SHARE or WEAT_FRIEND.
     * The url, title and description are read now, on the calling thread, but the logo url is read
     * later inside the worker thread, so a setter called in between changes only the thumbnail.
     */
    private void WeatShare(final int type) {
        ToastUitl.showShort("正在分享，请稍后");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thumbnail is scaled to 120x120 regardless of the source size. If the logo
                // bitmap cannot be loaded (an empty url, a failed download), the share is sent
                // without a thumbnail.
                Bitmap logo = BitmapHelper.GetLocalOrNetBitmap(shareLoGoUrl);
                if (logo != null) {
                    Bitmap thumb = Bitmap.createScaledBitmap(logo, 120, 120, true);
                    msg.thumbData = BitmapHelper.bmpToByteArray(thumb, true);
                }
                // 构造一个Req
                SendMessageToWX.Req reg = new SendMessageToWX.Req();
                reg.transaction = buildTransaction("webpage");
                reg.message = msg;
                // Only these two values set a scene on the request.
                if (type == WEAT_SHARE) {
                    reg.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (type == WEAT_FRIEND) {
                    reg.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                // Sent from the worker thread, after the thumbnail has been attached or skipped.
                MtApplication.api.sendReq(reg);
            }
        }).start();
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareLoGoUrl(String shareLoGoUrl) {
        this.shareLoGoUrl = shareLoGoUrl;
    }

    public void setShareBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareLoGoUrl() {
        return shareLoGoUrl;
    }

    /**
     * A null prefix yields just the millisecond count; otherwise the count is appended, so
     * "webpage" at 123 ms gives "webpage123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Scans every installed package for the WeChat package name, returning true at the first match
     * and false when the list is null or has no match; the cost grows with the number of installed
     * apps.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
