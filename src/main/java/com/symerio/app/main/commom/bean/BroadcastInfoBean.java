/*
 * Read-only reply: the texts sit at getInfo().getList(), each a title with a type string; nothing
 * in the class sets its fields.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getVoiceBroadcast: the texts the robot reads out. */
public class BroadcastInfoBean {
    private String rspCode;
    private String rspDesc;
    private Info info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Named Info to keep it apart from its nested InfoBean, the entry for one text.
     */
    public static class Info {
        private List<InfoBean> list;

        public List<InfoBean> getList() {
            return list;
        }

        public static class InfoBean {
            private String title;
            /**
             * Kept as a String, and its values aren't checked here.
             */
            private String type;

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
