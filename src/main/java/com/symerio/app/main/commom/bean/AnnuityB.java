/*
 * Read-only reply: nothing in the class sets its fields, and the product list sits one level down
 * at getInfo().getInfo().
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of the product lists (findAnnuityBInTB, findAnnuityInTypes). */
public class AnnuityB {
    private String rspCode;
    private String rspDesc;
    /**
     * A String, not a number, so parse it before using it as a page count.
     */
    private String pageNums;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public String getPageNums() {
        return pageNums;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<BaseBusiness> info;

        public List<BaseBusiness> getInfo() {
            return info;
        }
    }
}
