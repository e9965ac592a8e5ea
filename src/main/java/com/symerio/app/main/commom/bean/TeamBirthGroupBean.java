/*
 * Groups sit at getInfo().getList(). Their name, type and total have getters only, while childList
 * also has a setter, so members can be attached after the group exists. ChildListBean has setters
 * for all seven of its fields, so member rows can be built by hand. groupTotal is a String, and
 * nothing ties it to the size of childList.
 */
package com.symerio.app.main.commom.bean;

import java.util.List;

/** Reply of getTeamBirthNotifyGroupList: the groups, members loaded on demand. */
public class TeamBirthGroupBean {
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

        public static class ListBean {
            private String groupName;
            private String groupType;
            /**
             * A String count, separate from childList, so it may differ from the number of members
             * actually attached.
             */
            private String groupTotal;
            /**
             * Nothing makes this non-null, so check it before reading members.
             */
            private List<ChildListBean> childList;

            public String getGroupName() {
                return groupName;
            }

            public String getGroupType() {
                return groupType;
            }

            public String getGroupTotal() {
                return groupTotal;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                // Keeps the caller's list itself, not a copy, so later changes to that list show
                // through getChildList.
                this.childList = childList;
            }

            /**
             * Mutable member row; each setter stores its argument unchecked, and fields never set
             * stay null.
             */
            public static class ChildListBean {
                private String name;
                private String countDay;
                /**
                 * The spelling birtyDay is kept as is, matching TeamBirthChildBean, so values can
                 * be copied field to field.
                 */
                private String birtyDay;
                private String headImg;
                private String agtype;
                private String sex;
                private String staffNumber;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCountDay() {
                    return countDay;
                }

                public void setCountDay(String countDay) {
                    this.countDay = countDay;
                }

                public String getBirtyDay() {
                    return birtyDay;
                }

                public void setBirtyDay(String birtyDay) {
                    this.birtyDay = birtyDay;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

                public String getAgtype() {
                    return agtype;
                }

                public void setAgtype(String agtype) {
                    this.agtype = agtype;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setStaffNumber(String staffNumber) {
                    this.staffNumber = staffNumber;
                }
            }
        }
    }
}
