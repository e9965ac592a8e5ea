/*
 * Write-only request body: fill a PostInfoBean with order id and needNotify, then attach it with
 * setPostInfoBean; no getters exist.
 */
package com.symerio.app.main.module.msg.bean;

/** Holds the body of the "notify the service staff" request. */
public class NotifyBean {

    private PostInfoBean postInfoBean;

    public void setPostInfoBean(PostInfoBean postInfoBean) {
        this.postInfoBean = postInfoBean;
    }

    /**
     * Non-static inner class, so it is created through an outer instance, as in outer.new
     * PostInfoBean().
     */
    public class PostInfoBean {

        private String orderId;
        private String needNotify;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setNeedNotify(String needNotify) {
            this.needNotify = needNotify;
        }
    }
}
