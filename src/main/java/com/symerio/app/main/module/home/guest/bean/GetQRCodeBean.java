package com.symerio.app.main.module.home.guest.bean;

/** Reply of getQRCode: the interview QR code saved for the agent, if any. */
public class GetQRCodeBean {

    private String rspCode;
    private String rspDesc;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
