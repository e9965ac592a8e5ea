/*
 * Lets the user pick a gallery image, downsample it, save it compressed to a local file on a
 * background thread, and upload it as a multipart form with a signed token. The required order is:
 * storage permission, then the picker, then onActivityResult decodes the image and starts
 * SaveBitmapThread, which writes the file and sets localPath, and finally the OK button uploads
 * that path. localPath is shared between the save thread and the upload, and the upload refuses to
 * run while it is null or empty. A successful upload opens a new MainInterViewActivity and closes
 * this screen.
 */
package com.symerio.app.main.module.home.guest.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.SignUtil;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.home.guest.bean.SaveQRCodeBean;
import com.symerio.app.main.module.me.util.PermissionCallback;
import com.symerio.app.main.module.me.util.PermissionRequester;
import com.symerio.app.main.module.me.util.BitmapSampler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class MainInterViewUploadActivity extends BaseActivity {

    /**
     * Request code that ties the gallery picker to onActivityResult.
     */
    private final int pickRequestCode = 2000;
    private ImageView imageView;
	private ProportionalDialog dialog;
    private PermissionRequester permissionRequester;
    /**
     * Default directory, replaced in onCreate by a path under the external storage root.
     */
    private String savePath = "data/data/com/insurer/isalessystem/photo";
    /**
     * Rebuilt from localPath on every upload attempt.
     */
    private MultipartBody.Part qrPart = null;
    /**
     * Absolute path of the last saved image; stays null until a save succeeds and is reset to null
     * if a save fails.
     */
    private String localPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_interview_upload);
        initViews();

        permissionRequester = new PermissionRequester();
        dialog = new ProportionalDialog(this);

        // When external storage is mounted, photos go under its root in the same subdirectory as
        // the default path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            savePath = Environment.getExternalStorageDirectory().getPath() + "/com/insurer/isalessystem/photo";
        }else {
            if (Environment.getExternalStorageDirectory().getPath() != "") {
                savePath = Environment.getExternalStorageDirectory().getPath() + "/com/insurer/isalessystem/photo";
            }
        }

        // The result of mkdirs is not checked, but saveBitmapToFile creates the parent directory
        // again before writing.
        File photoFile  = new File(savePath);
        if(!photoFile.exists()){
            photoFile.mkdirs();
        }

    }

    private View backView;
    private View okView;
    private void initViews() {

    	backView = findViewById(R.id.iv_interview_upload_back);
    	backView.setOnClickListener(clickListener);
        imageView = (ImageView) findViewById(R.id.iv_interview_upload_img);
    	imageView.setOnClickListener(clickListener);
    	okView = findViewById(R.id.tv_interview_upload_ok);
    	okView.setOnClickListener(clickListener);
    }


    /**
     * 保存修改二维码
     */
    private void uploadQrCode() {
        // Blocks the upload until a picked image has been saved to disk.
        if (TextUtils.isEmpty(localPath)) {
            ToastUtils.showShort("请上传二维码");
        } else {
            showProgressDialog();
            File qrFile = new File(localPath);
            // The file is sent in the form field "file" under the name qrcode.png.
            qrPart = MultipartBody.Part.createFormData("file", "qrcode.png",
                    RequestBody.create(MediaType.parse("multipart/form-data"),  qrFile));

            Map<String, String> parms = new HashMap<>();
            parms.put("token", App.channel);
            final String sign = SignUtil.encodeToken(parms);
            // The signature is built the same way as the time request: a "token" map signed by
            // SignUtil, sent with the channel.
            ApiClient.subscribe2(ApiClient.sspApi().saveQrCode(qrPart, App.channel, sign), new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((SaveQRCodeBean) o);
                }

                @Override
                public void onCompleted() {
                    DebugLog.log("dev_a", "保存修改二维码completed");
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    DebugLog.log("dev_a", "保存修改二维码error:" + e.getMessage());
                    ToastUtils.showShort("提交失败");
                }

                public void handleResponse(SaveQRCodeBean saveQRCodeBean) {
                    dismissProgressDialog();

                    DebugLog.log("dev_a", "保存修改二维码:" + saveQRCodeBean.toString());
                    switch (saveQRCodeBean.getRspCode()) {
                        case "0":
                            ToastUtils.showShort("上传成功");
                            // Success opens a new QR screen, which fetches the time again and
                            // redraws the code.
                            Intent intent = new Intent(MainInterViewUploadActivity.this, MainInterViewActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            if ( dialog != null) {
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView tvWarn = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                tvWarn.setText(saveQRCodeBean.getRspDesc());
                                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            break;
                    }
                }
            });
        }
    }

    private View.OnClickListener  clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backView) {
				finish();
			} else if (v == okView) {
                uploadQrCode();
			} else if (v == imageView) {
                Map<String, String> permission = new HashMap<>();
                // Maps the runtime permission to its app-op string for PermissionRequester.
                permission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android:write_external_storage");
                permissionRequester.requestPermissions(MainInterViewUploadActivity.this, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            //相册
                            Intent pick = new Intent(Intent.ACTION_PICK, null);
                            // ACTION_PICK limited to images in the external media store.
                            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(pick, pickRequestCode);
                        } else {
                            ToastUtils.showShort("相册被禁止，请在设置中开启相册权限");
                        }
                    }
                }, permission);
			}
		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result is handled, and super is called only for that request code.
        if (requestCode == pickRequestCode) {
            if (data != null) {
                try {
                    //从相册
                    Uri orginalUri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    // The view width is used for both target dimensions of the downsampled decode.
                    int reqWidth = imageView.getWidth();
                    Bitmap bitmap = BitmapSampler.decodeSampled(resolver, orginalUri, reqWidth, reqWidth);
                    if (bitmap != null) {
                        // The constructor opens the progress dialog on the UI thread; the thread's
                        // save step closes it.
                        SaveBitmapThread saveBitmapThread = new SaveBitmapThread(bitmap);
                        saveBitmapThread.start();
                        imageView.setImageBitmap(bitmap);
                    }
                }catch (Exception e){
                    DebugLog.log("dev_a", "首页智能面访相册:" + e.toString());
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 压缩质量后保存到本地
     *
     * @param bitmap Bitmap图片
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        //需要转换成byte
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Example: if 6 MB at quality 100 is still 5 MB at 90, the loop keeps lowering quality in
        // steps of 10, and it stops at 10 even if the result is still over 4 MiB.
        int photoQuality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, photoQuality, os);
        // 需要判断下获取的数据大小,大于4M继续缩放
        while (os.toByteArray().length > 4 * 1024 * 1024 && photoQuality != 10) {
            os.reset();
            photoQuality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, photoQuality, os);
        }
        byte[] bytes = os.toByteArray();
        // The file is named after the current time in milliseconds, so each pick writes a new
        // file.
        File file = new File(savePath, System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
            os.close();
            // localPath is set only after the bytes are written and the stream is closed.
            localPath = file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.log("dev_a首页智能面访保存二维码图片到本地：", e.getMessage());
            localPath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            // The progress dialog is closed whether or not the write succeeded.
            dismissProgressDialog();
        }
    }

    /**
     * Runs saveBitmapToFile off the UI thread, so compressing and writing do not block the screen.
     */
    class SaveBitmapThread extends Thread {
        private Bitmap bitmap;
        public SaveBitmapThread(Bitmap bitmap) {
            this.bitmap = bitmap;
            showProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            saveBitmapToFile(bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so PermissionRequester can call the callback passed in the click
        // listener.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
