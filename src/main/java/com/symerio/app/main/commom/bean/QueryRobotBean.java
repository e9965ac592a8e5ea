package com.symerio.app.main.commom.bean;

/** Reply of queryRobot: whether the robot is shown and its red-dot count. */
public class QueryRobotBean {
    private String rspCode;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String hasRobot;
        private int redDotCount;

        public String getHasRobot() {
            return hasRobot;
        }

        public int getRedDotCount() {
            return redDotCount;
        }
    }
}
