/*
 * Shows the image file named by the "path" extra, stretched to the screen, and closes when either
 * the image or the back button is tapped. onCreate reads the whole file through readAll, decodes
 * it and scales it; any failure along the way is printed and leaves the image empty.
 */
package com.symerio.app.main.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class PreviewPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);


        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_feedback_photo);
        String url = getIntent().getStringExtra("path");
        Bitmap bitmap;
        try {
            byte[] buf = readAll(new FileInputStream(new File(url)));
            //由读到的字节解码出bitmap
            bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so the picture fills the screen without
            // keeping its aspect ratio. A 540x960 image on a 1080x1920 screen scales by 2 and 2,
            // while a 1000x1000 one scales by 1.08 and 1.92. If decoding failed the bitmap is
            // null, this line throws, and the catch leaves the view empty.
            matrix.postScale((float) ScreenUtils.getScreenWidth(this) / bitmap.getWidth(), (float) ScreenUtils.getScreenHeight(this) / bitmap.getHeight());
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ivPhoto.setImageBitmap(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
     * empty file gives an empty array.
     */
    private byte[] readAll(InputStream in) throws Exception {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = 0;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
        byte[] ret = out.toByteArray();
        out.close();
        in.close();
        return ret;
    }
}
