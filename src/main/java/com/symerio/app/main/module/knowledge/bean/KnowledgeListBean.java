/*
 * Holds the reply for one page of knowledge articles. The reply wraps an info object with a total,
 * a page-level URL and the article list. Each article carries text, images, the same flag and link
 * fields as a KnowledgeHeadBanner entry, three marking flags, a view count and coloured labels.
 * Every value is a read-only string or list taken from the decoded reply.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

/** Reply of getOMListNew / getOMListYH: one page of knowledge articles. */
public class KnowledgeListBean {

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
         * total arrives as text, so arithmetic needs it parsed first, and a caller must expect
         * null when the reply omits it.
         */
        private String total;
        /**
         * A URL for the whole page, separate from each article's url and turnUrl.
         */
        private String url;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String title;
            private String desc;
            private String faceImgUrl;
            private String url;
            private String iconImgUrl;
            private String mssFlag;
            private String transDesc;
            private String ifTrans;
            private String qyxFlag;
            private String showMode;
            private String turnUrl;
            /**
             * topFlag, choiceFlag and hotFlag are separate string markers, and an article may
             * carry any mix of them.
             */
            private String topFlag;
            private String choiceFlag;
            private String hotFlag;
            /**
             * viewNum is a string as well, so a count such as "1200" arrives as text.
             */
            private String viewNum;
            /**
             * Null when the reply has no labels for the article. Each label pairs a name with a
             * color string.
             */
            private List<LabelsBean> labels;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getFaceImgUrl() {
                return faceImgUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getIconImgUrl() {
                return iconImgUrl;
            }

            public String getMssFlag() {
                return mssFlag;
            }

            public String getTransDesc() {
                return transDesc;
            }

            public String getIfTrans() {
                return ifTrans;
            }

            public String getQyxFlag() {
                return qyxFlag;
            }

            public String getShowMode() {
                return showMode;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public String getTopFlag() {
                return topFlag;
            }

            public String getChoiceFlag() {
                return choiceFlag;
            }

            public String getHotFlag() {
                return hotFlag;
            }

            public String getViewNum() {
                return viewNum;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public static class LabelsBean {

                private String name;
                /**
                 * The color is kept as the raw text from the reply, and turning it into a color
                 * value is left to callers.
                 */
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
