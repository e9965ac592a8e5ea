/*
 * Checks the full-screen photo viewer. A PNG is stored in the backend fixture and its url is
 * passed as "imgUrl". The test waits until the pb_loading view is gone, then checks that the
 * PhotoView holds a Glide-loaded bitmap with equal sides, and that tapping the photo finishes the
 * activity.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BigPhotoBrowseActivityTest extends HostTest {

    @Test
    public void showsThePhotoOfTheUrlAndATapClosesIt() {
        // The url returned by backend.store is the one the activity is given to load.
        String url = backend.store("photo.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARAxg8j8AG/ID/fPnS7EAAAAASUVORK5CYII="));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoBrowseActivity.class);
        intent.putExtra("imgUrl", url);
        BigPhotoBrowseActivity activity = start(BigPhotoBrowseActivity.class, intent);
        PhotoView photo = (PhotoView) activity.findViewById(R.id.photoview);
        // pb_loading disappears when loading ends, whether it succeeded or failed, so the
        // drawable's type is what tells the two apart.
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // the picture loaded (the error image would be a plain BitmapDrawable), square as the 2x2 photo
        assertTrue(photo.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(photo.getDrawable().getIntrinsicWidth(), photo.getDrawable().getIntrinsicHeight());

        // Tapping the photo itself closes the viewer.
        photo.performClick();
        assertTrue(activity.isFinishing());
    }
}
