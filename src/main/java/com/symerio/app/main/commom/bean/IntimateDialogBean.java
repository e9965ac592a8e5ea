package com.symerio.app.main.commom.bean;

/** Reply of ApiService.queryLeaveAgentName; no caller reads its content. */
public class IntimateDialogBean {
}
