/*
 * Reads the whole file at the given path into memory and returns its bytes Base64-encoded as a
 * String, using Apache Commons Codec. Any exception, such as a missing file, is logged and yields
 * null.
 */
package com.symerio.app.main.module.me.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class FileContentReader {
    public static String readFileContent(String file) {
        String result = null;
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte buf[] = new byte[1024 * 8];
            int readLen;
            // read returns -1 at end of file, so the loop copies every chunk of up to 8 KB until
            // then.
            while ((readLen = in.read(buf)) >= 0)
                out.write(buf, 0, readLen);
            byte[] bytes = out.toByteArray();
            result = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
