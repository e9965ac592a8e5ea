package com.symerio.app.main.version.bean;

/** Payload of VersionApi.checkHostVersion: the newest version and what UpdateDialogManager.show needs. */
public class VersionData {
    private int versionCode;
    /** 0 and 2: forced update, 1 and 3: optional */
    private int flag;
    private String content;
    private String apkSize;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public int getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
