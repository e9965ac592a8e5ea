/*
 * Parsed list of feedback question types: rspCode and rspDesc, then info wrapping a list with one
 * ListBean per type.
 */
package com.symerio.app.main.module.me.bean;

import java.util.List;

/** Reply of getProblemType: the feedback question types. */
public class SuggestionQuestionTypeBean {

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

        /**
         * Null, not empty, when the reply lacks it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * All four values are Strings and any missing one stays null; compare typeCode with equals
         * rather than ==.
         */
        public static class ListBean {

            private String typeCode;
            private String typeName;
            private String typeDesc;
            private String descUrl;

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public String getDescUrl() {
                return descUrl;
            }
        }
    }
}
