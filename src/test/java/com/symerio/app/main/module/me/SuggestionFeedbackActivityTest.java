/*
 * Robolectric tests of the suggestion-feedback screen, opened with entrance_type 0 on top of
 * MainActivity once the default question type is shown. One test refuses an empty submission.
 * Another picks two album pictures, previews one and submits, then checks the stored feedback row
 * and the uploaded file. Another deletes a picture before its upload completes and expects it to
 * be left out of the submission. The last delivers a camera result to a recreated screen. The
 * helpers drive the add-slot popup, treat a hidden progress bar as a finished upload, and write
 * small JPEG files to pick.
 */
package com.symerio.app.main.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionFeedbackActivityTest extends HostTest {
    private SuggestionFeedbackActivity activity;
    /**
     * Holds one child per picture plus a trailing add slot, so in these tests the child count is
     * one more than the pictures.
     */
    private ViewGroup pictures;

    @Before
    public void openFeedback() {
        start(MainActivity.class, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionFeedbackActivity.class);
        intent.putExtra("entrance_type", 0);
        activity = start(SuggestionFeedbackActivity.class, intent);
        pictures = activity.findViewById(R.id.fl_add_picture);
        TextView type = activity.findViewById(R.id.tv_question_type);
        // Setup ends only once the question-type label shows exactly this default type, full-width
        // parentheses included.
        waitFor(() -> type.getText().toString().equals("功能建议（对功能的意见和建议）"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        activity.findViewById(R.id.tv_suggestion_commit).performClick();
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        // The refused submission must leave the feedback table empty, not just show the toast.
        assertEquals(0, backend.table("feedback").size());
    }

    @Test
    public void feedbackWithTwoPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pass taps slot i, which is the add slot because the i pictures before it occupy
        // slots 0 to i-1.
        for (int i = 0; i < 2; i++) {
            Intent gallery = addPicture(i, 1);
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".jpg");
            writeImage(picked);
            // The gallery result carries a file Uri to the freshly written JPEG, as a picker would
            // return.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // A copy of i is taken because the lambda needs an effectively final value.
            int index = i;
            waitFor(() -> uploaded(index));
        }

        // Tapping a picture slot, not the add slot, opens the preview with the local file in the
        // path extra.
        pictures.getChildAt(0).findViewById(R.id.rl_add_click).performClick();
        Intent preview = nextStarted(activity);
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("path")).length() > 0);

        ((EditText) activity.findViewById(R.id.et_suggestion_content)).setText("希望增加夜间模式");
        activity.findViewById(R.id.tv_suggestion_commit).performClick();
        // The wait covers both the row and its two photo URLs, so the later reads see the finished
        // row.
        waitFor(() -> backend.table("feedback").size() == 1
                && backend.table("feedback").get(0).getAsJsonObject().getAsJsonArray("photos").size() == 2);
        JsonObject feedback = backend.table("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", Data.str(feedback, "content"));
        assertEquals("2", Data.str(feedback, "imageCount"));
        // imageCount is stored as a string, and typeCode "01" goes with the default type shown
        // after setup.
        assertEquals("01", Data.str(feedback, "typeCode"));
        String url = feedback.getAsJsonArray("photos").get(0).getAsString();
        // The stored file name is the URL text after the last '/', for example ".../abc.jpg" gives
        // "abc.jpg".
        assertTrue(backend.file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_feedback_success).getVisibility());
    }

    @Test
    public void pictureDeletedWhileUploadingIsNotSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 2; i++) {
            Intent gallery = addPicture(i, 1);
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".jpg");
            writeImage(picked);
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // Only the first upload is waited for, so the second picture is still uploading when
            // it is deleted.
            if (i == 0) {
                waitFor(() -> uploaded(0));
            }
        }
        // the second picture is deleted before its signing has come back
        pictures.getChildAt(1).findViewById(R.id.iv_delete_picture).performClick();
        // Deletion takes effect only after the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_true).performClick();
        // Two children remain: the first picture and the add slot.
        assertEquals(2, pictures.getChildCount());

        ((EditText) activity.findViewById(R.id.et_suggestion_content)).setText("上传中删除图片");
        activity.findViewById(R.id.tv_suggestion_commit).performClick();
        waitFor(() -> backend.table("feedback").size() == 1
                && backend.table("feedback").get(0).getAsJsonObject().getAsJsonArray("photos").size() == 1);
        assertEquals("1", Data.str(backend.table("feedback").get(0).getAsJsonObject(), "imageCount"));
    }

    @Test
    public void cameraPhotoArrivesAfterTheScreenWasRecreated() throws Exception {
        // A separate controller is built so the screen can be recreated, and photoPath is set on
        // its instance directly.
        ActivityController<SuggestionFeedbackActivity> controller =
                Robolectric.buildActivity(SuggestionFeedbackActivity.class, activity.getIntent()).setup();
        // what the 拍照 item sets before it opens the camera (the camera Intent's file:// output
        // cannot be started under Robolectric); the camera then writes the photo there
        controller.get().photoPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg").getPath();
        writeImage(new File(controller.get().photoPath));

        // the system drops the screen while the camera is open
        activity = controller.recreate().get();
        pictures = activity.findViewById(R.id.fl_add_picture);
        // The result carries null data, so the slot can load only through photoPath surviving the
        // recreation.
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        waitFor(() -> uploaded(0));
        assertNotNull(((ImageView) pictures.getChildAt(0).findViewById(R.id.iv_load_picture)).getDrawable());
        assertEquals(2, pictures.getChildCount());
        // The extra controller is torn down so its activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Taps the add slot at index, picks menu item (1: album) and returns the Intent started for a result. */
    private Intent addPicture(int index, int item) {
        pictures.getChildAt(index).findViewById(R.id.rl_add_click).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_pop);
        // The item index is passed as both the position and the id.
        list.performItemClick(null, item, item);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private boolean uploaded(int index) {
        // A slot counts as uploaded once its progress bar is GONE.
        return pictures.getChildAt(index).findViewById(R.id.pb_upload_picture).getVisibility() == View.GONE;
    }

    private static void writeImage(File file) throws Exception {
        // The parent folder is created first, then a 40 by 30 bitmap is written as a JPEG at
        // quality 90.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
