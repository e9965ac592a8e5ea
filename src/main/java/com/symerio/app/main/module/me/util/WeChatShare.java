/*
 * Shares images and web pages to WeChat through its open SDK. getInstance keeps one shared object,
 * unregisters any earlier API handle and registers again with the given context, and api is only
 * set there. shareImage and shareWebpage each build a media object and pass it to sendMessage.
 * sendMessage adds the optional title, description and compressed thumbnail, tags the request with
 * the current time and returns whether sendReq accepted it. The scene argument goes unchanged into
 * the request.
 */
package com.symerio.app.main.module.me.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    private Context context;
    private IWXAPI api;
    public static WeChatShare instance;

    /**
     * Each call replaces the stored context and API handle, so the latest caller's context is the
     * one used.
     */
    public static WeChatShare getInstance(Context context) {
        if (instance == null)
            instance = new WeChatShare();
        if (instance.api != null)
            instance.api.unregisterApp();
        instance.context = context;
        instance.registerWx();
        return instance;
    }

    private void registerWx() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public boolean shareImage(Bitmap bmp, int scene) {
        WXImageObject imgObj = new WXImageObject(bmp);
        // The thumbnail is a 60x60 scaled copy, so the aspect ratio is not kept.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
        return shareMedia(imgObj, thumbBmp, scene);
    }

    public boolean shareWebpage(String url, String title, Bitmap thumbBitmp, String description, int scene) {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        return sendMessage(object, title, thumbBitmp, description, scene);
    }

    private boolean shareMedia(WXMediaMessage.IMediaObject object, Bitmap thumbBitmp, int scene) {
        return sendMessage(object, null, thumbBitmp, null, scene);
    }

    private boolean sendMessage(WXMediaMessage.IMediaObject object, String title, Bitmap thumbBitmp, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(object);
        if (title != null)
            msg.title = title;
        if (description != null)
            msg.description = description;
        // Null title, description or thumbnail simply leave those message fields unset.
        if (thumbBitmp != null)
            msg.thumbData = bitmapToBytes(thumbBitmp, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds serve as the transaction id, so two sends within the same
        // millisecond share one.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        boolean result = api.sendReq(req);
        return result;
    }

    // Lowers JPEG quality step by step until the thumbnail fits into 32 KB
    private byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        int THUMB_SIZE = 32 * 1024;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The first attempt is lossless PNG. Only if that exceeds 32 KB does the loop switch to
        // JPEG at quality 90, 80 and so on down to 10, and it stops at 10 even if still too large.
        // For example, a 40 KB PNG followed by a 20 KB JPEG at 90 ends the loop.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        while (output.toByteArray().length > THUMB_SIZE && quality != 10) {
            output.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        // Both callers here pass false, so the thumbnail bitmap is not recycled.
        if (needRecycle)
            bmp.recycle();
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
