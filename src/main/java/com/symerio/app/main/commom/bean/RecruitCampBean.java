package com.symerio.app.main.commom.bean;

/** Reply of ApiService.determineRecruitCampTicket; no caller reads its content. */
public class RecruitCampBean {
}
