/*
 * Gives the fixed pic.jpg file at the root of external storage, the same path on every call.
 */
package com.symerio.app.main.module.me.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PicFileHelper {
    public static File getPicFile(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "pic.jpg");
    }
}
