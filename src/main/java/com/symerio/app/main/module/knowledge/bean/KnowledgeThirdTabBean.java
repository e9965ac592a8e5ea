/*
 * Holds the reply for third-level classes: a code and a list of entries. Each entry has an id and
 * a name, plus the moduleId and scId it sits under.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

/** Reply of getTrcByScId: the third-level classes under a second-level class. */
public class KnowledgeThirdTabBean {

    private String rspCode;
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String name;
        private String moduleId;
        /**
         * Each entry carries its parent ids, so a caller can match it without keeping the request
         * it came from.
         */
        private String scId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getScId() {
            return scId;
        }
    }
}
