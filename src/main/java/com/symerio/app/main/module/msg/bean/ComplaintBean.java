/*
 * Parsed complaint reply: rspCode, rspDesc and info. info holds the order's own fields plus
 * lastestRecord, a nested object giving the latest record as three label and value pairs. Every
 * value is a String, including codes and flags such as stateCode and hasNotified.
 */
package com.symerio.app.main.module.msg.bean;

/** Reply of getComplaintInfo: one complaint order and its latest record. */
public class ComplaintBean {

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
         * Nothing is parsed or checked here: callers compare stateCode, role and hasNotified as
         * text with equals, and any field missing from the reply stays null.
         */
        private String id;
        private String name;
        private String mobile;
        private String policyId;
        private String riskName;
        private String complaintName;
        private String reason;
        private String content;
        private String orderSource;
        private String staffNumber;
        private String createDate;
        private String pushDate;
        private String role;
        private String stateCode;
        private String hasNotified;
        /**
         * makeup and newMakeup are two separate strings; nothing in this class relates one to the
         * other.
         */
        private String makeup;
        private String newMakeup;
        /**
         * Null when the reply has no record; check it before reading its pairs.
         */
        private LastestRecordBean lastestRecord;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPolicyId() {
            return policyId;
        }

        public String getRiskName() {
            return riskName;
        }

        public String getComplaintName() {
            return complaintName;
        }

        public String getReason() {
            return reason;
        }

        public String getContent() {
            return content;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public String getStaffNumber() {
            return staffNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getPushDate() {
            return pushDate;
        }

        public String getRole() {
            return role;
        }

        public String getStateCode() {
            return stateCode;
        }

        public String getHasNotified() {
            return hasNotified;
        }

        public String getMakeup() {
            return makeup;
        }

        public String getNewMakeup() {
            return newMakeup;
        }

        public LastestRecordBean getLastestRecord() {
            return lastestRecord;
        }

        /**
         * Each value comes with its own title text: resultTitle labels result, contentTitle labels
         * content and dateTitle labels date, so a screen can show both without fixed labels.
         */
        public static class LastestRecordBean {

            private String resultTitle;
            private String result;
            private String contentTitle;
            /**
             * Distinct from InfoBean.content; this one belongs to the latest record.
             */
            private String content;
            private String dateTitle;
            private String date;

            public String getResultTitle() {
                return resultTitle;
            }

            public String getResult() {
                return result;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public String getContent() {
                return content;
            }

            public String getDateTitle() {
                return dateTitle;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
