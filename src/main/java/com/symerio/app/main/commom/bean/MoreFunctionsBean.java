/*
 * Read-only reply holding groups of modules at getInfo().getModuleList(), each group a name and
 * its FunctionMoudleBean list.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getMoreFunctions: the function modules in groups. */
public class MoreFunctionsBean {
    private String rspCode;
    private String rspDesc;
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
        private List<ModuleListBean> moduleList;

        public List<ModuleListBean> getModuleList() {
            return moduleList;
        }

        public static class ModuleListBean {
            private String resourceName;
            /**
             * FunctionMoudleBean equals by resourcePath alone, so two entries with the same path
             * compare equal even across groups, and entries without a path all equal each other.
             */
            private List<FunctionMoudleBean> functionList;

            public String getResourceName() {
                return resourceName;
            }

            public List<FunctionMoudleBean> getFunctionList() {
                return functionList;
            }
        }
    }
}
