/*
 * Read-only holder of one message from a msgBase reply; with no setters, its four strings come
 * only from deserializing the reply.
 */
package com.symerio.app.main.module.msg.msgBase.bean;

/** One approval / circulation message; identification is "id&kind". */
public class MsgBaseInfoBean {

    private String title;
    private String content;
    private String createDate;
    private String identification;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIdentification() {
        return identification;
    }
}
