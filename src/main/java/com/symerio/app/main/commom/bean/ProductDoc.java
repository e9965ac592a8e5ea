/*
 * Serializable response holder with a code, a description and an info block that pairs a page
 * count with a list of BaseProduct entries.
 */
package com.symerio.app.main.commom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDoc implements Serializable {

    private String rspCode;
    private String rspDesc;
    private ProductDocInfo info;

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

    public ProductDocInfo getInfo() {
        return info;
    }

    public void setInfo(ProductDocInfo info) {
        this.info = info;
    }

    public static class ProductDocInfo implements Serializable {
        private int pageNums;
        /**
         * Initialized to an empty ArrayList, so getList returns an empty list rather than null
         * until setList replaces it, including with null. Java serialization of this object
         * succeeds only if every element in the list is serializable too.
         */
        private List<BaseProduct> list = new ArrayList<>();

        public int getPageNums() {
            return pageNums;
        }

        public void setPageNums(int pageNums) {
            this.pageNums = pageNums;
        }

        public List<BaseProduct> getList() {
            return list;
        }

        public void setList(List<BaseProduct> list) {
            this.list = list;
        }
    }
}
