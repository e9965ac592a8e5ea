/*
 * Static helpers that start Glide loads from a path into an ImageView. The default image shows
 * while loading and the error image shows on failure. The second overload also applies a circular
 * or rounded-corner transformation.
 */
package com.symerio.app.main.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

//Glide加载图片工具类
public class GlideImgManager {

    //带默认图片的图片加载
    public static void glideLoader(Context context, String path, int errorImageId,
                                   int defaultImageId, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(defaultImageId)
                .error(errorImageId)
                .into(imageView);
    }

    //加载圆形图片和圆角图片
    public static void glideLoader(Context context, String path, int errorImageId,
                                   int defaultImageId, ImageView imageView, int transformType) {
        // transformType chooses the shape: 0 crops to a circle, and 1 applies GlideRoundTransform
        // with 3 as its argument. For any other value no load is started and the view is left as
        // it is.
        if (0 == transformType) {
            Glide.with(context)
                    .load(path)
                    .placeholder(defaultImageId)
                    .error(errorImageId)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .into(imageView);
        } else if (1 == transformType) {
            Glide.with(context)
                    .load(path)
                    .placeholder(defaultImageId)
                    .error(errorImageId)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 3)})
                    .into(imageView);
        }
    }
}
