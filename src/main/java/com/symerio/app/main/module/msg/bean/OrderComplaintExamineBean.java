/*
 * Write-only request body: the caller creates a PostInfoBean, sets order id, order type, examine
 * result and examine content, then attaches it with setPostInfoBean. A field left unset stays
 * null, and no getters exist.
 */
package com.symerio.app.main.module.msg.bean;

/** Holds the body of a leader's audit of an order. */
public class OrderComplaintExamineBean {

    private PostInfoBean postInfoBean;

    public void setPostInfoBean(PostInfoBean postInfoBean) {
        this.postInfoBean = postInfoBean;
    }

    /**
     * Inner and not static, so an instance needs an enclosing object, as in outer.new
     * PostInfoBean().
     */
    public class PostInfoBean {

        private String orderId;
        private String orderType;
        private String examineResult;
        private String examineContent;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setExamineResult(String examineResult) {
            this.examineResult = examineResult;
        }

        public void setExamineContent(String examineContent) {
            this.examineContent = examineContent;
        }
    }
}
