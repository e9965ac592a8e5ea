/*
 * Encrypts text with the JDK DES cipher under a key built from a password and returns the
 * ciphertext as lowercase hex. encrypt chains createKey, Cipher and toHex; any exception inside it
 * is printed and null is returned.
 */
package com.symerio.app.main.module.home.guest.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密
 */

public class DesCrypto {

    public static String encrypt(String password, String content) {
        String hex = null;
        try {
            // 使用DES加密
            Key key = createKey(password.getBytes());
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化，设为加密模式
            byte[] src = cipher.doFinal(content.getBytes());

            //将byte[]转为16进制的字符串输出
            hex = toHex(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * 创建Key
     */
    public static Key createKey(byte[] key) throws Exception {
        // 创建一个空的8字节数组（默认值为0）
        byte[] buf = new byte[8];
        // Copies at most eight password bytes; a shorter password leaves the rest zero, so
        // passwords sharing the same first eight bytes give the same key.
        for (int i = 0; i < key.length && i < buf.length; i++) {
            buf[i] = key[i];
        }
        // 创建密钥
        return new SecretKeySpec(buf, "DES");
    }

    /**
     * 16进制的字符串输出
     */
    public static String toHex(byte[] buf) throws Exception {
        StringBuffer strBuf = new StringBuffer(buf.length * 2);
        int i;
        for (i = 0; i < buf.length; i++) {
            // 16进制的字符串输出
            int val = buf[i];
            // Adding 256 maps a signed byte to 0..255, e.g. -1 becomes 255 and prints ff; values
            // under 16 get a leading 0 so each byte is exactly two hex digits.
            while (val < 0) {
                val += 256;
            }
            if (val < 16) {
                strBuf.append("0");
            }
            strBuf.append(Integer.toString(val, 16));
        }
        return strBuf.toString();
    }
}
