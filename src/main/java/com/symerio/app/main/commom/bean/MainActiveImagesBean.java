/*
 * Read-only reply: the url strings sit at getInfo().getFunctionImageList(), with no per-image
 * fields beyond the string itself; nothing here sets them.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getFunctionImageList: image urls for the home modules. */
public class MainActiveImagesBean {
    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<String> functionImageList;

        public List<String> getFunctionImageList() {
            return functionImageList;
        }
    }
}
