/*
 * Parsed reply to a feedback submission: rspCode plus info describing a task through taskFrom,
 * type, targetAddr and a params object that carries one id.
 */
package com.symerio.app.main.module.me.bean;

/** Reply of submitSuggestionFeedback: the task the submitted feedback completes. */
public class SuggestionFeedbackBean {

    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String taskFrom;
        private String type;
        private String targetAddr;
        /**
         * A further nested object; reaching the id takes getInfo().getParams().getId(), and each
         * step can be null.
         */
        private ParamsBean params;

        public String getTaskFrom() {
            return taskFrom;
        }

        public String getType() {
            return type;
        }

        public String getTargetAddr() {
            return targetAddr;
        }

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
