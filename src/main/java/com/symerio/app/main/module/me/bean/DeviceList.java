/*
 * Holds a parsed reply that lists the signed-in devices. It has rspCode and an info wrapper whose
 * list has one ListBean per device. Only showDelete can change after the reply is read; every
 * other value keeps what was parsed.
 */
package com.symerio.app.main.module.me.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of getCurrentOnlineDevice: the devices signed in with this account. */
public class DeviceList {

    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Has no initializer, so a reply without devices leaves this null rather than empty; check
         * it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, so a single entry can go through Java serialization, e.g. as an Intent
         * extra; its enclosing classes are not Serializable.
         */
        public static class ListBean implements Serializable {

            private String seqNo;
            private String deviceName;
            private String deviceType;
            private String loginDate;
            /**
             * The only field with a setter; it starts false unless the reply sets it, and callers
             * can flip it per entry.
             */
            private boolean showDelete;

            public String getSeqNo() {
                return seqNo;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getLoginDate() {
                return loginDate;
            }

            public boolean isShowDelete() {
                return showDelete;
            }

            public void setShowDelete(boolean showDelete) {
                this.showDelete = showDelete;
            }
        }
    }
}
