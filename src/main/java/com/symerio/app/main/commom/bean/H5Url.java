package com.symerio.app.main.commom.bean;

/** Reply of ApiService.showImage; no caller reads its content. */
public class H5Url {
}
