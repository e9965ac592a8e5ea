/*
 * Binds each poster item to one image view, loaded through Glide with a 5 dp rounded-corner
 * transform. When the item's getImgBUrl is empty, a bundled image is loaded from its bytes;
 * otherwise the item's getImgUrl is loaded. RoundedCornerTransform paints the decoded bitmap
 * through a shader into a bitmap of the same size, clipped to a rounded rectangle.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerio.app.main.R;
import com.symerio.app.main.module.knowledge.bean.FindPosterListBean;
import com.symerio.app.main.utils.BitmapUtil;

import java.util.List;

/**
 * 水平填充单图adapter
 */
public class PostersHorizonAdapter extends BaseQuickAdapter<FindPosterListBean.InfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public PostersHorizonAdapter(Context context, int layoutResId, @Nullable List<FindPosterListBean.InfoBean.ListBean> data) {
        super(layoutResId, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, FindPosterListBean.InfoBean.ListBean posterBean) {

        helper.a(R.id.iv_item_guestimg);
        if (TextUtils.isEmpty(posterBean.getImgBUrl())){
            // A new transform is made on each bind; Glide tells transforms apart by getId, so
            // equal radii share cached results.
            Glide.with(f).load(BitmapUtil.bitmap2Bytes(context, R.mipmap.fx_more))
                    .crossFade()
                    .dontAnimate()
                    .transform(new RoundedCornerTransform(context, 5)).into((ImageView)helper.b(R.id.iv_item_guestimg));
        }else {
            Glide.with(f).load(posterBean.getImgUrl())
                    .crossFade()
                    .dontAnimate()
                    .transform(new RoundedCornerTransform(context, 5)).into((ImageView)helper.b(R.id.iv_item_guestimg));
        }

    }

    // 给Glide设置圆角效果
    public class RoundedCornerTransform extends BitmapTransformation {

        private float radius = 0f;

        public RoundedCornerTransform(Context context, int dp) {
            super(context);
            // dp is converted with the system display density: 5 dp at density 3.0 gives a 15 px
            // radius.
            this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // outWidth and outHeight are unused, so the result keeps the source size.
            return roundBitmap(pool, source);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
            if (bmp == null)
                return null;

            // A pooled bitmap of the same size is reused when one is free; the pool can return
            // null, and a new bitmap is then created.
            Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling and a rect exactly the bitmap's size make the shader paint the source
            // one-to-one, leaving only the corners outside the rounded rect unpainted.
            paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Forms Glide's cache key: a 15.0 px radius gives the class name followed by 15, so
            // transforms with different radii get different keys.
            return getClass().getName() + Math.round(radius);
        }
    }

}
