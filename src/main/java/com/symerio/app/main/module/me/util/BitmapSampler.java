package com.symerio.app.main.module.me.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;

/**
 * Decodes the image at uri in two passes. The first pass reads only the dimensions, and the second
 * decodes pixels downsampled toward height by width. The caller closes nothing, because the stream
 * is closed here.
 */
public class BitmapSampler {
    public static Bitmap decodeSampled(ContentResolver cr, Uri uri, int height, int width) throws Exception {
        if (uri == null)
            throw new FileNotFoundException("uri is null!");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        BufferedInputStream is = new BufferedInputStream(cr.openInputStream(uri));
        try {
            int sample = 1;
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds=true;
            Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
            // Reopens the stream for the pixel pass.
            is.close();
            is = new BufferedInputStream(cr.openInputStream(uri));
            // For example, a 4000x3000 image with height 800 and width 600 gives max(3.75, 6.67),
            // truncated to 6.
            int ratio = (int) Math.max(1.0 * opt.outHeight / height, 1.0 * opt.outWidth / width);
            // A source smaller than the target truncates to 0, and the sample size then stays at 1.
            if (ratio > 0)
                sample = ratio;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sample;
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            return bitmap;
        } finally {
            is.close();
        }
    }
}
