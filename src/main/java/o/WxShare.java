/*
 * Shares a web page link to WeChat through the open SDK. getInstance builds the single instance
 * and sets the static api. Until then checkWxAvailability returns 2 and every share stops early.
 * share prepares the thumbnail bitmap and calls doShare. doShare checks availability, builds a
 * webpage message, and either answers an incoming request (mode 0) or sends a new request (mode
 * 1).
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxShare {
    /**
     * Must hold the incoming request's Bundle before a mode 0 share, because requestTransaction
     * reads its transaction from here.
     */
    public static Bundle extras;
    private static IWXAPI api;
    private static WxShare instance;
    private Context appContext;
    public int lastScene;

    private WxShare(Context context) {
        this.lastScene = 0;
        // The static api is replaced whenever a new instance is built, and checkWxAvailability
        // depends on it.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), WXAccount.getAppId());
        api = createWXAPI;
        this.appContext = AppContextHolder.getContext();
    }

    public static WxShare getInstance(Context context) {
        if (instance == null) {
            instance = new WxShare(context);
        }
        return instance;
    }

    public void share(Context context, ShareParams content, int mode, int scene) {
        this.lastScene = scene;
        try {
            // A null content makes this line throw, but the exception is caught here, so doShare
            // still runs and shows the empty-content toast. A processing failure keeps the
            // original bitmap.
            content.bitmap = BitmapUtils.process(context, content.bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status code from doShare is discarded.
        doShare(content, mode, scene);
    }

    private int doShare(ShareParams content, int mode, int scene) {
        if (content == null) {
            ToastUtils.show(AppContextHolder.getString(R.string.share_content_empty));
            StatReporter.getInstance().report(50000, 4, 0, "分享内容为空");
            return 0;
        }
        // Only result 1 falls through to building and sending the message; -1, 0 and 2 each show a
        // toast, report, and return.
        switch (checkWxAvailability()) {
            case -1:
                ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
                StatReporter.getInstance().report(50000, 4, 0, "不支持此操作");
                return -1;
            case 0:
                try {
                    ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
                    StatReporter.getInstance().report(50000, 4, 0, "没有安装");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            case 2:
                ToastUtils.show(AppContextHolder.getString(R.string.share_wx_check_failure));
                StatReporter.getInstance().report(50000, 4, 0, "检测失败");
                return 2;
            default:
                break;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = content.targetUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        // For scene 1 the title takes the content text, so title and description match.
        message.title = scene == 1 ? content.content : content.title;
        message.description = content.content;
        Bitmap thumb = content.bitmap;
        // With no bitmap, the launcher icon is decoded at 150x150; otherwise the given bitmap is
        // scaled to 180x180.
        message.setThumbImage(thumb == null ? BitmapUtils.decodeResource(this.appContext, R.drawable.ic_launcher, 150, 150) : BitmapUtils.scale(thumb, 180, 180));
        SendMessageToWX.Req req;
        // A mode other than 0 or 1 builds the message but sends nothing, and still returns 0.
        switch (mode) {
            case 0:
                // Answer a request that came from WeChat
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = requestTransaction();
                resp.message = message;
                api.sendResp(resp);
                break;
            case 1:
                req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("duomi");
                req.message = message;
                // Any scene other than 1 is sent as scene 0.
                req.scene = scene == 1 ? 1 : 0;
                api.sendReq(req);
                break;
        }
        return 0;
    }

    /**
     * Returns 2 if the API is not created, 0 if WeChat is not installed,
     * -1 if its API level is too low, 1 if sharing is possible.
     */
    public static int checkWxAvailability() {
        if (api == null) {
            return 2;
        }
        if (!api.isWXAppInstalled()) {
            return 0;
        }
        // A WeChat app whose supported API level is below this minimum is reported as too old.
        if (api.getWXAppSupportAPI() < 553779201) {
            return -1;
        }
        // Registration runs again on every successful check, before any send.
        api.registerApp(WXAccount.getAppId());
        return 1;
    }

    public static String buildTransaction(String prefix) {
        // Appends the current time in milliseconds to the prefix; a prefix "x" at time 1234 gives
        // "x1234", and a null prefix gives just "1234".
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    // Transaction of the WeChat request held in extras
    private String requestTransaction() {
        return new GetMessageFromWX.Req(extras).transaction;
    }
}
