/*
 * Glide transformation that redraws a bitmap with rounded corners, taking the radius in dp and
 * scaling it by the system display density. The source is painted as a shader inside a rounded
 * rectangle, so the ARGB_8888 result keeps transparency outside the corners. The result comes from
 * Glide's bitmap pool when one is free.
 */
package com.symerio.app.main.module.home.guest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片变换，圆角半径按 dp 换算
 */

public class RoundCornerTransform extends BitmapTransformation {

    /**
     * Static, so the most recently constructed instance sets the radius that every instance draws
     * with.
     */
    private static float radius = 0f;

    public RoundCornerTransform(Context context, int px) {
        super(context);

        // Example: 4 at density 2.0 gives a radius of 8 px.
        radius = Resources.getSystem().getDisplayMetrics().density * px;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output takes the source's size, not outWidth and outHeight, and a new bitmap is
        // created only when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the rounded radius, so a radius of 8 px gives the class name
        // followed by 8, and different radii cache separately.
        return getClass().getName() + Math.round(radius);
    }

}
