package com.symerio.app.main.commom.bean;

/** Reply of ApiService.getDialogInfo; no caller reads its content. */
public class DialogInfo {
}
