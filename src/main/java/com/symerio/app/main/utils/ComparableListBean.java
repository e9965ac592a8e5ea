/*
 * Orders members by countDay, read as a whole number after trimming, so " 3" sorts before "12".
 */
package com.symerio.app.main.utils;

import com.symerio.app.main.commom.bean.TeamBirthChildBean;

import java.util.Comparator;

/**
 * 团队生日成员按距生日天数(countDay)从近到远排序；不是数字的排在最后
 */
public class ComparableListBean implements Comparator<TeamBirthChildBean.InfoBean.ListBean> {

    @Override
    public int compare(TeamBirthChildBean.InfoBean.ListBean o1, TeamBirthChildBean.InfoBean.ListBean o2) {
        return Integer.compare(days(o1.getCountDay()), days(o2.getCountDay()));
    }

    private static int days(String countDay) {
        try {
            return Integer.parseInt(countDay.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }
}
