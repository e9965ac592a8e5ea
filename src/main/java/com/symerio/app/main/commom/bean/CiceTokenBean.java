package com.symerio.app.main.commom.bean;

/** Reply of ApiService.obtainToken; no caller reads its content. */
public class CiceTokenBean {
}
