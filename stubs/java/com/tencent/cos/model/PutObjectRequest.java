// Stand-in for the Tencent COS Android SDK, legacy API (not served by any registry): only the members this app calls.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

/** Upload of the local file srcPath to cosPath in a bucket, authorised by sign. */
public class PutObjectRequest extends COSRequest {
    private String bucket;
    private String cosPath;
    private String srcPath;
    private String insertOnly;
    private String sign;
    private IUploadTaskListener listener;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /** "1": fail when the object exists; "0": replace it. */
    public String getInsertOnly() {
        return insertOnly;
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }
}
