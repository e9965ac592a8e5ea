/*
 * Read-only reply: the members of one group sit at getInfo().getList(), each with seven String
 * fields returned as stored; nothing in the class sets them.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getTeamBirthNotifyDetail: the members of one group. */
public class TeamBirthChildBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Same seven fields as TeamBirthGroupBean's ChildListBean, but a separate type with no
         * setters, so moving rows there means copying them field by field.
         */
        public static class ListBean {
            private String name;
            private String countDay;
            /**
             * The spelling birtyDay is kept as is; where the reply is mapped by field name,
             * renaming it stops the field from being filled.
             */
            private String birtyDay;
            private String headImg;
            private String agtype;
            private String sex;
            private String staffNumber;

            public String getName() {
                return name;
            }

            public String getCountDay() {
                return countDay;
            }

            public String getBirtyDay() {
                return birtyDay;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getAgtype() {
                return agtype;
            }

            public String getSex() {
                return sex;
            }

            public String getStaffNumber() {
                return staffNumber;
            }
        }
    }
}
