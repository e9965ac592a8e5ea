package com.symerio.app.main.commom.bean;

/** Reply of ApiService.ifHasLpCard; no caller reads its content. */
public class HasClaimCardBean {
}
