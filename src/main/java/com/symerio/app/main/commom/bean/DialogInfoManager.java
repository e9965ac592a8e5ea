package com.symerio.app.main.commom.bean;

/** Reply of ApiService.getDialogInfoManager; no caller reads its content. */
public class DialogInfoManager {
}
