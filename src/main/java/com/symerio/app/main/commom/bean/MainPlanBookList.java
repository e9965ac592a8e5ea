/*
 * Read-only reply: status is the int code, with a message in place of rspDesc, and the entries
 * reuse BaseBusiness under data.info.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getPlanBookList: code 0 on success, data.size is the total count. */
public class MainPlanBookList {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int count kept apart from info; nothing ties it to the length of that list.
         */
        private int size;
        private List<BaseBusiness> info;

        public int getSize() {
            return size;
        }

        public List<BaseBusiness> getInfo() {
            return info;
        }
    }
}
