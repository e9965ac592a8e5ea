/*
 * Builds the knowledge library home screen: a header banner, a row of shortcut entries, a
 * horizontal strip of found posts, and a tabbed pager with one page per module. onCreateView binds
 * every view in initViews and then starts three loads: posters through PosterLoader, which answers
 * through onPostersLoaded, and the banner and module list through ApiClient subscriptions. The
 * responses are stored in fields (bannerList, posterItems and posterSource, and the module
 * arrays), and the click handlers and adapters later read those fields by index. onStart links the
 * app bar's scroll position to the title bar's alpha, and onResume reloads the modules once a
 * first non-empty list exists. Most taps open plugin activities through RePlugin.createIntent and
 * log an EventTracker event.
 */
package com.symerio.app.main.core;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.qihoo360.replugin.RePlugin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.d;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.KnowledgeLibraryFragment;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.module.knowledge.adapter.PostersHorizonAdapter;
import com.symerio.app.main.module.knowledge.bean.FindPosterListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeHeadBanner;
import com.symerio.app.main.module.knowledge.bean.KnowledgeModuleBean;
import com.symerio.app.main.module.knowledge.poster.PosterCallback;
import com.symerio.app.main.module.knowledge.poster.PosterLoader;
import com.symerio.app.main.ui.CustomViewPager;
import com.symerio.app.main.ui.activity.SearchActivityfx;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;
import com.symerio.app.main.commom.ui.SpaceHoriItemDecoration;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Fragment for the knowledge library tab. As a View.OnClickListener, its single onClick serves the
 * search icon, the shortcut rows, the dividers and the app bar. As a PosterCallback, it receives
 * the poster list from the PosterLoader it creates.
 */
public class MainKnowledgeLibraryFragment extends BaseFragment implements View.OnClickListener, PosterCallback {
    private ImageView searchIcon;
    public TextView titleText;
    private XBanner headBanner;
    private SlidingTabLayout tabLayout;
    private CustomViewPager contentPager;
    private ProportionalDialog warnDialog;
    /**
     * The module list from the last response with code 0. onResume treats a non-null, non-empty
     * value as the sign that a first load has finished.
     */
    private List<KnowledgeModuleBean.InfoBean> moduleInfos;
    /**
     * moduleNames, moduleIds and mssFlags are parallel arrays indexed by tab position. An entry
     * stays null when the matching list item was null.
     */
    private String[] moduleNames;
    private String[] moduleIds;
    private String[] mssFlags;
    /**
     * All module names joined together, used only to measure the total tab text width. It is reset
     * before each rebuild.
     */
    private StringBuilder moduleTitles = new StringBuilder();
    /**
     * Holds one page per module, in the same order as moduleNames. KnowledgePagerAdapter.getItem
     * reads it by position.
     */
    private List<Fragment> pageFragments = new ArrayList<>();

    private LinearLayout liveLayout;//直播
    private LinearLayout cardLayout;//贺卡中心
    private LinearLayout databaseLayout;//数据库
    private LinearLayout companyLayout;//公司简介
    private LinearLayout communityLayout;//社区

    private LinearLayout titleLayout;
    private RelativeLayout titleBgLayout;
    private LinearLayout jtLayout;//大健康投资趋势
    private LinearLayout foundLayout;
    private View foundDivider;
    private RecyclerView foundRecycler;
    private View titleDivider;
    private AppBarLayout appBar;
    private LinearLayout containerLayout;
    private PostersHorizonAdapter posterAdapter;
    /**
     * Stays null until a banner response with code 0 arrives. A response with code -100 sets it
     * back to null, so onCompleted skips drawing.
     */
    private List<KnowledgeHeadBanner.InfoBean> bannerList = null;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list of the poster adapter: the loaded posts plus one trailing placeholder that
     * updatePosters adds. posterSource holds the same posts without the placeholder, so each real
     * post has the same index in both lists.
     */
    private List<FindPosterListBean.InfoBean.ListBean> posterItems = new ArrayList<>();
    /**
     * The last non-null poster header. Its org name is passed to the post detail screen.
     */
    private FindPosterListBean.InfoBean posterInfo;
    private List<FindPosterListBean.InfoBean.ListBean> posterSource = new ArrayList<>();
    private List placeholderPosts = new ArrayList();
    private List<FindPosterListBean.InfoBean.ListBean.NineImgListBean> nineImgs = new ArrayList<>();//9宫格数据
    float offsetRatioA = 0;
    float offsetRatioB = 0;
    float offsetRatioC = 0;
    float offsetRatioD = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // On SDK levels above 18 the status bar is made translucent so content draws beneath it.
        // titleText is later sized to the status bar height to fill that band.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // One dialog instance is shared by the banner and module handlers to show code -100
        // messages.
        warnDialog = new ProportionalDialog(getContext());
        View view = inflater.inflate(R.layout.fragment_mainknowledge_library, container, false);
        // initViews must run before the loads, because each response handler writes to views it
        // assigns, such as refreshLayout, headBanner, foundLayout and tabLayout.
        initViews(view);
        loadPosters();
        loadHeadBanner();
        loadModules();
        return view;
    }

    public void initViews(final View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_knowlege);
        refreshLayout.c(false);
        // The b method of this listener empties both poster lists and refreshes the adapter before
        // reloading. The new response is therefore appended to empty lists, and the placeholder is
        // added after the new posts rather than after the old ones.
        refreshLayout.a(new d() {
            @Override
            public void b(@NonNull i refreshlayout) {
                posterItems.clear();
                posterSource.clear();
                if (posterAdapter != null) posterAdapter.notifyDataSetChanged();
                loadPosters();
            }
        });
        foundRecycler = (RecyclerView) view.findViewById(R.id.rv_found);
        // Horizontal layout so the found posts scroll sideways. The decoration adds the
        // item_pace_guest_recyclerview spacing between items.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        foundRecycler.setLayoutManager(mLayoutManager);
        int space = this.getResources().getDimensionPixelSize(R.dimen.item_pace_guest_recyclerview);
        foundRecycler.addItemDecoration(new SpaceHoriItemDecoration(space));
//发现


        titleLayout = (LinearLayout) view.findViewById(R.id.frag_main_title_ll);
        titleBgLayout = (RelativeLayout) view.findViewById(R.id.rl_title_bg);
        titleText = (TextView) view.findViewById(R.id.frag_info_tv);
        // The title text strip is as tall as the status bar, so it fills the band that the
        // translucent flag leaves under it. getStatusBarHeight yields -1 when its lookup fails.
        titleText.setHeight(getStatusBarHeight());


        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.stl_knowledge_library);
        contentPager = (CustomViewPager) view.findViewById(R.id.vp_knowledge_library);

        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, Object> map = new HashMap();
                // position indexes moduleIds. This relies on the pager pages being built from the
                // same arrays, in the same order, in loadModules.
                map.put("blockId", moduleIds[position]);
                EventTracker.trackEvent(getContext(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, ClickLabels.MODULE_TAB_LABEL, map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        headBanner = (XBanner) view.findViewById(R.id.head_xbanner);

        ViewGroup.LayoutParams params = headBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        // Keeps a 360:208 aspect ratio. Multiplying before dividing avoids integer truncation: a
        // 1080 px wide screen gives 1080 * 208 / 360 = 624 px of height.
        params.height = params.width * 208 / 360;
        headBanner.setPageTransformer(Transformer.Default);
        headBanner.setPageChangeDuration(1000);
        headBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // position indexes bannerList, which lines up with the url list that
                // showHeadBanner built from it in the same order.
                KnowledgeHeadBanner.InfoBean infoBean = bannerList.get(position);
                try {
                    String url = "";
                    // Show mode "2" ignores the item's detail url and opens a fixed iframe page,
                    // passing only the operator id and the item id.
                    if ("2".equals(infoBean.getShowMode())) {
                        url = "https://ssp.example/preservation/html/oml/iframeUrl.html?Operator=" + App.userId + "&id=" + infoBean.getId();
                    } else {
                        // Maps the user's channel code to a label sent as the Chanel parameter.
                        // Codes 2, 3, 4, 1 and 5 each have a label, and any other code leaves the
                        // label empty.
                        String am = "";
                        if (App.currentUser.getChannel().equals("2")) {
                            am = "个险";
                        } else if (App.currentUser.getChannel().equals("3")) {
                            am = "银保";
                        } else if (App.currentUser.getChannel().equals("4")) {
                            am = "电销";
                        } else if (App.currentUser.getChannel().equals("1")) {
                            am = "经代";
                        } else if (App.currentUser.getChannel().equals("5")) {
                            am = "F1";
                        }
                        // Name, ComName and the channel label are URL-encoded as UTF-8, while
                        // imgUrl carries the gender value unencoded. Any exception in this try
                        // block skips both the launch and the tracking event.
                        url = infoBean.getDetailUrl() + "?Operator=" + App.userId + "&Name=" + URLEncoder.encode(App.currentUser.getName(), "utf-8") + "&imgUrl=" + App.currentUser.getGender()
                                + "&ComName=" + URLEncoder.encode(App.currentUser.getOrgDesc(), "utf-8") + "&Chanel=" + URLEncoder.encode(am, "utf-8") + "&id=" + infoBean.getId() + "&token=" + App.channel;
                    }
                    // Sharing is allowed only when ifTrans is "0". Any other value, including
                    // null, leaves it false.
                    Boolean canShare = false;
                    if ("0".equals(infoBean.getIfTrans())) {
                        canShare = true;
                    } else {
                        canShare = false;
                    }
                    // qyxFlag "1" opens the item's own turnUrl with addParam false. Every other
                    // value opens the url built above with addParam true. Both branches otherwise
                    // send the same extras and type 700.
                    if ("1".equals(infoBean.getQyxFlag())) {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", infoBean.getTitle());
                        intent.putExtra("url", infoBean.getTurnUrl());
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", false);
                        intent.putExtra("mssFlag", infoBean.getMssFlag());
                        intent.putExtra("logoUrl", infoBean.getIconImgUrl());
                        intent.putExtra("description", infoBean.getTransDesc());
                        intent.putExtra("id", infoBean.getId());
                        intent.putExtra("imgUrl", infoBean.getImgUrl());
                        intent.putExtra("type", 700);
                        RePlugin.startActivity(getActivity(), intent);
                    } else {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("title", infoBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("canShare", canShare);
                        intent.putExtra("addParam", true);
                        intent.putExtra("mssFlag", infoBean.getMssFlag());
                        intent.putExtra("logoUrl", infoBean.getIconImgUrl());
                        intent.putExtra("description", infoBean.getTransDesc());
                        intent.putExtra("id", infoBean.getId());
                        intent.putExtra("imgUrl", infoBean.getImgUrl());
                        intent.putExtra("type", 700);
                        RePlugin.startActivity(getActivity(), intent);
                    }


                    // The tap is logged only after the launch call returns without throwing.
                    Map<String, Object> map = new HashMap();
                    map.put("infoId", infoBean.getId());
                    EventTracker.trackEvent(getContext(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, ClickLabels.HEAD_BANNER_LABEL, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //直播
        liveLayout = (LinearLayout) view.findViewById(R.id.ll_live);
        liveLayout.setOnClickListener(this);
        jtLayout = (LinearLayout) view.findViewById(R.id.ll_jt);
        jtLayout.setOnClickListener(this);
        //贺卡中心
        cardLayout = (LinearLayout) view.findViewById(R.id.ll_card);
        cardLayout.setOnClickListener(this);
        //数据库
        databaseLayout = (LinearLayout) view.findViewById(R.id.ll_database);
        databaseLayout.setOnClickListener(this);
        //公司简介
        companyLayout = (LinearLayout) view.findViewById(R.id.ll_Company_profile);
        companyLayout.setOnClickListener(this);
        //社区
        communityLayout = (LinearLayout) view.findViewById(R.id.ll_community);
        communityLayout.setOnClickListener(this);
        //发现
        foundLayout = (LinearLayout) view.findViewById(R.id.ll_found);
        foundLayout.setOnClickListener(this);
        foundDivider = (View) view.findViewById(R.id.vv_foud);
        foundDivider.setOnClickListener(this);
        //标题
        titleDivider = (View) view.findViewById(R.id.vv_title);
        titleDivider.setOnClickListener(this);


        appBar = (AppBarLayout) view.findViewById(R.id.ab_bar);

        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        // Minimum container height is the status bar height plus 50dp. For example, a 72 px status
        // bar at density 3 gives 72 + 150 = 222 px.
        int height = getStatusBarHeight() + DensityUtil.dip2px(getActivity(), 50.0f);
        DebugLog.log("height", height + "");
        containerLayout.setMinimumHeight(height);
        appBar.setOnClickListener(this);

    }

    /**
     * The last app bar offset that was handled. A callback that repeats an unchanged offset is
     * skipped.
     */
    private int lastOffset = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart, after initViews has assigned appBar, headBanner and the title
        // views used below.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset != verticalOffset) {
                    lastOffset = verticalOffset;
                    float offsetRatio;
                    int[] location = new int[2];
                    // location[1] is the screen y of the banner's top edge. It turns negative as
                    // the banner scrolls above the top of the screen.
                    headBanner.getLocationOnScreen(location);
                    DebugLog.log("posion", location[1] + "");
                    DebugLog.log("verticalOffset", verticalOffset + "");
                    // Once the banner is scrolled past its full height, the title bar, its
                    // background and its text are fully opaque.
                    if (location[1] < -headBanner.getHeight()) {
                        titleLayout.setAlpha(1);
                        titleBgLayout.setAlpha(1);
                        titleText.setAlpha(1);
                    } else if (location[1] < -50) {
                        int offset = 0 - location[1];
                        offsetRatio = offset / (1.0f * headBanner.getHeight());
                        titleLayout.setAlpha(offsetRatio);
                        titleBgLayout.setAlpha(offsetRatio);
                        titleText.setAlpha(offsetRatio);
                    } else if (location[1] < 0) {
                        int offset = 0 - location[1];
                        offsetRatio = offset / (1.0f * headBanner.getHeight());
                        titleLayout.setAlpha(0.9f);
                        titleBgLayout.setAlpha(offsetRatio);
                        titleText.setAlpha(offsetRatio);
                    } else {
                        titleLayout.setAlpha(1);
                        titleBgLayout.setAlpha(0);
                        titleText.setAlpha(0);
                    }
                }
            }
        });
    }

    private void loadPosters() {
        // A new PosterLoader is created for each load, with this fragment as its callback. The
        // refresh listener reuses this method.
        PosterLoader posterLoader = new PosterLoader(getContext(), this);
        posterLoader.loadPosters();
    }

    @Override
    public void onPostersLoaded(FindPosterListBean.InfoBean postersBeanInfo, List<FindPosterListBean.InfoBean.ListBean> postersData) {
        refreshLayout.g();
        // A null header keeps the previous posterInfo, so the detail screen can still receive an
        // org name.
        if (postersBeanInfo != null) {
            posterInfo = postersBeanInfo;
        }
        // New posts go into both lists. A null or empty list hides the found header, strip and
        // divider.
        if (postersData != null && postersData.size() > 0) {
            posterItems.addAll(postersData);
            posterSource.addAll(postersData);
            updatePosters();
        } else {
            foundLayout.setVisibility(View.GONE);
            foundRecycler.setVisibility(View.GONE);
            foundDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the found strip from posterItems. It adds the placeholder, shows the section,
     * creates or refreshes the adapter and sets the item click handling. With no posts it hides
     * the section.
     */
    private void updatePosters() {
        if (posterItems.size() > 0) {
            // Trailing empty item; clicking it opens the micro-post page
            FindPosterListBean.InfoBean.ListBean placeholderPost = new FindPosterListBean.InfoBean.ListBean();
            placeholderPost.setImgUrl("");
            placeholderPost.setForwardContent("");
            placeholderPost.setForwardTitle("");
            placeholderPost.setForwardUrl("");
            placeholderPost.setId(0);
            placeholderPost.setImgBUrl("");
            placeholderPost.setTitle("");
            placeholderPost.setNineImgList(nineImgs);
            posterItems.add(placeholderPost);
            foundLayout.setVisibility(View.VISIBLE);
            foundRecycler.setVisibility(View.VISIBLE);
            foundDivider.setVisibility(View.VISIBLE);
            // The adapter is built once, over the posterItems list itself. Later loads only mutate
            // that list and call notifyDataSetChanged.
            if (posterAdapter == null) {

                posterAdapter = new PostersHorizonAdapter(getContext(), R.layout.main_found_item, posterItems);
                posterAdapter.a(foundRecycler);
            } else {
                posterAdapter.notifyDataSetChanged();
            }
            // The click listener is set again on every update. It reads posterItems, posterSource
            // and posterInfo at click time, not at registration.
            posterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    if (R.id.iv_item_guestimg == view.getId()) {
                        // An item whose imgBUrl and forwardUrl are both empty, like the trailing
                        // placeholder, opens the micro-post page instead of a post detail.
                        if (TextUtils.isEmpty(posterItems.get(position).getImgBUrl()) && TextUtils.isEmpty(posterItems.get(position).getForwardUrl())) {
                            Intent intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.micropost.activity.MicroPostActivity");
                            if ("2".equals(App.currentUser.getChannel()) || "3".equals(App.currentUser.getChannel()) || "5".equals(App.currentUser.getChannel())) { //如果为个险,银保和F1显示状态栏
                                intent.putExtra("isShowBar", true);
                            } else {
                                intent.putExtra("isShowBar", false);
                            }
                            RePlugin.startActivity(getActivity(), intent);
                        } else {

                            Intent intent = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.micropost.activity.CommenPostDetailFXActivity");
                            // The same position is used for both lists. posterSource lacks only
                            // the trailing placeholder, so real posts share their indexes.
                            intent.putExtra(positionTagKey, position);
                            intent.putExtra(moduleIdTagKey, posterSource.get(position).getModuleId());
                            intent.putExtra(orgNameTagKey, posterInfo.getOrgName());
                            RePlugin.startActivity(getActivity(), intent);
                        }

                    }
                }
            });
        } else {
            foundLayout.setVisibility(View.GONE);
            foundRecycler.setVisibility(View.GONE);
            foundDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Keys for the detail screen's extras. positionTagKey, moduleIdTagKey and orgNameTagKey are
     * the ones the poster click handler puts.
     */
    public final String positionTagKey = "position_tag";
    public final String groupTagKey = "group_tag";
    public final String dataTagKey = "data_tag";
    public final String moduleIdTagKey = "module_id_tag";
    public final String orgNameTagKey = "org_name_tag";

    private void loadHeadBanner() {
        // Requests the header banner for App.channel. onNext classifies the response, and
        // onCompleted draws it.
        ApiClient.subscribe(ApiClient.sspApi().getKnowledgeHeadBanner(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("knowledge_lib", "知识库顶部轮播图completed");
                // Draws only when the last response had code 0. A -100 response or no response
                // leaves bannerList null.
                if (bannerList != null) {
                    showHeadBanner();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the banner keeps whatever it already showed.
                DebugLog.log("knowledge_lib", "知识库顶部轮播图error：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleBanner((KnowledgeHeadBanner) o);
            }

            public void handleBanner(KnowledgeHeadBanner message) {
                DebugLog.log("knowledge_lib", "知识库顶部轮播图：" + message.toString());
                // Code "0" stores the items, and "-100" clears them and shows the server's
                // message. Any other code leaves bannerList unchanged.
                switch (message.getRspCode()) {
                    case "0":
                        bannerList = message.getInfo();
                        break;
                    case "-100":
                        bannerList = null;
                        // Shows the verify dialog with the server's rspDesc as the message. Its
                        // confirm button only dismisses it.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(message.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showHeadBanner() {
        List<String> urls = new ArrayList<>();
        // Collects the image urls in bannerList order, so a banner position maps back to the same
        // bannerList item on click.
        for (KnowledgeHeadBanner.InfoBean bannerItem : bannerList) {
            urls.add(bannerItem.getImgUrl());
        }
        // With no urls, the banner keeps what it showed before.
        if (urls.size() != 0) {
            headBanner.setData(urls, null);
            // The loader receives the same url list, so page positions match in both places.
            BannerImageLoader imageLoader = new BannerImageLoader(urls);
            headBanner.setmAdapter(imageLoader);
            headBanner.setPageTransformer(Transformer.Default);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first module load comes from onCreateView. Later resumes reload only after that load
        // produced a non-empty list, rebuilding the pages each time.
        if (moduleInfos != null && moduleInfos.size() > 0) {
            loadModules();
        }
    }

    private void loadModules() {
        // Requests the module list for App.channel. Only a code 0 response with a non-null list
        // rebuilds the tabs and pages.
        ApiClient.subscribe(ApiClient.sspApi().getKnowledgeModules(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("knowledge_lib", "获取知识库版块列表completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("knowledge_lib", "获取知识库版块列表error：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleModules((KnowledgeModuleBean) o);
            }

            public void handleModules(KnowledgeModuleBean message) {
                switch (message.getRspCode()) {
                    case "0":
                        DebugLog.log("knowledge_lib", "知识库版块列表：" + message.toString());
                        moduleInfos = message.getInfo();
                        if (moduleInfos != null) {
                            int moduleNums = moduleInfos.size();
                            // The three arrays are sized to the whole list, null items included,
                            // so tab positions match list positions.
                            moduleNames = new String[moduleNums];
                            moduleIds = new String[moduleNums];
                            mssFlags = new String[moduleNums];
                            moduleTitles.setLength(0);
                            for (int i = 0; i < moduleNums; i++) {
                                KnowledgeModuleBean.InfoBean moduleItem = moduleInfos.get(i);
                                if (moduleItem != null) {
                                    moduleNames[i] = moduleItem.getModuleName();
                                    moduleIds[i] = moduleItem.getModuleId();
                                    mssFlags[i] = moduleItem.getMssFlag();
                                    moduleTitles.append(moduleItem.getModuleName());
                                }
                            }

                            // Old pages are dropped before the rebuild so that pageFragments and
                            // moduleNames have the same length. A page is still created for an
                            // index whose list item was null, using null arguments.
                            pageFragments.clear();
                            for (int i = 0; i < moduleNames.length; i++) {
                                KnowledgeLibraryFragment page = KnowledgeLibraryFragment.newInstance(moduleNames[i], moduleIds[i], mssFlags[i]);
                                pageFragments.add(page);
                            }
                            // Pages belong to this fragment's child fragment manager. getItem relies on
                            // pageFragments lining up with moduleNames by index.
                            contentPager.setAdapter(new KnowledgePagerAdapter(getChildFragmentManager()));
                            int width = ScreenUtils.getScreenWidth(getContext());
                            Paint paint = new Paint();
                            paint.setTextSize(tabLayout.getTextsize());
                            Rect rectOriginal = new Rect();
                            String titles = moduleTitles.toString();
                            // Measures the joined titles in one pass at the tab text size. This
                            // gives the total text width of all tabs.
                            paint.getTextBounds(titles, 0, titles.length(), rectOriginal);
                            // Spread the spare width evenly over the tabs when they do not fill the screen
                            float rivedWidth = tabLayout.getTabPadding() * 2.0f * moduleNames.length + tabLayout.getDividerPadding() * (moduleNames.length - 1) + rectOriginal.width();
                            // Example: a 1080 px screen, tab padding 20, divider padding 10, four
                            // tabs and 400 px of text give 20*2*4 + 10*3 + 400 = 590. The spare
                            // 490 px spread over eight sides is 61.25, so the new padding is 81.25
                            // px.
                            if (rivedWidth < width) {
                                float padPx = tabLayout.getTabPadding();
                                float underWeightPx = width - rivedWidth;
                                float tmePx = underWeightPx / moduleNames.length / 2;
                                float tabPaddingPx = tmePx + padPx;
                                // The computed padding is converted with px2dp before being passed
                                // to setTabPadding.
                                int tabPaddingDp = DensityUtil.px2dp(getContext(), tabPaddingPx);
                                tabLayout.setTabPadding(tabPaddingDp);
                            }

                            // The tab strip is bound only after the pager has its new adapter, so
                            // it reads the current titles and count. It then calls
                            // onPageSelected(0).
                            tabLayout.setViewPager(contentPager);
                            tabLayout.setVisibility(View.VISIBLE);
                            tabLayout.onPageSelected(0);
                        }
                        break;
                    case "-100":
                        // Unlike the banner handler, this case keeps moduleInfos, so pages from an
                        // earlier successful load stay in place.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(message.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view. Each case opens its screen and logs a tracking
        // event. The dividers and the app bar are registered but fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_search://搜索
                // Opens search through the plugin host context, with the knowledge_library_search
                // source and empty filters.
                SearchActivityfx.start(RePlugin.getHostContext(),"knowledge_library_search",null,"","","");
                break;
            case R.id.ll_live://直播
                Intent ll = RePlugin.createIntent("app.play", "com.symerio.app.play.module.live.activity.LiveNewActivity");
                RePlugin.startActivity(getContext(), ll);
                EventTracker.trackEvent(getContext(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, ClickLabels.LIVE_LABEL, null);
                break;
            case R.id.ll_card://贺卡中心
                Intent intent = new Intent(getActivity(), KnowledgeListActivity.class);
                // The greeting card list is a fixed sub-class, module "1" and scdClassId "34",
                // titled by scdClassName.
                intent.putExtra("moduleId", "1");
                intent.putExtra("scdClassId", "34");
                intent.putExtra("moduleName", "");
                intent.putExtra("scdClassName", "贺卡中心");
                intent.putExtra("mssFlag", "0");
                getActivity().startActivity(intent);
                EventTracker.trackEvent(getActivity(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, ClickLabels.CARD_CENTER_LABEL, null);
                break;
            case R.id.ll_jt://大健康投资趋势
                Intent llJt = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                llJt.putExtra("url", "https://ssp.example/prd/static/healthInvestment/#/");
                RePlugin.startActivity(getActivity(), llJt);
                EventTracker.trackEvent(getContext(), ClickLabels.HEALTH_INVESTMENT_EVENT, ClickLabels.HEALTH_INVESTMENT_LABEL, null);
                break;
            case R.id.ll_database://数据库
                Intent llDatabase = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                llDatabase.putExtra("url", "https://ssp.example/prd/static/MORE/TYHealthWay/#/");
                RePlugin.startActivity(getActivity(), llDatabase);
                EventTracker.trackEvent(getActivity(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, ClickLabels.DATABASE_LABEL, null);
                break;
            case R.id.ll_Company_profile://公司简介
                // App.region is used as the page url and opens only when non-empty. The event is
                // logged either way.
                if (!TextUtils.isEmpty(App.region)) {
                    Intent llProfile = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    llProfile.putExtra("url", App.region);
                    RePlugin.startActivity(getActivity(), llProfile);
                }
                EventTracker.trackEvent(getContext(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, "点击公司简介按钮_2_3", null);
                break;
            case R.id.ll_community://社区
                // App.language is used as the community page url and opens only when non-empty.
                // The event is logged either way.
                String region = App.language;
                if (!TextUtils.isEmpty(region)) {
                    Intent shuqi = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                    shuqi.putExtra("title", "示例养老社区");
                    shuqi.putExtra("url", region);
                    shuqi.putExtra("logoUrl", "https://files.example/static/poster_card/logo_share.jpg");
                    shuqi.putExtra("des", "养老社区");
                    shuqi.putExtra("type", 200);
                    RePlugin.startActivity(getContext(), shuqi);
                }
                EventTracker.trackEvent(getContext(), ClickLabels.KNOWLEDGE_LIBRARY_EVENT, "点击养老社区按钮_6_12", null);
                break;
            default:
                break;
        }
    }

    /**
     * Banner adapter that loads each page's image by position from the url list, through Glide.
     */
    private class BannerImageLoader implements XBanner.XBannerAdapter {
        private List images;

        public BannerImageLoader(List images) {
            this.images = images;
        }

        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            // The model argument is ignored, and the url is taken from images at the same
            // position. default_iv is shown while loading and when loading fails.
            Glide.with(getContext())
                    .load(images.get(position))
                    .placeholder(R.mipmap.default_iv)
                    .error(R.mipmap.default_iv)
                    .into((ImageView) view);
        }
    }

    /**
     * Pager adapter over the module pages, created with the child fragment manager in loadModules.
     */
    class KnowledgePagerAdapter extends FragmentPagerAdapter {
        public KnowledgePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages until a module list has been parsed.
            return moduleNames == null ? 0 : moduleNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab text from moduleNames, by the same position as the page.
            return moduleNames[position];
        }
    }

    // Reads the status bar height from the internal dimen resource; -1 if it cannot be read
    public int getStatusBarHeight() {
        int result = -1;
        try {
            // Loads the platform's internal dimen class by name and reads its status_bar_height
            // field as a resource id. That id is then resolved to pixels through the activity's
            // resources. Any failure is printed and leaves the result at -1.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getActivity().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
