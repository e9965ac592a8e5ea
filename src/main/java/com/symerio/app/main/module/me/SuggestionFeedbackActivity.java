/*
 * Collects a feedback form of free text (at most 300 characters), a question type loaded from the
 * server, and at most three pictures taken with the camera or picked from the gallery. Each
 * picture is decoded, shown as an 80x75 thumbnail and marked by a visible progress bar while it is
 * signed through a server call on a thread pool and then uploaded to COS by an UploadThread.
 * Submitting posts a JSON body and, when the count is above zero, then pushes the collected remote
 * paths to ECM. The lists cosPaths, localPaths and cosInfos, the counter pictureCount and the
 * flags uploadDone and submitSuccess are shared by the UI handlers, the upload callbacks and the
 * exit prompt. onCreate must run initViews before anything reads the views, and the executor must
 * exist before the first picture is added.
 */
package com.symerio.app.main.module.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.NetWorkChange;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.FlowLayout;
import com.symerio.app.main.commom.ui.NetErrorPopup;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.bean.FeedbackInfoBean;
import com.symerio.app.main.module.me.bean.PhotoToECMBean;
import com.symerio.app.main.module.me.bean.SuggestionFeedbackBean;
import com.symerio.app.main.module.me.bean.SuggestionQuestionTypeBean;
import com.symerio.app.main.module.me.bean.TCloudSignPriBean;
import com.symerio.app.main.module.me.util.BitmapSampler;
import com.symerio.app.main.module.me.util.PermissionCallback;
import com.symerio.app.main.module.me.util.PermissionRequester;
import com.symerio.app.main.module.me.view.ListPopupMenu;
import com.symerio.app.main.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 意见反馈界面
 */
public class SuggestionFeedbackActivity extends BaseActivity {

    /**
     * Disabled while a submit is in flight and re-enabled on validation failure, error or a "-100"
     * reply; also serves as the anchor for the network error popup.
     */
    private TextView commitButton;
    /**
     * The first pictureCount children hold pictures. When fewer than three pictures exist, one
     * more child follows them as the add slot, because new items are only appended at the end and
     * filled at the slot that was tapped.
     */
    private FlowLayout pictureFlowLayout;
    /**
     * Hidden together with the commit button and rule page once a submit succeeds, when
     * successLayout is shown in its place.
     */
    private View scrollView;
    private View successLayout;
    private EditText contentEdit;

    /**
     * Set on every tap of a slot and read again in onActivityResult, so it must still point at the
     * add slot when the camera or album returns. The delete handler also overwrites it.
     */
    private int clickedIndex = 0;   //记录点击的图片视图的索引
    /**
     * Raised as soon as a picture is shown, before its upload finishes, and lowered on delete. It
     * also serves as the image count sent with the feedback.
     */
    private int pictureCount = 0;   //记录添加的图片数量

    /**
     * Both request codes are final fields with constant initializers, which makes them constant
     * expressions that the switch in onActivityResult can use as case labels.
     */
    private final int requestCodeCamera = 1000;
    private final int requestCodeAlbum = 2000;
    /**
     * Set to true by any COS upload success from the upload listener, and back to false whenever a
     * new picture starts uploading; only handleExit reads it.
     */
    private boolean uploadDone = false; //标记图片是否上传完毕
    /**
     * Once true, leaving the screen no longer asks for confirmation.
     */
    private boolean submitSuccess = false; //标记提交意见反馈是否成功

    /**
     * Remote paths, sign results and local file paths, appended per picture and removed on delete at
     * the index of the remote path tagged on the picture.
     */
    private List<String> cosPaths = new ArrayList<>();
    /**
     * The preview handler reads a picture's file from here at the index where that picture's tag
     * sits in cosPaths.
     */
    private List<String> localPaths = new ArrayList<>();
    /**
     * Runs only the signing requests; created in onCreate and shut down in onDestroy.
     */
    private ExecutorService uploadExecutor = null;
    /**
     * Entries here are appended when signing succeeds, while cosPaths and localPaths are appended
     * later, from UploadThread.
     */
    private List<TCloudSignPriBean.InfoBean> cosInfos = new ArrayList<>();
    private TextView questionTypeView;
    /**
     * Sent with the feedback; empty until the types load, and stays empty if the reply has no
     * usable entry for this entrance.
     */
    private String typeCode = "";
    /**
     * Kept from the last successful type reply; only its list is used afterwards.
     */
    private SuggestionQuestionTypeBean.InfoBean questionTypeInfo = null;
    /**
     * Filled once by loadQuestionTypes and handed by reference to the picker dialog's adapter.
     */
    private List<SuggestionQuestionTypeBean.InfoBean.ListBean> questionTypes = new ArrayList<>();
    /**
     * The trimmed text read from the edit box when commit is tapped.
     */
    private String feedbackContent;
    /**
     * Shows the selected type's description page and is hidden when that type's URL is the empty
     * string.
     */
    private WebView ruleWebView;

    /**
     * These four fields are copied from a successful submit reply and passed unchanged to
     * pushTaskToEcm.
     */
    private String taskFrom;
    private String taskType;
    private String targetAddress;
    private String taskParams;

    /**
     * A single dialog reused for the exit prompt, the retry prompt and "-100" messages; each use
     * sets its layout, texts and listeners again.
     */
    private ProportionalDialog exitDialog;
    private TextView titleView;
    /**
     * Receives the permission results forwarded from onRequestPermissionsResult and then calls the
     * callback given to requestPermissions.
     */
    private PermissionRequester permissionHelper;
    /**
     * Replaced in onCreate when external storage is mounted, or when it is not and getFilesDir
     * returns a directory; this initial value is used only otherwise.
     */
    private String photoDir = "data/data/com.example.isalessystem/photo";
    /**
     * Read from the starting intent before initViews, which relies on it to switch the title and
     * the type picker.
     */
    private int entranceType = 0;   // 0=意见反馈  1=产品反馈

    /**
     * The file the camera is told to write into. It is saved in onSaveInstanceState and restored
     * in onCreate, so the camera result can still be read if the activity was recreated while the
     * camera was open.
     */
    String photoPath;
    /**
     * Together with disabling the commit button, this lets a second tap within 500 ms do nothing.
     */
    private long lastClickTime = 0;     //记录上次点击时间，防止重复提交

    /**
     * At most one popup is kept; each network change event dismisses the current one before
     * deciding whether to show another.
     */
    NetErrorPopup popupWindow;


    /**
     * Steps run in a fixed order: the layout is set before initViews looks up views, entranceType
     * is read before initViews checks it, and contentEdit exists before setupInputFocusListener
     * uses it. exitDialog is also created before loadQuestionTypes, whose "-100" reply uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so a recreated activity can still read the photo written
        // during the capture.
        if (savedInstanceState != null)
            photoPath = savedInstanceState.getString("photo_path");
        setContentView(R.layout.activity_suggestion_feedback);
        entranceType = getIntent().getIntExtra("entrance_type", 0);
        permissionHelper = new PermissionRequester();
        initViews();
        exitDialog = new ProportionalDialog(this);

        setupInputFocusListener();
        // The same directory is handed to App.setPluginPath and later used for the camera file and
        // for the compressed copies written before upload.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (getFilesDir() != null) {
                photoDir = getFilesDir().getPath() + "/photo";
            }
        } else {
            photoDir = Environment.getExternalStorageDirectory().getPath() + "/com.example.isalessystem/photo";
        }
        App.setPluginPath(photoDir);
        // Four threads, so up to four signing requests can be started at once; the uploads
        // themselves run on separate UploadThreads.
        uploadExecutor = Executors.newFixedThreadPool(4);
        loadQuestionTypes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupNetWorkWindow(NetWorkChange event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (!event.isConnected()) {
            popupWindow = new NetErrorPopup(this);
            popupWindow.showAnchored(commitButton);
        }
    }

    /**
     * In product feedback mode (entrance type 1) the type field loses its drop-down drawable and
     * the title changes; the click listener also ignores taps on the type there.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv_feedback_title);
        ruleWebView = (WebView) findViewById(R.id.wv_activity_rule);
        String userAgent = ruleWebView.getSettings().getUserAgentString();
        // The extra suffix is appended to the default user agent of the rule page, which also gets
        // JavaScript enabled.
        ruleWebView.getSettings().setUserAgentString(userAgent + "/isales/TXX-Android");
        ruleWebView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        questionTypeView = (TextView) findViewById(R.id.tv_question_type);
        questionTypeView.setOnClickListener(clickListener);
        if (entranceType == 1) {
            questionTypeView.setCompoundDrawables(null, null, null, null);
            titleView.setText("产品反馈");
        }

        commitButton = (TextView) findViewById(R.id.tv_suggestion_commit);
        commitButton.setOnClickListener(clickListener);

        contentEdit = (EditText) findViewById(R.id.et_suggestion_content);
        contentEdit.setOnTouchListener(new View.OnTouchListener() { // 触摸监听判断内容是否可滚动，是则文本框可滚动，不是则scrollView可滚动
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_suggestion_content) {
                    if (isEditTextScrollable(contentEdit)) {//如果EditText内容可以滑动
                        view.getParent().requestDisallowInterceptTouchEvent(true);//请求父类不阻断事件传递
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {  //如果当前滑动结束
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and scrolling.
                return false;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Calling setText with the cut text fires onTextChanged again with exactly 300
                // characters, which fails the check, so the recursion stops after one round.
                // Pasting 320 characters keeps the first 300 and puts the cursor at the end.
                if (charSequence.length() > 300) {
                    charSequence = charSequence.subSequence(0, 300);
                    contentEdit.setText(charSequence);
                    contentEdit.setSelection(300);
                    ToastUtils.showLong("请输入300字以内的反馈内容");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pictureFlowLayout = (FlowLayout) findViewById(R.id.fl_add_picture);
        // The starting child is the first add slot; later slots are appended only from
        // onActivityResult and the delete handler.
        pictureFlowLayout.addView(createPictureItem());

        scrollView = findViewById(R.id.sv_suggestion_feedback);
        successLayout = findViewById(R.id.layout_feedback_success);
        // This control on the success page closes the screen directly, without the unsaved-content
        // prompt.
        View feedbackSillHead = findViewById(R.id.tv_suggestion_feedback_back);
        feedbackSillHead.setOnClickListener(clickListener);
    }

    /**
     * The scroll range is the laid-out text height minus the inner visible height. With a text
     * height of 600, a view of 400 and paddings of 20 and 20, the range is 240: at scrollY 0 the
     * check 0 < 239 is true. With text of 310 in that view the range is -50, and 0 < -51 and 0 > 0
     * are both false, so the result is false.
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRangeMax = editText.getLayout().getHeight() - (editText.getHeight() -
                editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRangeMax == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < --scrollRangeMax);
    }

    /**
     * Checks only the picture slots. The bar stays visible from the time the picture is shown
     * until signing fails, the sign result is missing, or the COS upload succeeds or fails.
     */
    private boolean hasPendingUpload() {
        for (int i = 0; i < pictureCount; i++) {
            if (pictureFlowLayout.getChildAt(i).findViewById(R.id.pb_upload_picture).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建图片视图
     */
    private View createPictureItem() {
        // One layout serves as both the add slot and a picture slot. The listeners capture
        // itemView and look up its index when tapped, because deleting earlier items shifts it.
        View itemView = View.inflate(this, R.layout.item_fl_add_picture, null);
        itemView.findViewById(R.id.iv_delete_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirmation dialog is built for each tap of the delete icon, separate
                // from the shared exitDialog.
                ProportionalDialog confirmDeleteDialog = new ProportionalDialog(SuggestionFeedbackActivity.this);
                confirmDeleteDialog.showCentered(R.layout.dialog_exit);
                ((TextView) confirmDeleteDialog.findViewById(R.id.tv_content)).setText("是否删除该图片");
                confirmDeleteDialog.findViewById(R.id.dialog_exit_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDeleteDialog.cancel();
                    }
                });
                confirmDeleteDialog.findViewById(R.id.dialog_exit_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDeleteDialog.cancel();
                        // The index is taken again on confirm, since other items may have been
                        // removed while the dialog was open.
                        clickedIndex = pictureFlowLayout.indexOfChild(itemView);
                        View viewToDelete = pictureFlowLayout.getChildAt(clickedIndex);
                        pictureFlowLayout.removeView(viewToDelete);
                        // The tag is null until UploadThread records the remote path and is
                        // cleared again on upload failure; in both cases indexOf gives -1 and all
                        // three lists are left alone.
                        int pathIndex = cosPaths.indexOf(viewToDelete.findViewById(R.id.pb_upload_picture).getTag());
                        if (pathIndex >= 0) {
                            // The entries are found through the remote path tagged on this
                            // picture's progress bar. cosInfos is trimmed at the same index so
                            // its size stays in step.
                            cosPaths.remove(pathIndex);
                            cosInfos.remove(pathIndex);
                            localPaths.remove(pathIndex);
                        }
                        // Going from three pictures to two, there was no add slot, so one is
                        // appended; at two or fewer before the delete, an add slot already exists
                        // at the end.
                        pictureCount--;
                        if (pictureCount == 2) {
                            pictureFlowLayout.addView(createPictureItem());
                        }
                        // With no pictures left, the upload flag is cleared. The exit prompt then
                        // treats the form as having no uploads.
                        if (pictureCount == 0)
                            uploadDone = false;
                    }
                });
            }
        });
        itemView.findViewById(R.id.rl_add_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index below pictureCount means a picture slot; the add slot is the only child
                // at or past it.
                clickedIndex = pictureFlowLayout.indexOfChild(itemView);
                if (clickedIndex < pictureCount) {
                    ProgressBar loadPb = (ProgressBar) pictureFlowLayout.getChildAt(clickedIndex).findViewById(R.id.pb_upload_picture);
                    // Preview is allowed only after the upload progress bar is hidden, and only
                    // when a local path exists for this picture.
                    if (loadPb.getVisibility() != View.VISIBLE) {
                        int pathIndex = cosPaths.indexOf(loadPb.getTag());
                        // An empty path, when the tag is not found, means no preview is opened.
                        String path = pathIndex >= 0 ? localPaths.get(pathIndex) : "";
                        DebugLog.log("xyz", "path: " + path);
                        if (!TextUtils.isEmpty(path)) {
                            Intent intent = new Intent(SuggestionFeedbackActivity.this, PreviewPhotoActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    }
                } else {    //选择添加图片按钮
                    EventTracker.onEvent(SuggestionFeedbackActivity.this, ClickLabels.FEEDBACK_EVENT_ID, ClickLabels.LABEL_ADD_PICTURE, null);
                    ListPopupMenu menu = new ListPopupMenu(SuggestionFeedbackActivity.this);
                    // Menu index 0 opens the camera; any other index opens the album.
                    String[] items = {"拍照", "从手机相册选择"};
                    menu.show(pictureFlowLayout, items, null, new ListPopupMenu.OnPopupItemClickListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if (index == 0) {
                                Map<String, String> permissionMap = new HashMap<>();
                                // The camera path asks for storage write access as well, because
                                // the photo is written to a file under photoDir.
                                permissionMap.put(Manifest.permission.CAMERA, "android:camera");
                                permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android:write_external_storage");
                                permissionHelper.requestPermissions(SuggestionFeedbackActivity.this, new PermissionCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        if (success) {
                                            // The name is the prefix plus fourteen time digits to
                                            // the second, so two captures within one second
                                            // produce the same path.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                                            String date = simpleDateFormat.format(new Date());
                                            // Kept in the field so onActivityResult can open the
                                            // same file and onSaveInstanceState can keep it.
                                            photoPath = photoDir + "/suggestion" + date + ".jpg";
                                            File file = new File(photoPath);
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }

                                            // The file URI is passed as EXTRA_OUTPUT, so the
                                            // camera writes the full image to photoPath instead of
                                            // returning a thumbnail in the result intent.
                                            Uri saveUri = Uri.fromFile(file);
                                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
                                            startActivityForResult(openCameraIntent, requestCodeCamera);
                                        } else {
                                            ToastUtils.showShort("拍照被禁止，请在设置中开启拍照权限");
                                        }
                                    }
                                }, permissionMap);

                            } else {
                                Map<String, String> permissionMap = new HashMap<>();
                                permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android:write_external_storage");
                                permissionHelper.requestPermissions(SuggestionFeedbackActivity.this, new PermissionCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        if (success) {
                                            // Picks from external image storage with an image MIME
                                            // type; the chosen URI comes back in the result
                                            // intent's data.
                                            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
                                            pickPhotoIntent.setDataAndType(MediaStore.
                                                    Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(pickPhotoIntent, requestCodeAlbum);
                                        } else {
                                            ToastUtils.showShort("相册被禁止，请在设置中开启相册权限");
                                        }
                                    }
                                }, permissionMap);
                            }
                        }
                    });
                }
            }
        });
        return itemView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to permissionHelper first so the pending PermissionCallback can fire.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate to keep the camera target across recreation.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeCamera: //拍照
                if (resultCode == RESULT_OK) {
                    FileInputStream fis = null;
                    try {
                        // Opened first, so a missing camera file jumps straight to the
                        // FileNotFoundException branch and its toast.
                        fis = new FileInputStream(photoPath);
                        // Decoded with a sample size that brings the photo near the screen size.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(photoPath, options);
                        // A 4000x3000 photo on a 1080x1920 screen gives max(4000/1080, 3000/1920)
                        // = max(3, 1) = 3. A photo smaller than the screen gives 0, which the
                        // outer max raises to 1, so it is decoded at full size.
                        options.inSampleSize = Math.max(1, Math.max(options.outWidth / ScreenUtils.getScreenWidth(this),
                                options.outHeight / ScreenUtils.getScreenHeight(this)));
                        options.inJustDecodeBounds = false;
                        // The stream is decoded with the sampled options; on null the early return
                        // still passes through finally, which closes fis.
                        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                        if (bitmap == null) {
                            ToastUtils.showShort("图片读取失败");
                            return;
                        }
                        Matrix matrix = new Matrix();
                        // Scales to exactly 80 by 75 pixels whatever the aspect ratio, so a
                        // 1333x1000 bitmap gets factors of about 0.06 and 0.075.
                        matrix.postScale(80f / bitmap.getWidth(), 75f / bitmap.getHeight());
                        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        View targetView = pictureFlowLayout.getChildAt(clickedIndex);
                        ImageView showImage = (ImageView) targetView.findViewById(R.id.iv_load_picture);
                        showImage.setImageBitmap(resizeBitmap);
                        ImageView deleteImage = (ImageView) targetView.findViewById(R.id.iv_delete_picture);
                        deleteImage.setVisibility(View.VISIBLE);
                        ProgressBar loadPicProgress = (ProgressBar) pictureFlowLayout.getChildAt(clickedIndex).findViewById(R.id.pb_upload_picture);
                        // A visible bar marks this picture as pending, which holds back submit and
                        // preview until the upload ends.
                        loadPicProgress.setVisibility(View.VISIBLE);
                        pictureCount++;
                        if (pictureCount <= 2)
                            pictureFlowLayout.addView(createPictureItem());
                        uploadDone = false;
                        // Passes the decoded bitmap, not the thumbnail. It is compressed and
                        // written to disk later in UploadThread.
                        uploadPicture(bitmap, uploadExecutor, loadPicProgress);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("图片读取失败");
                    } finally {
                        if (fis != null)
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
                break;
            case requestCodeAlbum:  //相册
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // Makes sure photoDir exists, since saveCompressedPhoto later writes
                            // the upload copy there.
                            File dirFile = new File(photoDir);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }

                            Uri uri = data.getData();
                            // Any exception from here on, including a null bitmap reaching
                            // getWidth, ends in the failure toast before pictureCount or the slot
                            // is changed.
                            Bitmap bitmap = BitmapSampler.decodeSampled(getContentResolver(), uri,
                                    ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                            Matrix matrix = new Matrix();
                            matrix.postScale(80f / bitmap.getWidth(), 75f / bitmap.getHeight());
                            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            View targetView = pictureFlowLayout.getChildAt(clickedIndex);
                            ImageView showImage = (ImageView) targetView.findViewById(R.id.iv_load_picture);
                            showImage.setImageBitmap(resizeBitmap);
                            ImageView deleteImage = (ImageView) targetView.findViewById(R.id.iv_delete_picture);
                            deleteImage.setVisibility(View.VISIBLE);
                            ProgressBar loadPicProgress = (ProgressBar) pictureFlowLayout.getChildAt(clickedIndex).findViewById(R.id.pb_upload_picture);
                            loadPicProgress.setVisibility(View.VISIBLE);
                            pictureCount++;
                            if (pictureCount <= 2)
                                pictureFlowLayout.addView(createPictureItem());
                            uploadDone = false;
                            uploadPicture(bitmap, uploadExecutor, loadPicProgress);
                        } catch (Exception e) {
                            DebugLog.log("xyz", e.getMessage());
                            ToastUtils.showShort("图片读取失败");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Two stages. The signing request runs on the executor. When it completes, a separate
     * UploadThread saves the file and sends it to COS using that request's sign result.
     */
    private void uploadPicture(final Bitmap bitmap, ExecutorService executor, final ProgressBar progressBar) {
        // The executor task only starts the sign request; the response is handled by the
        // subscriber's callbacks.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Requests one signature for a jpg; cosStr is passed to the server unchanged.
                Map<String, String> signPriParams = new HashMap<>();
                signPriParams.put("type", "jpg");
                signPriParams.put("signNum", "1");
                signPriParams.put("cosStr", "android_suggestionfeedback_photo");
                ApiClient.subscribe2(ApiClient.sspApi().getCosSign(signPriParams, App.channel), new Subscriber() {
                    // One subscriber, and so one signedInfo, per picture; it carries the sign
                    // result from onNext to onCompleted.
                    private TCloudSignPriBean.InfoBean signedInfo = null;

                    @Override
                    public void onCompleted() {
                        DebugLog.log("xyz", "获取腾讯云私钥completed");
                        // By the Rx contract onCompleted follows onNext, so signedInfo holds this
                        // request's result when the response code was "0". With any other code it
                        // stays null and nothing is uploaded.
                        if (signedInfo == null) {
                            // Hiding the bar lets hasPendingUpload pass, though the picture still
                            // counts in pictureCount.
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        // Runs on a new thread rather than the executor, so saving and uploading
                        // do not take up a signing slot.
                        new UploadThread(bitmap, progressBar, signedInfo).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log("xyz", "获取腾讯云私钥error: " + e.getMessage());
                        // The bar is hidden so submit is not held back, and the user is told to
                        // delete and add the picture again.
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShort("图片上传失败，请删除后重新添加");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is cast to TCloudSignPriBean; another type would throw here.
                        handleSignResult((TCloudSignPriBean) o);
                    }

                    public void handleSignResult(TCloudSignPriBean priBean) {
                        switch (priBean.getRspCode()) {
                            // Only "0" and "-100" are handled. "-100" shows the server's
                            // description in a dialog. Any other code leaves signedInfo null.
                            case "0":
                                signedInfo = priBean.getInfo();
                                DebugLog.log("xyz", "info: " + signedInfo);
                                // One entry is appended per successful signing. The delete handler
                                // trims it together with the other lists to keep sizes in step.
                                cosInfos.add(signedInfo);
                                break;
                            case "-100":
                                // The server's description is shown in the shared dialog,
                                // replacing whatever layout it held before.
                                exitDialog.showCentered(R.layout.dialog_verify);
                                ((TextView) exitDialog.findViewById(R.id.tv_warn_msg)).setText(priBean.getRspDesc());
                                exitDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        exitDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the type list in a full-width dialog with its own window animation that closes on an
     * outside touch. Picking a row sets the field text, typeCode and the rule page, then closes
     * the dialog.
     */
    private void showQuestionTypeDialog(final TextView targetView, final List<SuggestionQuestionTypeBean.InfoBean.ListBean> questionTypes) {
        LayoutInflater inflater = getLayoutInflater();
        View pickCityView = inflater.inflate(R.layout.dialog_question_type, null);
        ListView cityListView = (ListView) pickCityView.findViewById(R.id.lv_dialog);
        cityListView.setAdapter(new QuestionTypeAdapter(questionTypes));
        final Dialog pickDialog = new Dialog(SuggestionFeedbackActivity.this, R.style.transparentFrameWindowStyle);
        pickDialog.setContentView(pickCityView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pickDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.x = 0;
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        // The window's y offset is set to the display height, with x at 0, and the changed
        // attributes are applied through onWindowAttributesChanged before show.
        windowParams.y = d.getHeight();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickDialog.onWindowAttributesChanged(windowParams);
        pickDialog.setCanceledOnTouchOutside(true);
        pickDialog.show();
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same text format as the default chosen in loadQuestionTypes: the name directly
                // followed by the description, with no separator.
                targetView.setText(questionTypes.get(position).getTypeName() + questionTypes.get(position).getTypeDesc());
                typeCode = questionTypes.get(position).getTypeCode();
                // Only an exact empty string hides the rule page; any other value is loaded as a
                // URL.
                if ("".equals(questionTypes.get(position).getDescUrl())) {
                    ruleWebView.setVisibility(View.GONE);
                } else {
                    ruleWebView.setVisibility(View.VISIBLE);
                    ruleWebView.loadUrl(questionTypes.get(position).getDescUrl());
                }
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 查询问题类型
     */
    private void loadQuestionTypes() {
        ApiClient.subscribe2(ApiClient.isalesApi().getQuestionTypes(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object o) {
                handleQuestionTypes((SuggestionQuestionTypeBean) o);
            }

            public void handleQuestionTypes(SuggestionQuestionTypeBean typeBean) {
                DebugLog.log("xyz", typeBean.toString());
                switch (typeBean.getRspCode()) {
                    case "0":
                        questionTypeInfo = typeBean.getInfo();
                        // Appends to the same list the picker adapter reads, so the dialog sees
                        // these entries.
                        questionTypes.addAll(questionTypeInfo.getList());

                        // Feedback mode takes the first type and updates the rule page from it.
                        if (entranceType == 0) {
                            if (questionTypes.size() >= 1) {
                                typeCode = questionTypes.get(0).getTypeCode();
                                questionTypeView.setText(questionTypes.get(0).getTypeName() + questionTypes.get(0).getTypeDesc());
                                if ("".equals(questionTypes.get(0).getDescUrl())) {
                                    ruleWebView.setVisibility(View.GONE);
                                } else {
                                    ruleWebView.setVisibility(View.VISIBLE);
                                    ruleWebView.loadUrl(questionTypes.get(0).getDescUrl());
                                }
                            }
                        } else {
                            // Product mode takes the second-to-last type, e.g. index 3 of five,
                            // and leaves the rule page alone. With fewer than two types, typeCode
                            // stays empty.
                            if (questionTypes.size() >= 2) {
                                typeCode = questionTypes.get(questionTypes.size() - 2).getTypeCode();
                                questionTypeView.setText(questionTypes.get(questionTypes.size() - 2).getTypeName() + questionTypes.get(questionTypes.size() - 2).getTypeDesc());
                            }
                        }

                        break;
                    case "-100":
                        exitDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) exitDialog.findViewById(R.id.tv_warn_msg)).setText(typeBean.getRspDesc());
                        exitDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 提交意见反馈
     *
     * @param count   图片数量
     * @param content 反馈内容
     */
    private void submitFeedback(final int count, final String content) {
        EventTracker.onEvent(this, ClickLabels.FEEDBACK_EVENT_ID, ClickLabels.LABEL_SUBMIT_FEEDBACK, null);
        showProgressDialog(true);
        FeedbackInfoBean infoBean = new FeedbackInfoBean();
        // The image count is sent as a string, for example "2".
        infoBean.setImageCount(String.valueOf(count));
        infoBean.setContent(content);
        infoBean.setBranchOfficeName(App.currentUser.getOrgDesc());
        infoBean.setSysVersion("2.0.7");
        infoBean.setTypeCode(typeCode);
        infoBean.setOs("Android");
        infoBean.setOsVersion(Build.VERSION.RELEASE);
        // Brand and model joined by a single space.
        infoBean.setPhoneModel(Build.BRAND + " " + Build.MODEL);

        Gson gson = new Gson();
        // The bean is serialized with Gson and sent as a JSON body in UTF-8.
        String content2 = gson.toJson(infoBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content2);
        ApiClient.subscribe2(ApiClient.isalesApi().submitFeedback(body, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                DebugLog.log("xyz", "意见反馈completed");
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Re-enabled so the user can try again by hand as well as through the dialog.
                commitButton.setEnabled(true);
                DebugLog.log("xyz", "意见反馈error：" + e.getMessage());
                exitDialog.showCentered(R.layout.dialog_exit);
                ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("提交失败，是否重试？");
                TextView noTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
                noTv.setText("否");
                TextView yesTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
                yesTv.setText("是");
                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.cancel();
                    }
                });
                yesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        exitDialog.cancel();
                        // Resends with the captured values, so text edited after the first tap is
                        // not picked up.
                        submitFeedback(count, content);
                    }
                });
            }

            @Override
            public void onNext(Object o) {
                handleFeedbackResult((SuggestionFeedbackBean) o);
            }

            public void handleFeedbackResult(SuggestionFeedbackBean bean) {
                switch (bean.getRspCode()) {
                    case "0":
                        DebugLog.log("xyz", "意见反馈返回结果：" + bean.toString());
                        taskFrom = bean.getInfo().getTaskFrom();
                        taskType = bean.getInfo().getType();
                        targetAddress = bean.getInfo().getTargetAddr();
                        // Builds a one-field JSON object from the reply's id, so id 42 becomes
                        // {"id":"42"}.
                        taskParams = "{\"id\":\"" + bean.getInfo().getParams().getId() + "\"}";
                        // The push runs only when pictures were counted, and sends whatever
                        // cosPaths holds at that moment.
                        if (count > 0)
                            pushTaskToEcm();
                        dismissProgressDialog();
                        // Swaps the form for the success page, and submitSuccess makes the back
                        // key exit without a prompt.
                        commitButton.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        ruleWebView.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                        submitSuccess = true;
                        break;
                    case "-100":
                        dismissProgressDialog();
                        DebugLog.log("xyz", "意见反馈返回结果：" + bean.toString());
                        commitButton.setEnabled(true);
                        exitDialog.showCentered(R.layout.dialog_exit);
                        ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("提交失败，是否重试？");
                        TextView noTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
                        noTv.setText("否");
                        TextView yesTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
                        yesTv.setText("是");
                        noTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitDialog.cancel();
                            }
                        });
                        yesTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                exitDialog.cancel();
                                // Same retry path as in onError, with the captured count and
                                // content.
                                submitFeedback(count, content);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 推送任务到ECM
     */
    private void pushTaskToEcm() {
        ApiClient.subscribe2(ApiClient.sspApi().pushPhotoToEcm(taskFrom, taskType,
                targetAddress, taskParams, cosPaths, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("xyz", "推送任务completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("xyz", "推送任务error：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleEcmResult((PhotoToECMBean) o);
            }

            public void handleEcmResult(PhotoToECMBean ecmBean) {
                switch (ecmBean.getRspCode()) {
                    case "0":
                        DebugLog.log("xyz", ecmBean.toString());
                        break;
                    case "-100":
                        DebugLog.log("xyz", ecmBean.toString());
                        break;
                }
            }
        });
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap   要保存的Bitmap
     * @param fileName 文件名
     */
    private String saveCompressedPhoto(Bitmap bitmap, String fileName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > 2 * 1024 * 1024 && quality != 10) {   //容量超过2M后压缩
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // The file name comes from the remote path, so the local copy and the remote object share
        // a name.
        File outputFile = new File(photoDir, fileName);
        String photoPath = outputFile.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
            fos.write(bytes);
            fos.flush();
            fos.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return photoPath;
    }

    /**
     * One listener serves the back icon, the type field, the commit button and the success page's
     * back control, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    handleExit();
                    break;
                case R.id.tv_question_type:
                    // The type picker opens only in feedback mode; in product mode the type set on
                    // load stays fixed.
                    if (entranceType == 0)
                        showQuestionTypeDialog(questionTypeView, questionTypes);
                    break;
                case R.id.tv_suggestion_commit:
                    long nowTime = System.currentTimeMillis();
                    // Taps within 500 ms of the last accepted one are dropped, on top of the
                    // button being disabled during a submit.
                    if (nowTime - lastClickTime > 500) {
                        lastClickTime = nowTime;
                        commitButton.setEnabled(false);
                        feedbackContent = contentEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(feedbackContent)) {
                            ToastUtils.showShort("请输入您的反馈内容");
                            commitButton.setEnabled(true);
                        } else {
                            // Submitting goes ahead only when no picture is still being signed or
                            // uploaded. Otherwise the user is asked to wait.
                            if (!hasPendingUpload()) {
                                // pictureCount is sent as the image count and later decides
                                // whether pushTaskToEcm runs.
                                submitFeedback(pictureCount, feedbackContent);
                            } else {
                                ToastUtils.showShort("稍等有图片未上传成功");
                                commitButton.setEnabled(true);
                            }
                        }
                    }
                    break;
                case R.id.tv_suggestion_feedback_back:
                    // The success page's back control closes without checking the form.
                    finish();
                    break;
            }
        }
    };

    /**
     * 处理返回事件
     */
    private void handleExit() {
        if (submitSuccess) {    //已提交成功，返回无提示
            finish();
        } else if (uploadDone || !TextUtils.isEmpty(contentEdit.getText().toString())) {    //有内容或已上传图片，返回则弹窗
            exitDialog.showCentered(R.layout.dialog_exit);
            ((TextView) exitDialog.findViewById(R.id.tv_content)).setText("您反馈的意见还未提交，确认返回吗？");
            TextView noTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_false);
            noTv.setText("取消");
            TextView yesTv = (TextView) exitDialog.findViewById(R.id.dialog_exit_true);
            yesTv.setText("确认");
            noTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.cancel();
                }
            });
            yesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.cancel();
                    finish();
                }
            });
        } else {    //全为空，返回无提示
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            eventConsumed = true;
            handleExit();
        } else {
            eventConsumed = super.onKeyDown(keyCode, event);
        }

        return eventConsumed;
    }

    /**
     * Holds the list reference it is given, so entries added later show up when the list is drawn
     * again. Rows show name and description in separate views.
     */
    class QuestionTypeAdapter extends BaseAdapter {
        private List<SuggestionQuestionTypeBean.InfoBean.ListBean> questionTypes;

        public QuestionTypeAdapter(List<SuggestionQuestionTypeBean.InfoBean.ListBean> questionTypes) {
            super();
            this.questionTypes = questionTypes;
        }

        @Override
        public int getCount() {
            return questionTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return questionTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled rows are reused and only their texts reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(SuggestionFeedbackActivity.this).
                        inflate(R.layout.item_popwin_question_type, null);
            }
            TextView typeNameTv = (TextView) convertView.findViewById(R.id.tv_type_name);
            TextView typeDescTv = (TextView) convertView.findViewById(R.id.tv_type_desc);
            typeNameTv.setText(questionTypes.get(i).getTypeName());
            typeDescTv.setText(questionTypes.get(i).getTypeDesc());
            return convertView;
        }

    }

    //获取焦点监听
    private void setupInputFocusListener() {
        // Hides the soft keyboard when the content box loses focus.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets sign tasks already queued run but accepts no new ones; running
        // UploadThreads are not on this executor and keep going.
        uploadExecutor.shutdown();
    }

    /**
     * Uploads one picture with the sign result cosInfo, using only the first sign entry in its
     * list. Nothing happens when cosInfo is null or its list is empty.
     */
    class UploadThread extends Thread {
        private Bitmap bitmap;
        private ProgressBar progressBar;
        /**
         * The sign result for this one picture, taken from the subscriber that requested it.
         */
        private TCloudSignPriBean.InfoBean cosInfo;

        public UploadThread(Bitmap bitmap, ProgressBar progressBar, TCloudSignPriBean.InfoBean cosInfo) {
            super();
            this.bitmap = bitmap;
            this.progressBar = progressBar;
            this.cosInfo = cosInfo;
        }

        @Override
        public void run() {
            // With no Runnable passed to the constructor, Thread.run does nothing, so this call
            // has no effect.
            super.run();
            if (cosInfo != null) {
                List<TCloudSignPriBean.InfoBean.ListBean> priList = cosInfo.getList();
                if (priList.size() != 0) {
                    String cosFilePath = priList.get(0).getCosPath();
                    DebugLog.log("xyz", "cosPath: " + cosFilePath);
                    // The name is the last path segment, so "a/b/c.jpg" gives "c.jpg"; a path
                    // without slashes is used whole.
                    String[] filePathArr = cosFilePath.split("/");
                    String fileName = filePathArr[filePathArr.length - 1];
                    DebugLog.log("xyz", "filename: " + fileName);

                    // The full decoded bitmap is saved here, not the 80x75 thumbnail.
                    String filePath = saveCompressedPhoto(bitmap, fileName);
                    DebugLog.log("xyz", "localPath: " + filePath);
                    // Appended on the UI thread before the upload finishes, unless the picture was
                    // deleted meanwhile. The remote path is tagged on the progress bar so this
                    // picture's entries can be found later.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A removed item view is detached and has no window token, so the
                            // deleted picture gets no tag and no list entries.
                            if (progressBar.getWindowToken() == null)
                                return;
                            progressBar.setTag(cosFilePath);
                            cosPaths.add(cosFilePath);
                            localPaths.add(filePath);
                        }
                    });

                    // The client and request come entirely from the sign result: region as
                    // endpoint, appid, bucket, plus the path and signature of the first list
                    // entry.
                    COSConfig cosConfig = new COSConfig();
                    cosConfig.setEndPoint(cosInfo.getRegion());
                    COSClient cosClient = new COSClient(getApplicationContext(), cosInfo.getAppid(), cosConfig, null);
                    PutObjectRequest putObjectRequest = new PutObjectRequest();
                    putObjectRequest.setBucket(cosInfo.getBucket());
                    putObjectRequest.setCosPath(cosFilePath);
                    putObjectRequest.setSrcPath(filePath); // 本地文件的路径
                    putObjectRequest.setInsertOnly("0");
                    putObjectRequest.setSign(priList.get(0).getSign());

                    putObjectRequest.setListener(new IUploadTaskListener() {

                        @Override
                        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                            DebugLog.log("xyz", "腾讯云上传成功");
                            // Set from the listener callback, not through runOnUiThread.
                            uploadDone = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hiding the bar on the UI thread lets hasPendingUpload pass
                                    // and enables preview for this picture.
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                            // On failure this picture's entries are dropped so they are not sent,
                            // and the progress bar is hidden so submitting is not held up. Cancel
                            // only logs.
                            DebugLog.log("xyz", "上传出错：ret = " + cosResult.code
                                    + "; msg = " + cosResult.msg);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int index = cosPaths.indexOf(cosFilePath);
                                    if (index >= 0) {
                                        cosPaths.remove(index);
                                        cosInfos.remove(index);
                                        localPaths.remove(index);
                                    }
                                    // With the tag null, a later delete of this picture finds no
                                    // index and touches none of the lists.
                                    progressBar.setTag(null);
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtils.showShort("图片上传失败，请删除后重新添加");
                                }
                            });
                        }

                        @Override
                        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
                            // Percent of bytes sent, so 512000 of 2048000 gives 25.
                            progressBar.setProgress((int) (100.0 * currentSize / totalSize));
                        }

                        @Override
                        public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                            DebugLog.log("xyz", "上传出错：ret = " + cosResult.code
                                    + "; msg = " + cosResult.msg);
                        }

                    });
                    // Starts the upload; the listener above reports progress and the outcome.
                    cosClient.putObject(putObjectRequest);
                }
            }

        }
    }


}
