/*
 * Parsed upload-signing reply: appid, bucket and region apply to the whole reply, while list holds
 * one cosPath and sign pair per entry.
 */
package com.symerio.app.main.module.me.bean;

import java.util.List;

/** Reply of getCosSignParams: where and with which signature a picture is uploaded. */
public class TCloudSignPriBean {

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

        private String appid;
        private String bucket;
        private String region;
        /**
         * Null, not empty, when the reply lacks it.
         */
        private List<ListBean> list;

        public String getAppid() {
            return appid;
        }

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keep each sign with the cosPath of the same entry; the two arrive paired in one element,
         * and nothing else links them.
         */
        public static class ListBean {

            private String cosPath;
            private String sign;

            public String getCosPath() {
                return cosPath;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
