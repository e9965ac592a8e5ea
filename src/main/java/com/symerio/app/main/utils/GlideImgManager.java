package com.symerio.app.main.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d.d.a.d;

//Glide加载图片工具类
public class GlideImgManager {

    //带默认图片的图片加载
    public static void glideLoader(Context context, String path, int errorImageId,
                                   int defaultImageId, ImageView imageView) {
        Glide.with(context)
                .a(path)
                .a(defaultImageId)
                .b(errorImageId)
                .a(imageView);
    }

    //加载圆形图片和圆角图片
    public static void glideLoader(Context context, String path, int errorImageId,
                                   int defaultImageId, ImageView imageView, int transformType) {
        if (0 == transformType) {
            Glide.with(context)
                    .a(path)
                    .a(defaultImageId)
                    .b(errorImageId)
                    .a(new d[]{new GlideCircleTransform(context)})
                    .a(imageView);
        } else if (1 == transformType) {
            Glide.with(context)
                    .a(path)
                    .a(defaultImageId)
                    .b(errorImageId)
                    .a(new d[]{new GlideRoundTransform(context, 3)})
                    .a(imageView);
        }
    }
}
