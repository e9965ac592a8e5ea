package com.symerio.app.main.commom.bean;

/** Reply of ApiService.healthFamily; no caller reads its content. */
public class HealthFamilyBean {
}
