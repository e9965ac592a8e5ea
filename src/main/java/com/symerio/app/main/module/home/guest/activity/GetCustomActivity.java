/*
 * Guest-acquisition screen with a back button, a search entry shown only when the server allows
 * it, and a tab strip whose tabs and pages come from the server. onCreate starts both network
 * requests, and initTabs then builds the pager on the activity's own lists. The tab response
 * refills those lists in place, so notifyDataSetChanged exposes the new pages. In both handlers a
 * response code of "0" means success and any other code shows the server's description in a
 * dialog. When search is allowed, a tap opens a signed, DES-encrypted URL in a web view plugin.
 */
package com.symerio.app.main.module.home.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.home.guest.bean.GuestSearchButtonBean;
import com.symerio.app.main.module.home.guest.bean.GuestSearchButtonRequest;
import com.symerio.app.main.module.home.guest.bean.GuestTabBean;
import com.symerio.app.main.module.home.guest.crypto.DesCrypto;
import com.symerio.app.main.module.home.guest.fragment.GetCustomFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.Subscriber;

public class GetCustomActivity extends BaseActivity {

    private ProportionalDialog dialog;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private String[] tabNames = {"产品", "活动"};
    /**
     * titleList, idList and fragmentList are parallel lists indexed by tab position. The pager
     * adapter holds these same objects, so they must be refilled in place, never replaced.
     */
    private List<String> titleList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<GetCustomFragment> fragmentList = new ArrayList<>();
    private ImageView backButton;
    private TextView searchView;
    /**
     * Built when the server enables search and null until then; the click handler checks for null.
     */
    private String url;
    /**
     * Bundle key under which each page fragment receives its tab id.
     */
    private static String TYPE_KEY = "type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_custom);
        dialog = new ProportionalDialog(this);

        initBackButton();
        initSearchView();
        // handleTabResult uses tabLayout and pagerAdapter, which only initTabs sets, so the tab
        // response must not be handled before initTabs has run.
        loadTabs();
        initTabs();
    }

    private void initSearchView() {
        searchView = (TextView) findViewById(R.id.tv_guest_search);
        requestSearchButton();
    }

    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTabs() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_guest);
        viewPager = (ViewPager) findViewById(R.id.pager_guest);
        // The adapter gets the activity's own lists, so it starts with no pages and grows when
        // handleTabResult refills them.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(),titleList,fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void a(int position) {
                if (idList.get(position).equals("1")) {
                    EventTracker.onEvent(GetCustomActivity.this, ClickLabels.GUEST_TAB_ONE_EVENT, ClickLabels.GUEST_TAB_ONE_LABEL, null);
                } else if (idList.get(position).equals("2")) {
                    EventTracker.onEvent(GetCustomActivity.this, ClickLabels.GUEST_TAB_TWO_EVENT, ClickLabels.GUEST_TAB_TWO_LABEL, null);
                }
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void b(int position) {

            }
        });

    }

    /**
     * 请求获客查询按钮接口
     */
    private void requestSearchButton() {
        GuestSearchButtonRequest request = new GuestSearchButtonRequest();

        // The staff number is always sent, and the channel decides whether the agent id below
        // carries a value.
        request.setStaffNumber(App.userId);

        // Users on channel "1" send their employee number as the agent id, and every other channel
        // sends an empty string.
        if ("1".equals(App.currentUser.getChannel())){
            request.setUcmAgentId(App.currentUser.getUcmEmployNo());
        }else {
            request.setUcmAgentId("");
        }


        Gson gson = new Gson();
        String params = gson.toJson(request);
        Log.i("获客搜索查询", "param：" + params);

        // The Gson JSON of the request is sent as the body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        // Errors are only logged, so on failure the search entry keeps whatever visibility it
        // already has.
        ApiClient.subscribe2(ApiClient.sspApi().querySearchButton(body,App.channel), new Subscriber<GuestSearchButtonBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("GetCustom", "onError___" + e.getMessage());
            }

            @Override
            public void onNext(GuestSearchButtonBean bean) {
                handleSearchResult(bean);
            }
        });
    }

    public void handleSearchResult(GuestSearchButtonBean bean) {
        // Switching on a String throws NullPointerException if getRspCode() returns null.
        switch (bean.getRspCode()) {
            case "0":
                Log.i("获客搜索查询", "GET_DATA_SUCCESS");
                Log.i("获客搜索查询", "bean:" + bean.toString());
                // A null info leaves the search entry untouched, only the exact string "true"
                // shows it, and any other value hides it.
                if (null != bean.getInfo()) {
                    if ("true".equals(bean.getInfo())) {
                        // Four entries in order: a fixed first entry, then the company code and
                        // employee number for channel "1" or the org code and staff number
                        // otherwise, then the channel.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put("Txx");
                        if ("1".equals(App.currentUser.getChannel())) {
                            jsonArray.put(App.currentUser.getUcmCompanyCode());
                            jsonArray.put(App.currentUser.getUcmEmployNo());
                        } else {
                            jsonArray.put(App.currentUser.getOrgCode());
                            jsonArray.put(App.currentUser.getStaffNumber());
                        }
                        jsonArray.put(App.currentUser.getChannel());
                        // The array's JSON text is DES-encrypted to form the sysInfo query
                        // parameter.
                        String sysInfo = DesCrypto.encrypt("YOUR_DES_KEY", jsonArray.toString());

                        List<KeyValue> list = new ArrayList<>();
                        list.add(new KeyValue("sysInfo", sysInfo));
                        // The token is a signature over the single sysInfo key/value pair, and
                        // both go into the query string.
                        String token = SignUtils.sign(list);
                        String loadUrl = "http://mss.example/gxmss/gxhk/toPage/hk_index/?sysInfo=" + sysInfo + "&token=" + token;
                        url = loadUrl;
                        Log.i("获客搜索查询", "loadUrl ready");
                        searchView.setVisibility(View.VISIBLE);
                        // The listener reads the url field at click time, so a later response that
                        // rebuilds url takes effect without rebinding.
                        searchView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (url != null) {
                                    EventTracker.onEvent(GetCustomActivity.this, ClickLabels.GUEST_SEARCH_EVENT, ClickLabels.GUEST_SEARCH_LABEL, null);
                                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                    intent.putExtra("title", "获客查询");
                                    intent.putExtra("url", url);
                                    RePlugin.startActivity(GetCustomActivity.this, intent);
                                }
                            }
                        });

                    } else {
                        searchView.setVisibility(View.GONE);
                    }
                }
                break;
            // This case and the default show the same dialog with the server's description, and
            // its confirm button only dismisses it.
            case "-100":
                dialog.showCentered(R.layout.dialog_verify);
                ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                dialog.showCentered(R.layout.dialog_verify);
                ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * 请求获客Table数据
     */
    private void loadTabs() {
        Log.i("获客", "loadTab");
        // Errors are only logged, so on failure the pager stays with the pages it already has,
        // none on first load.
        ApiClient.subscribe2(ApiClient.sspApi().getGuestTabs(), new Subscriber<GuestTabBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("GetCustom", "onError___" + e.getMessage());
            }

            @Override
            public void onNext(GuestTabBean bean) {
                handleTabResult(bean);
            }
        });
    }

    public void handleTabResult(GuestTabBean bean) {
        switch (bean.getRspCode()) {
            case "0":
                Log.i("获客", "GET_DATA_SUCCESS");
                Log.i("获客", "bean:" + bean.toString());
                // A null or empty tab list hides the tab strip and leaves the existing pages and
                // lists as they are.
                if (null != bean && null != bean.getInfo() && bean.getInfo().size() != 0) {
                    Log.i("获客", "bean_info_size:" + bean.getInfo().size());
                    tabLayout.setVisibility(View.VISIBLE);
                    // Cleared in place rather than reassigned because the pager adapter and the
                    // tab listener read these same list objects.
                    titleList.clear();
                    idList.clear();
                    fragmentList.clear();
                    GetCustomFragment fragment;
                    for (GuestTabBean.InfoBean s : bean.getInfo()) {
                        titleList.add(s.getName());
                        idList.add(s.getId());
                        Bundle b = new Bundle();
                        // Each fragment receives its tab id under TYPE_KEY, so a server list with
                        // ids "1" and "2" yields two pages whose fragments get "1" and "2".
                        b.putString(TYPE_KEY, s.getId());
                        fragment = GetCustomFragment.newInstance(b);
                        fragmentList.add(fragment);
                    }

                    Log.i("获客", "title_size:" + titleList.size());
                    Log.i("获客", "fragment_size:" + fragmentList.size());
                    // Makes the pager query getCount and its items again after the lists were
                    // refilled.
                    pagerAdapter.notifyDataSetChanged();
                    tabLayout.a();
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
                break;
            case "-100":
                dialog.showCentered(R.layout.dialog_verify);
                ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                dialog.showCentered(R.layout.dialog_verify);
                ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Reads the activity's lists directly, so its count follows them whenever handleTabResult
     * refills them.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<String> titles = new ArrayList<>();
        private List<GetCustomFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<String> titleList, List<GetCustomFragment> fragmentList) {
            super(fm);
            // The initial empty list is dropped for the caller's list, which titles then shares.
            titles = titleList;
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("获客", "item:");
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.i("获客", "title" + ":" + titles.get(position));
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The count follows fragments, and getPageTitle relies on titles being as long, which
            // holds because handleTabResult adds to both lists together.
            return fragments == null ? 0 : fragments.size();
        }

    }
}
