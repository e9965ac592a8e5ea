/*
 * Write-only request body: a PostInfoBean is filled with order id, order type, receipt form and
 * content, then attached with setPostInfoBean; unset fields stay null and no getters exist.
 */
package com.symerio.app.main.module.msg.bean;

/** Holds the body of an agent's receipt of an order. */
public class OrderComplaintFillBean {

    private PostInfoBean postInfoBean;

    public void setPostInfoBean(PostInfoBean postInfoBean) {
        this.postInfoBean = postInfoBean;
    }

    /**
     * Non-static inner class, created through an outer instance as outer.new PostInfoBean().
     */
    public class PostInfoBean {

        private String orderId;
        private String orderType;
        private String receiptForm;
        private String content;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setReceiptForm(String receiptForm) {
            this.receiptForm = receiptForm;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
