/*
 * Read-only reply: rows sit at getInfo().getList(), each with a typeCode, title, content, url and
 * a nested identification holding its own id and title; nothing in the class sets any field.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of expressNewsList: the news rows of the home page. */
public class TKExpressList {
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
            /**
             * Kept as a String, and the class gives its values no meaning.
             */
            private String typeCode;
            private String title;
            private String content;
            /**
             * Returned as stored, with no check that it is a well-formed url.
             */
            private String url;
            /**
             * A separate object with its own title, distinct from the row's title; nothing makes
             * it non-null, so check it before reading.
             */
            private IdentificationBean identification;

            public String getTypeCode() {
                return typeCode;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public IdentificationBean getIdentification() {
                return identification;
            }

            public static class IdentificationBean {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
