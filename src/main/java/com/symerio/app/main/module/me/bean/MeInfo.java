/*
 * Parsed profile reply: rspCode and rspDesc at the top, then info wrapping one user. Reading any
 * value takes getInfo().getUser() first, and either step returns null when that part is missing
 * from the reply. Every user field is a String except the two counts at the end.
 */
package com.symerio.app.main.module.me.bean;

/** Reply of getMyInfo: the signed-in agent's profile. */
public class MeInfo {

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
         * Nested one level under info, so a missing info or user object makes a chained call like
         * getInfo().getUser().getName() throw NullPointerException.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            /**
             * Every text field, including gender, enterDate and workLife, keeps the raw String
             * from the reply; parse or format it where it is used, e.g. enterDate must become a
             * date before comparing or sorting.
             */
            private String name;
            private String gender;
            private String headUrl;
            private String mobile;
            private String address;
            private String channel;
            private String staffNumber;
            private String receiptno;
            private String orgCode;
            private String orgDesc;
            private String rankDesc;
            private String honorDesc;
            private String cardType;
            private String cardSeq;
            private String enterDate;
            private String workLife;
            private String highestEdu;
            /**
             * These two counts are primitive ints, so a reply that omits them reads as 0, not
             * null, and a real 0 cannot be told apart from a missing value.
             */
            private int totalPolicyNum;
            private int totalCustomerNum;

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getChannel() {
                return channel;
            }

            public String getStaffNumber() {
                return staffNumber;
            }

            public String getReceiptno() {
                return receiptno;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getOrgDesc() {
                return orgDesc;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public String getHonorDesc() {
                return honorDesc;
            }

            public String getCardType() {
                return cardType;
            }

            public String getCardSeq() {
                return cardSeq;
            }

            public String getEnterDate() {
                return enterDate;
            }

            public String getWorkLife() {
                return workLife;
            }

            public String getHighestEdu() {
                return highestEdu;
            }

            public int getTotalPolicyNum() {
                return totalPolicyNum;
            }

            public int getTotalCustomerNum() {
                return totalCustomerNum;
            }
        }
    }
}
