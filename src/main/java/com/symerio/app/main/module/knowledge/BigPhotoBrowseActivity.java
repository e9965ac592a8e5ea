/*
 * Shows the image from the "imgUrl" extra full-screen in a PhotoView, loaded with Glide, with a
 * spinner until loading ends, and closes the screen when the photo is tapped.
 */
package com.symerio.app.main.module.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;

public class BigPhotoBrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo_browse);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        PhotoView photoView = (PhotoView) findViewById(R.id.photoview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        photoView.a();
        // Disk caching is turned off, so each opening loads the image again unless it is still in
        // memory; a failed load shows the default_iv placeholder.
        Glide.with(this)
                .load(imgUrl)
                .error(R.mipmap.default_iv)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide go on to set the image or
                        // the error drawable itself; the listener only hides the spinner in either
                        // case.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
        // A tap anywhere on the photo closes the viewer.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
