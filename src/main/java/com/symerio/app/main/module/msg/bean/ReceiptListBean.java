/*
 * Read-only reply whose info is a list of entries, each holding only a receipt form description
 * string; unlike the paged replies it has no page count.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getReceiptList: the receipt forms of an order type. */
public class ReceiptListBean {

    private String rspCode;
    private String rspDesc;
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String receiptFormDesc;

        public String getReceiptFormDesc() {
            return receiptFormDesc;
        }
    }
}
