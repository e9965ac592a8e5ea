/*
 * Read-only reply whose status is the int code, not a String rspCode, and whose types sit at
 * getData().getInfo(); nothing here makes either level non-null.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of queryPlanBookType: the plan book types. */
public class BookTypeBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Same two fields as BookHotTypeBean.InfoBean, but a separate type.
         */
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
}
