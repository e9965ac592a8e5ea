/*
 * Read-only reply: the words sit two levels down at getInfo().getList(), each entry holding one
 * content string; nothing in the class sets them or guarantees that either level is non-null.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getProductHotWord: hot product search words. */
public class ProductHot {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
