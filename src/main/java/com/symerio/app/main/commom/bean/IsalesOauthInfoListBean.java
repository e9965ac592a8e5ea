/*
 * Read-only reply: under info sit the client name, an autoConfirm flag and the list of requested
 * items, each a code with a display name.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getOauthInfoList: the client and the data it asks for. */
public class IsalesOauthInfoListBean {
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
        private String clientName;
        /**
         * A String flag, not a boolean, and its accepted values aren't defined here.
         */
        private String autoConfirm;
        /**
         * Nothing makes this list non-null or non-empty.
         */
        private List<InfoListBean> infoList;

        public String getClientName() {
            return clientName;
        }

        public String getAutoConfirm() {
            return autoConfirm;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /**
         * Both code and name are plain Strings, returned exactly as stored.
         */
        public static class InfoListBean {
            private String infoCode;
            private String infoName;

            public String getInfoCode() {
                return infoCode;
            }

            public String getInfoName() {
                return infoName;
            }
        }
    }
}
