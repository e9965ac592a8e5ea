/*
 * Read-only page of birthday rows nested under info, next to the int maxPageNum; nothing in the
 * class sets its fields.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of queryCustomerBirth: one page of customer birthdays. */
public class BirthCustomBean {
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
        private int maxPageNum;
        /**
         * The upper-case name is kept as is, with getter getDATA; where the reply is mapped by
         * field name, renaming it changes which key fills the list.
         */
        private List<DATABean> DATA;

        public int getMaxPageNum() {
            return maxPageNum;
        }

        public List<DATABean> getDATA() {
            return DATA;
        }

        public static class DATABean {
            private String custnum;
            private String custname;
            private String custtype;
            /**
             * birthday and days are both Strings, so any date or day-count arithmetic needs
             * parsing first.
             */
            private String birthday;
            private String days;

            public String getCustnum() {
                return custnum;
            }

            public String getCustname() {
                return custname;
            }

            public String getCusttype() {
                return custtype;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDays() {
                return days;
            }
        }
    }
}
