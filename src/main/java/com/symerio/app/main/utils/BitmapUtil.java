/*
 * Decodes a drawable resource and re-encodes it as PNG bytes in memory; the decoded bitmap is used
 * only for that and is not kept.
 */
package com.symerio.app.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片资源转字节数组，供Glide加载
 */
public class BitmapUtil {

    /**
     * @return 资源图片的PNG字节；资源不是位图时为null
     */
    public static byte[] bitmap2Bytes(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
