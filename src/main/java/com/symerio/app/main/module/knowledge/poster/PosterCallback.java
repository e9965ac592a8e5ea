/*
 * Callback through which a poster load hands back the poster info and the accumulated poster list.
 */
package com.symerio.app.main.module.knowledge.poster;

import com.symerio.app.main.module.knowledge.bean.FindPosterListBean;

import java.util.List;

public interface PosterCallback {
    /**
     * 海报列表结果回调
     */
    void onPostersLoaded(FindPosterListBean.InfoBean info, List<FindPosterListBean.InfoBean.ListBean> posters);
}
