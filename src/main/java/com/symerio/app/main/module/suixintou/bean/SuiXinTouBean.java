/*
 * Three-level reply of the product search. The envelope holds rspCode, rspDesc and info; info
 * holds the session id and the products found; each product holds its code, name, logo, two text
 * lines, an off-shelf tip and its labels. No class here has setters, so every value comes from
 * deserializing the reply.
 */
package com.symerio.app.main.module.suixintou.bean;

import java.util.List;

/** Reply of getRiskCodeByName: the products found and the session the insure page goes on with. */
public class SuiXinTouBean {

    /**
     * This reply declares its envelope fields itself rather than extending RequestBaseBean, so
     * BaseSubcriber's rspCode check does not apply to it.
     */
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

        private String sessionId;
        private List<OpMajorRisksBean> opMajorRisks;

        public String getSessionId() {
            return sessionId;
        }

        public List<OpMajorRisksBean> getOpMajorRisks() {
            return opMajorRisks;
        }

        public static class OpMajorRisksBean {

            private String riskCode;
            private String riskName;
            private String logoUrl;
            private String content1;
            private String content2;
            private String offShelfDateTip;
            private List<RiskLabelsBean> riskLabels;

            public String getRiskCode() {
                return riskCode;
            }

            public String getRiskName() {
                return riskName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getContent1() {
                return content1;
            }

            public String getContent2() {
                return content2;
            }

            public String getOffShelfDateTip() {
                return offShelfDateTip;
            }

            public List<RiskLabelsBean> getRiskLabels() {
                return riskLabels;
            }

            /**
             * One label of a product; color is kept as the reply's string.
             */
            public static class RiskLabelsBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
