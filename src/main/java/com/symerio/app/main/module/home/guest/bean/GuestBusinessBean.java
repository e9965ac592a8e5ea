package com.symerio.app.main.module.home.guest.bean;

/** Reply of queryAgentBusinessNo: whether the agent holds a business licence ("YES") and the tips to show. */
public class GuestBusinessBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String businessNo;
        private String tips;

        public String getBusinessNo() {
            return businessNo;
        }

        public String getTips() {
            return tips;
        }
    }
}
