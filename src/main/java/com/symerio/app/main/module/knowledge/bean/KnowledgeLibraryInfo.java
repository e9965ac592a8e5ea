package com.symerio.app.main.module.knowledge.bean;

/** Body of the knowledge library query of one module. */
public class KnowledgeLibraryInfo {

    private String moduleId;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
