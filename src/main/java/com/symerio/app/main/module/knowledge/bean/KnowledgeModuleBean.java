/*
 * Holds the reply for the knowledge library modules: a code, a description and a list of entries.
 * Each entry has a moduleId, a name and mssFlag, all strings.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

/** Reply of getModuleListNew: the modules (tabs) of the knowledge library. */
public class KnowledgeModuleBean {

    private String rspCode;
    private String rspDesc;
    /**
     * Null when the reply has no info, so callers must expect the whole module list to be missing.
     */
    private List<InfoBean> info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String moduleId;
        private String moduleName;
        private String mssFlag;

        public String getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getMssFlag() {
            return mssFlag;
        }
    }
}
