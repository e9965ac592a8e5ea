/*
 * Holds the reply for the guest centre tabs: a code, a description and a list of entries. Each
 * entry has an id and a display name, both strings.
 */
package com.symerio.app.main.module.home.guest.bean;

import java.util.List;

/** Reply of queryHkCenterMenu: the tabs of the guest centre. */
public class GuestTabBean {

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

        /**
         * The id is kept as the string received, and it stays null when the reply omits it.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
