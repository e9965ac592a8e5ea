/*
 * Request body for the knowledge article list. It names a module, class levels, a label, a keyword
 * and paging values.
 */
package com.symerio.app.main.module.knowledge.bean;

/** Body of the knowledge article list query. */
public class KnowledgeListInfo {

    private String moduleId;
    private String scdClassId;
    private String trdClassId;
    private String labelId;
    private String keyWord;
    /**
     * page and length are strings too, so callers pass numbers as text, such as "1" and "20".
     * Unset fields stay null and are left out of the JSON.
     */
    private String page;
    private String length;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setScdClassId(String scdClassId) {
        this.scdClassId = scdClassId;
    }

    public void setTrdClassId(String trdClassId) {
        this.trdClassId = trdClassId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
