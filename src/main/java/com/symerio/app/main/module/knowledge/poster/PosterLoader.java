/*
 * Requests the poster list for the current user's channel and passes the result to a
 * PosterCallback. A success code appends the returned posters to postersBeanArrayList and keeps
 * the info. A -100 code or a request error reports whatever earlier loads left, and other codes
 * report nothing.
 */
package com.symerio.app.main.module.knowledge.poster;

import android.content.Context;

import com.symerio.app.main.App;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.module.knowledge.bean.FindPosterListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Loader 海报
 */

public class PosterLoader {

    private Context context;

    private FindPosterListBean.InfoBean info;  //海报信息
    private List items = new ArrayList();
    /**
     * Never cleared, so each successful loadPosters call appends to what earlier calls returned;
     * the same list object goes to the callback every time.
     */
    private List<FindPosterListBean.InfoBean.ListBean> postersBeanArrayList = new ArrayList<>(); // 海报数据结果集
    private String keyword = "";
    private PosterCallback callback;

    public PosterLoader(Context context, PosterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /*
    获取当前用户渠道下的海报
     */
    public void loadPosters() {
        ApiClient.subscribe2(ApiClient.isalesApi().findPosterList(App.currentUser.getChannel(),App.channel), new Subscriber<FindPosterListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors report through the same callback, with nothing marking the call as
                // failed.
                callback.onPostersLoaded(info, postersBeanArrayList);
            }

            @Override
            public void onNext(FindPosterListBean posters) {
                handleResult(posters);
            }

            public void handleResult(FindPosterListBean posters) {
                switch (posters.getRspCode()) {
                    case "0":  //获取成功
                        // A success with no info still fires the callback with the previous info,
                        // which is null before the first success.
                        if (null != posters.getInfo()) {
                            info = posters.getInfo();
                            items = posters.getInfo().getList();
                            postersBeanArrayList.addAll(items);
                        }
                        callback.onPostersLoaded(info, postersBeanArrayList);
                        break;
                    case "-100":  //错误
                        callback.onPostersLoaded(info, postersBeanArrayList);
                        break;
                }
            }
        });
    }

}
