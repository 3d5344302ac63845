package com.fenrotro.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrotro.android.base.Configs;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a picture file to WeChat through the WeChat open SDK.
 */
public class WxShareUtils {

    /**
     * Longest side of the thumbnail; the SDK takes at most 64 KB of thumbnail data.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param scene 0 a chat (SendMessageToWX.Req.WXSceneSession), 1 moments (WXSceneTimeline)
     * @param path  local picture file; an unreadable file shares nothing
     */
    public static void sharePic(Context context, int scene, String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            LogUtils.e("WxShareUtils", "no picture at " + path);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, Configs.WX_APP_ID, true);
        api.registerApp(Configs.WX_APP_ID);

        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        float scale = (float) THUMB_SIZE / Math.max(bmp.getWidth(), bmp.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(bmp,
                Math.max(1, Math.round(bmp.getWidth() * scale)),
                Math.max(1, Math.round(bmp.getHeight() * scale)), true);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // False when WeChat is not installed or refuses the app id; the screens do not act on it.
        boolean sent = api.sendReq(req);
        LogUtils.e("WxShareUtils", "sendReq " + sent);
    }
}
