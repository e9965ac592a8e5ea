/*
 * Holds a response envelope of a code, a description, a url, a page-count text and an InfoBean of
 * per-category unread message counters. Every member is a private field behind a plain getter and
 * setter with no checks, so values come back exactly as they were set. The strings and info stay
 * null, and each counter stays 0, until its setter runs.
 */
package com.symerio.app.main.commom.bean;

public class UnReadMsgCount {

    /**
     * Kept as text; nothing here compares it to any code value, so callers decide which value
     * counts as success.
     */
    private String rspCode;
    private String rspDesc;
    private InfoBean info;
    private String url;
    /**
     * Stored as a String, not a number; nothing here parses it, so non-numeric text is kept and
     * returned unchanged.
     */
    private String pageNums;


    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    /**
     * Returns null until setInfo has been called, so code reading the counters must check for null
     * first.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageNums() {
        return pageNums;
    }

    public void setPageNums(String pageNums) {
        this.pageNums = pageNums;
    }

    /**
     * Static nested type, so it can be created without an UnReadMsgCount instance; every field in
     * it is an int that starts at 0.
     */
    public static class InfoBean {

        /**
         * Field names mix the unRead and unReaded prefixes, and each getter and setter repeats its
         * field's prefix exactly, so look a counter up by its full name.
         */
        private int unReadReceiptMessageCount;

        private int unReadPreservationMessageCount;
        private int unReadRecordingMessageCount;
        private int unReadBirthdayMessageCount;
        private int unReadContractMessageCount;
        //未审批消息数
        private int  unReadedApprovalMessageCount;
        //未传阅消息数
        private int  unReadedCirculationMessageCount;
        //理赔消息数
        private int  unReadedClaimMessageCount;
        //体验券消息数
        private int  unReadedExperienceMessageCount;
        //挽单消息数
        private int  unReadedWandanMessageCount;
        //约访消息数
        private int  unReadVisitMessageCount;
        //未核保消息数
        private int  unReadedUnderwritingMessageCount;
        //维护消息数
        private int unReadedMaintenanceMessageCount;
        //未服务评价消息数
        private int unReadedServiceEvaluationMessageCount;

        /**
         * Setters take any int, negatives included; nothing here clamps, checks or sums the
         * counters.
         */
        public int getUnReadedMaintenanceMessageCount() {
            return unReadedMaintenanceMessageCount;
        }

        public void setUnReadedMaintenanceMessageCount(int unReadedMaintenanceMessageCount) {
            this.unReadedMaintenanceMessageCount = unReadedMaintenanceMessageCount;
        }

        public int getUnReadedApprovalMessageCount() {
            return unReadedApprovalMessageCount;
        }

        public void setUnReadedApprovalMessageCount(int unReadedApprovalMessageCount) {
            this.unReadedApprovalMessageCount = unReadedApprovalMessageCount;
        }

        public int getUnReadedCirculationMessageCount() {
            return unReadedCirculationMessageCount;
        }

        public void setUnReadedCirculationMessageCount(int unReadedCirculationMessageCount) {
            this.unReadedCirculationMessageCount = unReadedCirculationMessageCount;
        }

        public int getUnReadedClaimMessageCount() {
            return unReadedClaimMessageCount;
        }

        public void setUnReadedClaimMessageCount(int unReadedClaimMessageCount) {
            this.unReadedClaimMessageCount = unReadedClaimMessageCount;
        }

        public int getUnReadedExperienceMessageCount() {
            return unReadedExperienceMessageCount;
        }

        public void setUnReadedExperienceMessageCount(int unReadedExperienceMessageCount) {
            this.unReadedExperienceMessageCount = unReadedExperienceMessageCount;
        }

        public int getUnReadedWandanMessageCount() {
            return unReadedWandanMessageCount;
        }

        public void setUnReadedWandanMessageCount(int unReadedWandanMessageCount) {
            this.unReadedWandanMessageCount = unReadedWandanMessageCount;
        }

        public int getUnReadReceiptMessageCount() {
            return unReadReceiptMessageCount;
        }

        public void setUnReadReceiptMessageCount(int unReadReceiptMessageCount) {
            this.unReadReceiptMessageCount = unReadReceiptMessageCount;
        }

        /**
         * 待续期未读消息数
         */
        private int unReadRenewalMessageCount;
        /**
         * Declared after several accessors along with the renewal counter, which Java allows; both
         * start at 0 like the fields above.
         */
        private int unReadSystemMessageCount;

        public int getUnReadPreservationMessageCount() {
            return unReadPreservationMessageCount;
        }

        public void setUnReadPreservationMessageCount(int unReadPreservationMessageCount) {
            this.unReadPreservationMessageCount = unReadPreservationMessageCount;
        }

        public int getUnReadRecordingMessageCount() {
            return unReadRecordingMessageCount;
        }

        public void setUnReadRecordingMessageCount(int unReadRecordingMessageCount) {
            this.unReadRecordingMessageCount = unReadRecordingMessageCount;
        }

        public int getUnReadBirthdayMessageCount() {
            return unReadBirthdayMessageCount;
        }

        public void setUnReadBirthdayMessageCount(int unReadBirthdayMessageCount) {
            this.unReadBirthdayMessageCount = unReadBirthdayMessageCount;
        }

        public int getUnReadRenewalMessageCount() {
            return unReadRenewalMessageCount;
        }

        public void setUnReadRenewalMessageCount(int unReadRenewalMessageCount) {
            this.unReadRenewalMessageCount = unReadRenewalMessageCount;
        }

        public int getUnReadSystemMessageCount() {
            return unReadSystemMessageCount;
        }

        public void setUnReadSystemMessageCount(int unReadSystemMessageCount) {
            this.unReadSystemMessageCount = unReadSystemMessageCount;
        }

        /**
         * No method totals the counters, so a combined unread figure has to be built by adding
         * each getter's result.
         */
        public int getUnReadContractMessageCount() {
            return unReadContractMessageCount;
        }

        public void setUnReadContractMessageCount(int unReadContractMessageCount) {
            this.unReadContractMessageCount = unReadContractMessageCount;
        }


        public int getUnReadVisitMessageCount() {
            return unReadVisitMessageCount;
        }

        public void setUnReadVisitMessageCount(int unReadVisitMessageCount) {
            this.unReadVisitMessageCount = unReadVisitMessageCount;
        }

        public int getUnReadedUnderwritingMessageCount() {
            return unReadedUnderwritingMessageCount;
        }

        public void setUnReadedUnderwritingMessageCount(int unReadedUnderwritingMessageCount) {
            this.unReadedUnderwritingMessageCount = unReadedUnderwritingMessageCount;
        }

        public int getUnReadedServiceEvaluationMessageCount() {
            return unReadedServiceEvaluationMessageCount;
        }

        public void setUnReadedServiceEvaluationMessageCount(int unReadedServiceEvaluationMessageCount) {
            this.unReadedServiceEvaluationMessageCount = unReadedServiceEvaluationMessageCount;
        }
    }
}
