/*
 * Builds the knowledge-library home screen: a full-width image carousel on top and a tab strip
 * whose pages each hold one module's list fragment. onCreate binds the views first and then starts
 * two independent requests, one for the carousel items and one for the module list. Each
 * subscriber parses its response in onNext and writes fields that the carousel, the pager adapter
 * and the page tracker read later. The module arrays are filled together by index, so tab
 * position, fragment position and array index all match. Tapping a carousel item builds a web
 * address from the item and the current user and opens it in the web-view plugin activity.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.qihoo360.replugin.RePlugin;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.bean.KnowledgeHeadBanner;
import com.symerio.app.main.module.knowledge.bean.KnowledgeModuleBean;
import com.symerio.app.main.ui.CustomViewPager;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * @description 知识库主页
 */
public class KnowledgeLibraryActivity extends BaseActivity implements View.OnClickListener {

    private XBanner headBanner;
    private ImageView backIcon, searchIcon;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Parallel arrays indexed by tab position, filled only by a successful module response; until
     * then they are null and the pager adapter reports zero pages.
     */
    private String[] moduleNames, moduleIds, mssFlags;
    /**
     * All module names joined into one string so their combined text width can be measured in a
     * single call when sizing the tabs.
     */
    private StringBuilder moduleNameBuilder = new StringBuilder();
    private ProportionalDialog warnDialog;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Carousel items from the last successful banner response, in display order; a click position
     * from the carousel indexes straight into this list.
     */
    private List<KnowledgeHeadBanner.InfoBean> bannerInfos = null;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_library);
        warnDialog = new ProportionalDialog(this);
        app = App.getInstance();
        // Views must be bound before the two loads start, because their callbacks write into
        // headBanner, viewPager and tabLayout.
        initViews();
        loadBanner();
        loadModules();
    }

    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_knowledge_library);
        viewPager = (CustomViewPager) findViewById(R.id.vp_knowledge_library);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Map<String, Object> params = new HashMap<>();
                // The selected page index doubles as the index into moduleIds, so the tracked
                // block id is the id of the module on that tab.
                params.put("blockId", moduleIds[i]);
                EventTracker.track(KnowledgeLibraryActivity.this, ClickLabels.KNOWLEDGE_LIBRARY, ClickLabels.BLOCK_SWITCH, params);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        headBanner = (XBanner) findViewById(R.id.head_xbanner);
        ViewGroup.LayoutParams layoutParams = headBanner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        layoutParams.width = screenWidth;
        // Keeps a fixed 360:158 aspect ratio using integer math; for example, a width of 1080
        // gives 1080 * 158 / 360 = 474 px of height.
        layoutParams.height = screenWidth * 158 / 360;
        headBanner.setPageTransformer(Transformer.Default);
        headBanner.setPageChangeDuration(1000);
        headBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Positions match bannerInfos because showBanner builds the image list from it in
                // the same order.
                KnowledgeHeadBanner.InfoBean infoBean = bannerInfos.get(position);
                try {
                    Boolean canShare = true;
                    String channel = "";
                    String url = "";
                    // Show mode "2" uses a fixed page that takes only the operator and item id;
                    // any other mode appends the user's details to the item's own detail address.
                    if ("2".equals(infoBean.getShowMode())) {
                        url = "https://ssp.company.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId + "&id=" + infoBean.getId();
                    } else {
                        // Only channel codes "1" to "5" get a label; any other code leaves channel
                        // empty, so an empty Chanel value is sent.
                        if (App.currentUser.getChannel().equals("2")) {
                            channel = "个险";
                        } else if (App.currentUser.getChannel().equals("3")) {
                            channel = "银保";
                        } else if (App.currentUser.getChannel().equals("4")) {
                            channel = "电销";
                        } else if (App.currentUser.getChannel().equals("1")) {
                            channel = "经代";
                        } else if (App.currentUser.getChannel().equals("5")) {
                            channel = "F1";
                        }
                        // Only the name, organisation and channel label are URL-encoded as UTF-8;
                        // the other values are appended as they are. A failure here, such as the
                        // checked encoding exception, is caught below and nothing is opened or
                        // tracked.
                        url = infoBean.getDetailUrl() +
                                "?Operator=" + App.userId + "&Name=" +
                                URLEncoder.encode(App.currentUser.getName(), "utf-8") +
                                "&imgUrl=" + App.currentUser.getGender() +
                                "&ComName=" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") +
                                "&Chanel=" + URLEncoder.encode(channel, "utf-8") +
                                "&id=" + infoBean.getId() +
                                "&token=" + App.channel;
                    }

                    // Sharing is allowed only when the item's transfer flag is exactly "0"; a null
                    // or any other value disables it.
                    canShare = "0".equals(infoBean.getIfTrans()) ? true : false;

                    // Items flagged "1" open their turn address unchanged, with addParam false.
                    // All other items open the address built above, with addParam true. Both
                    // branches pass the same remaining extras and type 700.
                    if("1".equals(infoBean.getQyxFlag())){
                        Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent2.putExtra("title", infoBean.getTitle());
                        intent2.putExtra("url", infoBean.getTurnUrl());
                        intent2.putExtra("canShare", canShare);
                        intent2.putExtra("addParam", false);
                        intent2.putExtra("mssFlag", infoBean.getMssFlag());
                        intent2.putExtra("logoUrl", infoBean.getIconImgUrl());
                        intent2.putExtra("description", infoBean.getTransDesc());
                        intent2.putExtra("id", infoBean.getId());
                        intent2.putExtra("imgUrl", infoBean.getImgUrl());
                        intent2.putExtra("type", 700);
                        RePlugin.startActivity(KnowledgeLibraryActivity.this,intent2);
                    } else {
                        Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent2.putExtra("title", infoBean.getTitle());
                        intent2.putExtra("url", url);
                        intent2.putExtra("canShare", canShare);
                        intent2.putExtra("addParam", true);
                        intent2.putExtra("mssFlag", infoBean.getMssFlag());
                        intent2.putExtra("logoUrl", infoBean.getIconImgUrl());
                        intent2.putExtra("description", infoBean.getTransDesc());
                        intent2.putExtra("id", infoBean.getId());
                        intent2.putExtra("imgUrl", infoBean.getImgUrl());
                        intent2.putExtra("type", 700);
                        RePlugin.startActivity(KnowledgeLibraryActivity.this,intent2);
                    }
                    // The click is tracked only after the launch call returns; an exception
                    // anywhere earlier skips tracking.
                    Map<String, Object> params = new HashMap<>();
                    params.put("infoId", infoBean.getId());
                    EventTracker.track(KnowledgeLibraryActivity.this, ClickLabels.KNOWLEDGE_LIBRARY, ClickLabels.INFO_CLICK, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadBanner() {
        // Items are stored in onNext but shown only in onCompleted, so the carousel is filled once
        // per finished request and not at all after an error.
        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeBanner(App.channel), new Subscriber() {
            @Override
            public void onNext(Object object) {
                handleBanner((KnowledgeHeadBanner) object);
            }

            @Override
            public void onCompleted() {
                DebugLog.log("kb_log", "知识库顶部轮播图completed");

                if (bannerInfos != null) {
                    showBanner();
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("kb_log", "知识库顶部轮播图error：" + e.getMessage());
            }

            public void handleBanner(KnowledgeHeadBanner bean) {
                DebugLog.log("kb_log", "知识库顶部轮播图：" + bean.toString());
                // Code "0" stores the items. Code "-100" clears them, so onCompleted shows
                // nothing, and opens a verification dialog with the server's message and an OK
                // button that closes it. Any other code leaves bannerInfos as it was.
                switch (bean.getRspCode()) {
                    case "0":
                        bannerInfos = bean.getInfo();
                        break;
                    case "-100":
                        bannerInfos = null;
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    private void showBanner() {
        List<String> bannerImgs = new ArrayList<>();
        for (KnowledgeHeadBanner.InfoBean infoBean : bannerInfos) {
            bannerImgs.add(infoBean.getImgUrl());
        }
        // An empty item list leaves the carousel without data instead of handing it zero pages.
        if (bannerImgs.size() != 0) {
            headBanner.setData(bannerImgs, null);
            headBanner.setmAdapter(new BannerImageLoader(bannerImgs));
            headBanner.setPageTransformer(Transformer.Default);
        }
    }

    private void loadModules() {
        ApiClient.subscribe2(ApiClient.sspApi().getKnowledgeModules(App.channel), new Subscriber() {
            @Override
            public void onNext(Object object) {
                handleModules((KnowledgeModuleBean) object);
            }

            @Override
            public void onCompleted() {
                DebugLog.log("kb_log", "获取知识库版块列表completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("kb_log", "获取知识库版块列表error：" + e.getMessage());
            }

            public void handleModules(KnowledgeModuleBean bean) {
                switch (bean.getRspCode()) {
                    case "0":
                        DebugLog.log("kb_log", "知识库版块列表：" + bean.toString());
                        List<KnowledgeModuleBean.InfoBean> infoBeans = bean.getInfo();
                        // A null info list leaves the arrays null and never attaches the pager or
                        // shows the tab strip.
                        if (infoBeans != null) {
                            int length = infoBeans.size();
                            moduleNames = new String[length];
                            moduleIds = new String[length];
                            mssFlags = new String[length];
                            for (int i = 0; i < length; i++) {
                                KnowledgeModuleBean.InfoBean infoBean = infoBeans.get(i);
                                // A null entry leaves null slots at its index, but the loop below
                                // still creates a fragment for every index, so tab count always
                                // equals the response size.
                                if (infoBean != null) {
                                    moduleNames[i] = infoBean.getModuleName();
                                    moduleIds[i] = infoBean.getModuleId();
                                    mssFlags[i] = infoBean.getMssFlag();
                                    moduleNameBuilder.append(infoBean.getModuleName());
                                }
                            }
                            for (int j = 0; j < moduleNames.length; j++) {
                                KnowledgeLibraryFragment fragment = KnowledgeLibraryFragment.newInstance(moduleNames[j], moduleIds[j], mssFlags[j]);
                                fragments.add(fragment);
                            }
                            // The adapter is attached only after every fragment has been created,
                            // because getItem reads the fragments list by position.
                            viewPager.setAdapter(new ModulePagerAdapter(getSupportFragmentManager()));
                            int screenWidth = ScreenUtils.getScreenWidth(KnowledgeLibraryActivity.this);
                            Paint paint = new Paint();
                            paint.setTextSize(tabLayout.getTextsize());
                            Rect rect = new Rect();
                            String name = moduleNameBuilder.toString();
                            paint.getTextBounds(name, 0, name.length(), rect);
                            // Estimated total tab width: two paddings per tab, one divider padding
                            // between each pair of tabs, and the measured width of all names
                            // together. For example, 3 tabs with padding 20, divider padding 12
                            // and text 300 give 120 + 24 + 300 = 444.
                            float indicatorWidth = tabLayout.getTabPadding() * 2 * moduleNames.length
                                    + tabLayout.getDividerPadding() * (moduleNames.length - 1)
                                    + rect.width();
                            // 标签总宽度不足屏幕宽度时，把剩余宽度均分到各标签的内边距
                            if (indicatorWidth < screenWidth) {
                                float blankWidth = screenWidth - indicatorWidth;
                                float tabPadding = tabLayout.getTabPadding();
                                // Continuing the example on a 1080-wide screen: blank 636, so each
                                // side gets 636 / 3 / 2 = 106 more, making 126 px. It is converted
                                // to dp because setTabPadding is given dp while the measurements
                                // are in px.
                                float newPadding = blankWidth / moduleNames.length / 2 + tabPadding;
                                int dp = DensityUtil.px2dp(KnowledgeLibraryActivity.this, newPadding);
                                tabLayout.setTabPadding(dp);
                            }
                            // Binding the tab strip comes last so that it reads the adapter's
                            // titles and the padding that was just adjusted.
                            tabLayout.setViewPager(viewPager);
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "-100":
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Pages come from the activity's fragments list, and titles and page count come from
     * moduleNames. Both are filled in the same loop, so their positions line up.
     */
    class ModulePagerAdapter extends FragmentPagerAdapter {

        public ModulePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return moduleNames == null ? 0 : moduleNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return moduleNames[position];
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Opens search with a fixed source key for this screen and empty values for the
                // remaining arguments.
                SearchActivity.start(this, "knowledge_library_search", null, "", "", "");
                break;
        }
    }

    /**
     * Carousel adapter: for each position it loads the matching address into the item view, which
     * must be an ImageView, and shows the default image while loading and on failure.
     */
    private class BannerImageLoader implements XBanner.XBannerAdapter {

        private List imageUrls;

        public BannerImageLoader(List urls) {
            this.imageUrls = urls;
        }

        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            Glide.with(KnowledgeLibraryActivity.this).load(imageUrls.get(position))
                    .placeholder(R.mipmap.default_iv)
                    .error(R.mipmap.default_iv)
                    .into((ImageView) view);
        }
    }
}
