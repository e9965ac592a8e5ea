/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. Null or empty input returns
 * "" without hashing.
 */
package com.symerio.app.main.module.me.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        String result = "";
        if (TextUtils.isEmpty(string))
            return result;
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes as that
            // encoding's bytes.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                String h = Integer.toHexString(0xFF & aHash);
                // Pads single digits, for example byte 0x0A gives "a", which becomes "0a", keeping
                // two characters per byte.
                if (h.length() == 1)
                    h = "0" + h;
                hex.append(h);
            }
            result = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
