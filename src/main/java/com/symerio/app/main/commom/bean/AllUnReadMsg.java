package com.symerio.app.main.commom.bean;

/** Reply of ApiService.getAllUnReadMsgCount; no caller reads its content. */
public class AllUnReadMsg {
}
