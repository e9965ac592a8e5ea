/*
 * Read-only list of type id and name pairs, with info as a plain list directly under the reply
 * rather than wrapped in another object.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getPlanbookType: the hot product types. */
public class BookHotTypeBean {
    private String rspCode;
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
