/*
 * Reads a reply whose info holds a total and an array of work sheets, each with business id,
 * number, type and type description, order type, contact and creation time. No setters exist, so
 * any field never filled reads as null.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getBusinessList: one page of work sheets and their total. */
public class WorkSheetsList {

    private String rspCode;
    private String rspDesc;
    /**
     * One object wrapping the array, with no page count field.
     */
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
         * A string kept apart from the array, so it need not equal the array's size; callers parse
         * it.
         */
        private String totalAmount;
        private List<ArrayBean> array;

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<ArrayBean> getArray() {
            return array;
        }

        public static class ArrayBean {

            private String businessId;
            private String businessNo;
            private String businessType;
            private String businessTypeDesc;
            private String orderType;
            private String contact;
            /**
             * Plain text; nothing here parses the time.
             */
            private String createTime;

            public String getBusinessId() {
                return businessId;
            }

            public String getBusinessNo() {
                return businessNo;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getBusinessTypeDesc() {
                return businessTypeDesc;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getContact() {
                return contact;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
