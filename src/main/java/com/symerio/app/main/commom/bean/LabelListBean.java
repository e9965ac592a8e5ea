/*
 * Read-only reply: info is a plain list of labels, each an id, a name and a colour, all held as
 * Strings.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getLabelList: search labels with their colours. */
public class LabelListBean {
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
        private String id;
        private String name;
        /**
         * The colour is kept as text, and parsing it into a colour value is the caller's job.
         */
        private String color;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }
}
