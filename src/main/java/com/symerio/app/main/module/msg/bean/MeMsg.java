/*
 * Reads a reply whose info wraps one list of message kinds, each with a type number, name,
 * description, image url, a target with its type, and an unread key and count. Everything is
 * read-only except the unread count, whose setter lets code holding an entry change it in place
 * without a new reply.
 */
package com.symerio.app.main.module.msg.bean;

import java.util.List;

/** Reply of getMsgList: the message kinds of the "my messages" list. */
public class MeMsg {

    private String rspCode;
    private String rspDesc;
    /**
     * A single object that holds the list rather than a list itself, and unlike the paged replies
     * there is no page count.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Primitive int, so it reads 0 when never filled and is never null.
             */
            private int msgType;
            private String msgTypeName;
            private String msgTypeDesc;
            private String imageUrl;
            private String targetType;
            private String target;
            private String unReadKey;
            private int unReadCount;

            public int getMsgType() {
                return msgType;
            }

            public String getMsgTypeName() {
                return msgTypeName;
            }

            public String getMsgTypeDesc() {
                return msgTypeDesc;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTargetType() {
                return targetType;
            }

            public String getTarget() {
                return target;
            }

            public String getUnReadKey() {
                return unReadKey;
            }

            public int getUnReadCount() {
                return unReadCount;
            }

            public void setUnReadCount(int unReadCount) {
                this.unReadCount = unReadCount;
            }
        }
    }
}
