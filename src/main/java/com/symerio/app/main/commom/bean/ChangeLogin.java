package com.symerio.app.main.commom.bean;

/** Reply of ApiService.changeLoginMethod; no caller reads its content. */
public class ChangeLogin {
}
