/*
 * Parsed receipt history page: rspCode and rspDesc, then info with a total string and a list. Each
 * list entry pairs an agent's receipt with a director's audit. The two sides are separate objects
 * inside one ListBean, so an entry can carry one without the other when the reply omits it.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getComplaintReceiptRecords / getServiceReceiptRecords: one page of receipts with their audits. */
public class ComplaintHistoryBean {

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
         * Text; Integer.parseInt throws on null or non-numeric input, so check it before
         * arithmetic.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * agent and director are read independently; check each for null before reading it.
             */
            private AgentBean agent;
            private DirectorBean director;

            public AgentBean getAgent() {
                return agent;
            }

            public DirectorBean getDirector() {
                return director;
            }

            /**
             * Both sides carry role and date, so the same two getters exist on AgentBean and
             * DirectorBean. The rest differ: receipt form and content here, and audit result,
             * content and auditor identity on DirectorBean.
             */
            public static class AgentBean {

                private String role;
                private String date;
                private String receiptFormDesc;
                private String receiptContent;

                public String getRole() {
                    return role;
                }

                public String getDate() {
                    return date;
                }

                public String getReceiptFormDesc() {
                    return receiptFormDesc;
                }

                public String getReceiptContent() {
                    return receiptContent;
                }
            }

            public static class DirectorBean {

                private String role;
                private String date;
                private String examineResult;
                private String examineContent;
                private String directorName;
                /**
                 * directorName and directorStaffNumber name who did the audit, and are kept only
                 * on the director side.
                 */
                private String directorStaffNumber;

                public String getRole() {
                    return role;
                }

                public String getDate() {
                    return date;
                }

                public String getExamineResult() {
                    return examineResult;
                }

                public String getExamineContent() {
                    return examineContent;
                }

                public String getDirectorName() {
                    return directorName;
                }

                public String getDirectorStaffNumber() {
                    return directorStaffNumber;
                }
            }
        }
    }
}
