package com.symerio.app.main.commom.bean;

/** Reply of ApiService.getUserBirthFlag; no caller reads its content. */
public class BirthdayBlessBean {
}
