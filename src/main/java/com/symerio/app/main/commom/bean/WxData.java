package com.symerio.app.main.commom.bean;

/** Reply of ApiService.queryWxInfo; no caller reads its content. */
public class WxData {
}
