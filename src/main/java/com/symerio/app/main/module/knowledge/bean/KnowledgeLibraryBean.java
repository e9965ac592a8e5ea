/*
 * Plain data tree with no logic beyond getters, setters and toString. The top level holds rspCode,
 * rspDesc, url and one InfoBean. InfoBean holds its own url, one HeadMInfoBean and a list of
 * MInfoBean groups. Each group carries scdClassId, scdClassName and a list of MListBean entries,
 * and each entry carries a list of LabelsBean. Every value is a String or a List, so anything
 * never set stays null.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

public class KnowledgeLibraryBean {

    /**
     * Kept as text, so checks on it compare strings rather than numbers.
     */
    private String rspCode;
    private String rspDesc;
    /**
     * Separate from InfoBean's own url; the two are stored and printed independently.
     */
    private String url;
    private InfoBean info;

    /**
     * Nests info's toString, printing "null" when info is unset.
     */
    @Override
    public String toString() {
        return "KnowledgeLibraryBean{" +
                "rspCode='" + rspCode + '\'' +
                ", rspDesc='" + rspDesc + '\'' +
                ", url='" + url + '\'' +
                ", info=" + info +
                '}';
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null until setInfo is called, so callers must check before walking the tree.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Middle level holding one header entry and the list of grouped entries.
     */
    public static class InfoBean {

        private String url;
        private HeadMInfoBean headMInfo;
        /**
         * May be null as well as empty; iteration needs a null check.
         */
        private List<MInfoBean> mInfo;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HeadMInfoBean getHeadMInfo() {
            return headMInfo;
        }

        public void setHeadMInfo(HeadMInfoBean headMInfo) {
            this.headMInfo = headMInfo;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<MInfoBean> getMInfo() {
            return mInfo;
        }

        public void setMInfo(List<MInfoBean> mInfo) {
            this.mInfo = mInfo;
        }

        /**
         * List entries print through each element's toString, inside brackets supplied by the
         * list.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "url='" + url + '\'' +
                    ", headMInfo=" + headMInfo +
                    ", mInfo=" + mInfo +
                    '}';
        }

        /**
         * Single header entry. It has the same display fields as MListBean but no simpleDesc,
         * topFlag, choiceFlag, hotFlag, counters or labels.
         */
        public static class HeadMInfoBean {

            private String id;
            private String title;
            private String imgUrl;
            /**
             * The flag and mode fields are kept as raw strings and never parsed here, so any test
             * on them compares text.
             */
            private String ifTrans;
            private String iconFlag;
            private String transDesc;
            private String iconImgUrl;
            private String showMode;
            private String turnUrl;
            private String qyxFlag;

            /**
             * Plain getter; returns null when the value was never set.
             */
            public String getQyxFlag() {
                return qyxFlag;
            }

            public void setQyxFlag(String qyxFlag) {
                this.qyxFlag = qyxFlag;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getIfTrans() {
                return ifTrans;
            }

            public void setIfTrans(String ifTrans) {
                this.ifTrans = ifTrans;
            }

            public String getIconFlag() {
                return iconFlag;
            }

            public void setIconFlag(String iconFlag) {
                this.iconFlag = iconFlag;
            }

            public String getTransDesc() {
                return transDesc;
            }

            public void setTransDesc(String transDesc) {
                this.transDesc = transDesc;
            }

            public String getIconImgUrl() {
                return iconImgUrl;
            }

            public void setIconImgUrl(String iconImgUrl) {
                this.iconImgUrl = iconImgUrl;
            }

            public String getShowMode() {
                return showMode;
            }

            public void setShowMode(String showMode) {
                this.showMode = showMode;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public void setTurnUrl(String turnUrl) {
                this.turnUrl = turnUrl;
            }

            /**
             * The printed text covers every field except qyxFlag, so log output does not show that
             * value.
             */
            @Override
            public String toString() {
                return "HeadMInfoBean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", ifTrans='" + ifTrans + '\'' +
                        ", iconFlag='" + iconFlag + '\'' +
                        ", transDesc='" + transDesc + '\'' +
                        ", iconImgUrl='" + iconImgUrl + '\'' +
                        ", showMode='" + showMode + '\'' +
                        ", turnUrl='" + turnUrl + '\'' +
                        '}';
            }
        }

        /**
         * One group: an id and name plus the entries that belong to it.
         */
        public static class MInfoBean {

            private String scdClassId;
            private String scdClassName;
            /**
             * May be null; code reading entries must check before iterating.
             */
            private List<MListBean> mList;

            public String getScdClassId() {
                return scdClassId;
            }

            public void setScdClassId(String scdClassId) {
                this.scdClassId = scdClassId;
            }

            public String getScdClassName() {
                return scdClassName;
            }

            public void setScdClassName(String scdClassName) {
                this.scdClassName = scdClassName;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<MListBean> getMList() {
                return mList;
            }

            public void setMList(List<MListBean> mList) {
                this.mList = mList;
            }

            /**
             * Prints the group fields followed by every entry through MListBean's toString.
             */
            @Override
            public String toString() {
                return "MInfoBean{" +
                        "scdClassId='" + scdClassId + '\'' +
                        ", scdClassName='" + scdClassName + '\'' +
                        ", mList=" + mList +
                        '}';
            }

            /**
             * One entry in a group: display text, image and icon addresses, several flags, three
             * counters and its labels.
             */
            public static class MListBean {

                private String id;
                private String title;
                private String simpleDesc;
                private String imgUrl;
                private String ifTrans;
                private String iconFlag;
                private String transDesc;
                private String iconImgUrl;
                private String showMode;
                private String turnUrl;
                private String topFlag;
                private String choiceFlag;
                private String hotFlag;
                private String qyxFlag;
                /**
                 * The counters are strings, so arithmetic needs parsing first, e.g.
                 * Integer.parseInt("12") gives 12, while null or non-numeric text throws
                 * NumberFormatException.
                 */
                private String viewNum;
                private String readNum;
                private String transmitNum;
                /**
                 * Entry labels; may be null or empty, and each holds an id, a name and a color
                 * string.
                 */
                private List<LabelsBean> labels;

                public String getViewNum() {
                    return viewNum;
                }

                public void setViewNum(String viewNum) {
                    this.viewNum = viewNum;
                }

                public String getReadNum() {
                    return readNum;
                }

                public void setReadNum(String readNum) {
                    this.readNum = readNum;
                }

                public String getTransmitNum() {
                    return transmitNum;
                }

                public void setTransmitNum(String transmitNum) {
                    this.transmitNum = transmitNum;
                }

                public String getQyxFlag() {
                    return qyxFlag;
                }

                public void setQyxFlag(String qyxFlag) {
                    this.qyxFlag = qyxFlag;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSimpleDesc() {
                    return simpleDesc;
                }

                public void setSimpleDesc(String simpleDesc) {
                    this.simpleDesc = simpleDesc;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getIfTrans() {
                    return ifTrans;
                }

                public void setIfTrans(String ifTrans) {
                    this.ifTrans = ifTrans;
                }

                public String getIconFlag() {
                    return iconFlag;
                }

                public void setIconFlag(String iconFlag) {
                    this.iconFlag = iconFlag;
                }

                public String getTransDesc() {
                    return transDesc;
                }

                public void setTransDesc(String transDesc) {
                    this.transDesc = transDesc;
                }

                public String getIconImgUrl() {
                    return iconImgUrl;
                }

                public void setIconImgUrl(String iconImgUrl) {
                    this.iconImgUrl = iconImgUrl;
                }

                public String getShowMode() {
                    return showMode;
                }

                public void setShowMode(String showMode) {
                    this.showMode = showMode;
                }

                public String getTurnUrl() {
                    return turnUrl;
                }

                public void setTurnUrl(String turnUrl) {
                    this.turnUrl = turnUrl;
                }

                public String getTopFlag() {
                    return topFlag;
                }

                public void setTopFlag(String topFlag) {
                    this.topFlag = topFlag;
                }

                public String getChoiceFlag() {
                    return choiceFlag;
                }

                public void setChoiceFlag(String choiceFlag) {
                    this.choiceFlag = choiceFlag;
                }

                public String getHotFlag() {
                    return hotFlag;
                }

                public void setHotFlag(String hotFlag) {
                    this.hotFlag = hotFlag;
                }

                /**
                 * Returns the stored list itself, so edits through it change this entry.
                 */
                public List<LabelsBean> getLabels() {
                    return labels;
                }

                public void setLabels(List<LabelsBean> labels) {
                    this.labels = labels;
                }

                /**
                 * Leaves out qyxFlag, viewNum, readNum and transmitNum, and wraps the labels list
                 * in quotes, as in labels='[LabelsBean{...}]'.
                 */
                @Override
                public String toString() {
                    return "MListBean{" +
                            "id='" + id + '\'' +
                            ", title='" + title + '\'' +
                            ", simpleDesc='" + simpleDesc + '\'' +
                            ", imgUrl='" + imgUrl + '\'' +
                            ", ifTrans='" + ifTrans + '\'' +
                            ", iconFlag='" + iconFlag + '\'' +
                            ", transDesc='" + transDesc + '\'' +
                            ", iconImgUrl='" + iconImgUrl + '\'' +
                            ", showMode='" + showMode + '\'' +
                            ", turnUrl='" + turnUrl + '\'' +
                            ", topFlag='" + topFlag + '\'' +
                            ", choiceFlag='" + choiceFlag + '\'' +
                            ", hotFlag='" + hotFlag + '\'' +
                            ", labels='" + labels + '\'' +
                            '}';
                }

                /**
                 * One label: an id, a display name and a color kept as unparsed text.
                 */
                public static class LabelsBean {

                    private String id;
                    private String name;
                    /**
                     * Never parsed or checked here; any conversion to a color value happens
                     * wherever it is read.
                     */
                    private String color;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    /**
                     * Prints all three label fields.
                     */
                    @Override
                    public String toString() {
                        return "LabelsBean{" +
                                "id='" + id + '\'' +
                                ", name='" + name + '\'' +
                                ", color='" + color + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}
