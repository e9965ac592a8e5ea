/*
 * Holds the reply for the channel's posters, nested three levels deep. The reply holds a code and
 * an info object, info holds the organisation name and a poster list, and each poster holds its
 * images, forward fields, module id and a nine-image list. Poster fields have setters, so poster
 * objects can also be built or edited in code.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

/** Reply of getFindPosterList: the posters of the user's channel. */
public class FindPosterListBean {

    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orgName;
        private List<ListBean> list;

        public String getOrgName() {
            return orgName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * An int, so a numeric JSON value or numeric string decodes, while any other text
             * makes decoding of the whole reply fail.
             */
            private int id;
            private String title;
            private String imgUrl;
            /**
             * imgUrl and imgBUrl are two separate image addresses, each readable and writable.
             */
            private String imgBUrl;
            private String forwardUrl;
            private String forwardTitle;
            private String forwardContent;
            private String moduleId;
            private List<NineImgListBean> nineImgList;

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgBUrl() {
                return imgBUrl;
            }

            public void setImgBUrl(String imgBUrl) {
                this.imgBUrl = imgBUrl;
            }

            public String getForwardUrl() {
                return forwardUrl;
            }

            public void setForwardUrl(String forwardUrl) {
                this.forwardUrl = forwardUrl;
            }

            public void setForwardTitle(String forwardTitle) {
                this.forwardTitle = forwardTitle;
            }

            public void setForwardContent(String forwardContent) {
                this.forwardContent = forwardContent;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setNineImgList(List<NineImgListBean> nineImgList) {
                this.nineImgList = nineImgList;
            }

            /**
             * Declares no fields, so every property of each nine-image entry is dropped when
             * decoding, and only the number of entries survives.
             */
            public static class NineImgListBean {
            }
        }
    }
}
