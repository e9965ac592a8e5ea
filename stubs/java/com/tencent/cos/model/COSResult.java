// Stand-in for the Tencent COS Android SDK, legacy API (not served by any registry): only the members this app calls.
package com.tencent.cos.model;

/** The server's answer: code 0 is success. */
public class COSResult {
    public int code;
    public String msg;
    /** Where the uploaded object is served from, on success. */
    public String access_url;
}
