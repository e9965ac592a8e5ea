/*
 * Runs an Android home-screen fragment: a pull-to-refresh list of plan-book items under a header
 * holding a top carousel, a paged grid of function modules, a rotating news strip with a sign-in
 * icon, a branch-company image, a horizontal product row and a second capsule carousel.
 * onCreateView builds the views, registers for EventBus events and starts the loads. Each load
 * subscribes through ApiClient.subscribe2, stores the response in fields in onNext and redraws its
 * section in onCompleted or onError; most failures reuse the one warnDialog. For channel "2" with
 * App.isForeground false (the broadcasting case below), a frame-animated robot flies in and a
 * voice broadcast steps through broadcastList.
 */
package com.symerio.app.main.core;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.stx.xhb.xbanner.XBanner;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.AnnuityB;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.commom.bean.BaseStringBean;
import com.symerio.app.main.commom.bean.BranchCompanyBean;
import com.symerio.app.main.commom.bean.BroadcastInfoBean;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.commom.bean.HasMsg;
import com.symerio.app.main.commom.bean.MainActiveImagesBean;
import com.symerio.app.main.commom.bean.MainPlanBookList;
import com.symerio.app.main.commom.bean.MainXBanner;
import com.symerio.app.main.commom.bean.IsalesOauthChange;
import com.symerio.app.main.commom.bean.MoreBackChange;
import com.symerio.app.main.commom.bean.MoreEditChange;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.commom.bean.NetWorkChange;
import com.symerio.app.main.commom.bean.QueryRobotBean;
import com.symerio.app.main.commom.bean.SignChangeImage;
import com.symerio.app.main.commom.bean.SignEvent;
import com.symerio.app.main.commom.bean.SignIn;
import com.symerio.app.main.commom.bean.SignUtil;
import com.symerio.app.main.commom.bean.TKExpressList;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.FrameAnimator;
import com.symerio.app.main.commom.ui.MyGridView;
import com.symerio.app.main.commom.ui.MyViewPager;
import com.symerio.app.main.commom.ui.NetErrorPopup;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.SpaceHoriItemDecoration;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.commom.ui.UPMarqueeView;
import com.symerio.app.main.function.msc.MSCVoiceBroadcastFunction;
import com.symerio.app.main.function.msc.MSCVoiceBroadcastListener;
import com.symerio.app.main.module.home.guest.GuestCenterRecyclerViewHorizontalAdapter;
import com.symerio.app.main.module.home.guest.activity.GetCustomActivity;
import com.symerio.app.main.module.home.guest.activity.HotProductActivity;
import com.symerio.app.main.module.home.guest.activity.MainInterViewActivity;
import com.symerio.app.main.module.home.guest.activity.MainInterViewUploadActivity;
import com.symerio.app.main.module.home.guest.bean.GetQRCodeBean;
import com.symerio.app.main.module.home.guest.bean.GuestAreaBean;
import com.symerio.app.main.module.home.guest.bean.GuestBusinessBean;
import com.symerio.app.main.module.home.guest.bean.GuestBusinessNoticeRequest;
import com.symerio.app.main.module.home.guest.bean.GuestBusinessRequest;
import com.symerio.app.main.module.home.guest.bean.GuestMainRequest;
import com.symerio.app.main.module.knowledge.KnowledgeLibraryActivity;
import com.symerio.app.main.module.me.SuggestionFeedbackActivity;
import com.symerio.app.main.module.me.util.PermissionCallback;
import com.symerio.app.main.module.me.util.PermissionRequester;
import com.symerio.app.main.module.me.bean.InformationUrl;
import com.symerio.app.main.module.msg.listener.CompleteListener;
import com.symerio.app.main.module.msg.chird.ContractRemindActivity;
import com.symerio.app.main.module.msg.chird.LoanRemindActivity;
import com.symerio.app.main.module.msg.chird.RenewalRemindActivity;
import com.symerio.app.main.module.msg.chird.VisitRemindActivity;
import com.symerio.app.main.permission.PermissionModules;
import com.symerio.app.main.permission.more.MainViewPagerAdapter;
import com.symerio.app.main.permission.more.ModuleGridAdapter;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.adapter.BusinessPlanAdapter;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.Base64PlanBook;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.MsgUtil;
import com.symerio.app.main.utils.ScreenUtils;
import com.symerio.app.main.utils.SearchInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements MSCVoiceBroadcastListener so voiceBroadcast can report each finished or failed
 * utterance back here. Implements CompleteListener so MsgUtil, which onCreateView registers this
 * fragment with, can ask for the news strip to be reloaded through onComplete.
 */
public class MainFragment extends BaseFragment implements MSCVoiceBroadcastListener, CompleteListener {

    @BindView(R.id.rl_plan_more)
    RelativeLayout rlPlanMore;
    List extraList = new ArrayList();
    private XListView listView;
    /**
     * Container for the product row; loadGuestAreas shows it only when the server returns at least
     * one item.
     */
    private LinearLayout guestContainer;
    private RecyclerView guestRecyclerView;
    private View guestLineView;
    private RelativeLayout guestLayout;
    /**
     * 业务数据
     */
    //适配器
    BusinessPlanAdapter adapter;
    //页数
    private int pageNum = 1;
    /**
     * Plan-book items accumulated page by page: each successful load appends and only onRefresh
     * clears it. The list's item click reads entry position - 2. pageNum (1-based) and totalPages
     * go with it: onLoadMore asks for another page only while pageNum stays within totalPages.
     */
    List<BaseBusiness> businessList = new ArrayList<>();
    //总页数
    private double totalPages;
    private App app;
    //功能模块ViewPager
    private MyViewPager functionViewPager;
    //banner广告图
    private XBanner headerBanner;
    private LinearLayout moreLayout;
    //页面指示器容器
    private LinearLayout pointLayout;
    //页面指示器
    private ImageView[] pointImages;
    //功能模块总页数
    private int pageCount;
    //显示页面视图
    private List<View> pageViews;
    private List<ModuleGridAdapter> pageAdapters;
    private ImageView helpImage;
    //顶部机器人区域
    private FrameLayout kangkangLayout;
    /**
     * The fly animation starts from this icon's centre. A tap opens the robot activity.
     * checkRobot, or the first red-dot response in the broadcasting case, makes it visible when
     * the server reports a robot.
     */
    private ImageView smallRobotImage;
    /**
     * Shown in place of kangkangImage after scheduleKangkangHide fires or a finger drag hides the
     * robot. Tapping it shows kangkangImage again and schedules another hide five seconds later.
     */
    private ImageView pabianImage;
    private ImageView kangkangImage;
    private ImageView zhayanImage;
    private ImageView yunImage;
    /**
     * Shows the title of the broadcast item being spoken; an item of type "5" switches its text to
     * the red colour.
     */
    private TextView yunText;
    private FrameLayout yunLayout;
    /**
     * A tap skips to the next broadcast item, or ends the broadcast when the last one is playing,
     * the same way onVoiceBroadcastCompleted does.
     */
    private ImageView closeVoiceImage;
    /**
     * earImage and soundwaveImage replace each other on tap: the ear turns the speakerphone on and
     * starts the soundwave frames, and the soundwave turns the speakerphone off again.
     */
    private ImageView earImage;
    private ImageView soundwaveImage;
    /**
     * Badge for the count returned by loadVoiceBroadcastIdle; hidden when the count is 0.
     */
    private TextView redDotText;
    //标题文本
    public TextView titleText;
    /**
     * Its background is swapped between the before, after, gold-point and news frame animations by
     * updateSignAnimation and the play methods. Taps pass the current signState to onSignClick.
     */
    private ImageView signImage;
    //标题布局
    LinearLayout titleLayout;
    RelativeLayout titleBgLayout;
    public LinearLayout titleLinearLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String tag = MainFragment.class.getSimpleName();
    private boolean loaded = false;
    //如果为true停止播放动画
    private boolean isDestroyed = false;
    //为true时滑动列表收起机器人
    private boolean isIdle = false;
    //是否已经请求过小红点
    private boolean redDotRequested = false;
    //第一次检查机器人状况
    private boolean firstRobotCheck = true;

    //列表停止滚动时的位置
    private int scrollPosition;
    /**
     * Stays null until initAudio runs, which happens only after a voice broadcast with at least
     * one item has loaded. onVoiceBroadcastCompleted and onDestroy check for null before restoring
     * normal mode.
     */
    public AudioManager audioManager;
    /**
     * Shared broadcast instance. loadVoiceBroadcast sets this fragment as its listener, and
     * onDestroy destroys it in the broadcasting case.
     */
    private MSCVoiceBroadcastFunction voiceBroadcast = MSCVoiceBroadcastFunction.getInstance();
    /**
     * Index of the item being spoken. totalVoiceCount is the last index (size - 1), not the size,
     * so currentVoiceIndex < totalVoiceCount means another item remains. With three items
     * totalVoiceCount is 2: completions move the index from 0 to 1 to 2, and the next completion
     * ends the broadcast.
     */
    private int currentVoiceIndex;
    private int totalVoiceCount;
    /**
     * Each newly built animation replaces the field's reference to the previous one for that
     * image; the start methods further down only construct them.
     */
    private FrameAnimator kangkangStartAnim;
    private FrameAnimator kangkangIdleAnim;
    private FrameAnimator kangkangRepeatAnim;
    private FrameAnimator zhayanAnim;
    private FrameAnimator earAnim;
    private FrameAnimator soundwaveAnim;
    private FrameAnimator yunAnim;
    /**
     * Built over the fly path in playFlyAnimation. pathPosition is a reused two-element x/y buffer
     * that getPosTan fills on every animation frame.
     */
    private PathMeasure pathMeasure;
    private float[] pathPosition = new float[2];
    //动画
    private AnimationDrawable signBeforeAnim;
    private AnimationDrawable signAfterAnim;
    private AnimationDrawable goldPointAnim;
    private AnimationDrawable guestFaceAnim;
    /**
     * Set to 1 after the server confirms the sign-in and to 2 when not signed in or the status
     * query failed. Set to 3 while the gold-point frames show. It is still 0 before any of these,
     * and onSignClick ignores 0.
     */
    private int signState;
    private ImageView branchCompanyImage;
    private LinearLayout companyLayout;

    /**
     * Replaced, not merged, by each successful branch-company load and reset by onRefresh;
     * openBranchCompany signs its timestamp.
     */
    BranchCompanyBean.InfoBean branchInfo = new BranchCompanyBean.InfoBean();

    /**
     * These three come from the sticky SignEvent in changeSignStatus. hasSignIcon decides whether
     * the server is asked for sign-in status, isGoldPoint chooses the gold-point frames otherwise,
     * and signJumpUrl is the page openSignWebPage opens.
     */
    private boolean hasSignIcon = false;
    private String signJumpUrl = "";
    private boolean isGoldPoint = false;
    //快报
    private AnimationDrawable tkkbAnim;
    private LinearLayout tkkbLayout;
    /**
     * Replaced by the list from each successful news response, so a row's click handler reads
     * whichever list is current when the tap happens.
     */
    private List<TKExpressList.InfoBean.ListBean> tkExpressList = new ArrayList<>();
    /**
     * One inflated row per news item, handed to marqueeView. It is cleared together with
     * tkExpressList when a successful response arrives, before showTkExpressItems rebuilds it.
     */
    List<View> tkkbViews = new ArrayList<>();
    private UPMarqueeView marqueeView;
    List pageList = new ArrayList();
    //机器人是否显示
    private boolean robotShowing = false;
    /**
     * Stays null until the top-carousel request succeeds and is set back to null on a failed
     * response; the carousel's click handler ignores taps while it is null.
     */
    private List<MainXBanner.InfoBean> headerBannerInfos = null;
    private XBanner.c bannerAdapter;
    private XBanner jnBanner;
    private FrameLayout jnBannerLayout;
    /**
     * Modules per grid page for buildFunctionPages. The plan-book request sends its own page size
     * of 10 and does not read this field.
     */
    private int pageSize = 10;
    private View paddingView;
    /**
     * The single alert dialog shared by the failure handlers. Each handler shows it again with the
     * verify layout, sets the message text and rebinds the confirm button to dismiss it.
     * checkAgentBusiness reuses it with a different layout.
     */
    private ProportionalDialog warnDialog;
    /**
     * The sign-in success dialog; messageHandler dismisses it on a what of 2, sent 2000 ms after
     * it opens.
     */
    private Dialog dialog;
    /**
     * guestAreaList and branchInfoList are only ever appended to by their loaders, so onRefresh
     * clears them first; otherwise every pull would add the same items again.
     */
    List<GuestAreaBean.InfoBean> guestAreaList = new ArrayList<>();
    List<BranchCompanyBean.InfoBean.BranchInfoListBean> branchInfoList = new ArrayList<>();
    /**
     * Replaced by the list in each successful broadcast response and read by index as the
     * broadcast advances.
     */
    List<BroadcastInfoBean.Info.InfoBean> broadcastList = new ArrayList<>();
    /**
     * At most one network-error popup exists at a time: popupNetWorkWindow dismisses and drops
     * this one before deciding whether to show a new one.
     */
    NetErrorPopup popupWindow;
    /**
     * Preferences file "autoLogin". Its yinbao_change_staffnumber flag decides whether agentInfo
     * strings use the receipt number with flag 1 or the staff number with flag 0.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * 动画资源集合
     */
    private int[] animationArrayIds = {
            R.array.animation1, R.array.animation2, R.array.animation3,
            R.array.animation4, R.array.animation5, R.array.animation6,
            R.array.daiyun, R.array.Interval, R.array.huishou, R.array.yun,
            R.array.Handsetmode, R.array.Outputmode, R.array.zhayan
    };
    /**
     * Receives onRequestPermissionsResult, so the scan button's callback learns whether every
     * requested permission was granted.
     */
    private PermissionRequester permissionHelper;
    //活动图片
    private List<String> activeImages;
    private BaseBusiness currentBusiness = null;
    //展业证提示下次是否继续弹出
    private Boolean noticeNextTime = true;
    /**
     * 下拉刷新的监听事件
     */
    private XListView.XListViewListener refreshListener = new XListView.XListViewListener() {

        // Clears the appended list and shows it empty, then resets pageNum to 1 before reloading,
        // so new pages do not stack on old ones. Reloads plan books, product row, branch company,
        // both carousels and the sign icon; the news strip and the function grid are not reloaded
        // here. adapter is non-null because onCreateView ran updateListView first.
        @Override
        public void onRefresh() {
            DebugLog.log("devD", "刷新了");
            // 重载数据
            businessList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            loadPlanBookList();
            guestAreaList.clear();
            loadGuestData();
            branchInfo = new BranchCompanyBean.InfoBean();
            branchInfoList.clear();
            loadBranchCompany();
            loadMainBanners();
            loadCapsuleBanner();
            updateSignAnimation();
        }

        // pageNum is incremented before the check. With totalPages 3 and pageNum 2, the call asks
        // for page 3. A later call moves pageNum to 4, which exceeds 3, and sends no request.
        @Override
        public void onLoadMore() {
            DebugLog.log("devD", "加载了");
            pageNum++;
            if (pageNum <= totalPages) {
                loadPlanBookList();
            }
        }
    };
    /**
     * Capsule-carousel entries, refilled in step with bannerUrls by showJnBanner so a click
     * position indexes the entry whose image is showing.
     */
    private List<MainXBanner.InfoBean> bannerInfos = new ArrayList<>();
    //活动图片加载完成
    private boolean hasActiveImages = false;
    //功能模块加载成功
    private boolean hasFunctionPages = false;
    //已应用活动图片
    private boolean hasAppliedActiveImages = false;

    /**
     * Order matters here. The header must exist before EventBus registration, because the sticky
     * SignEvent is delivered at once and its handler draws on signImage. updateListView must
     * create the adapter before onRefresh can notify it. The broadcasting case loads its broadcast
     * and takes robot visibility from the first red-dot response; every other case calls
     * checkRobot.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // From API 19 onward the status bar is made translucent so the layout draws under it;
        // titleText is later sized to the status-bar height to keep the title clear of it.
        if (Build.VERSION.SDK_INT > 18) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        permissionHelper = new PermissionRequester();
        View main = inflater.inflate(R.layout.fragment_main, container, false);
        main.findViewById(R.id.iv_main_scan).setOnClickListener(clickListener);
        main.findViewById(R.id.tv_search).setOnClickListener(clickListener);

        signFab = (FloatingActionButton) main.findViewById(R.id.fabtn_sign);
        signFab.setOnClickListener(clickListener);

        kangkangImage = (ImageView) main.findViewById(R.id.iv_kangkang);
        zhayanImage = (ImageView) main.findViewById(R.id.iv_kangkang_zhayan);
        yunImage = (ImageView) main.findViewById(R.id.iv_yun);
        yunText = (TextView) main.findViewById(R.id.tv_yun);
        yunLayout = (FrameLayout) main.findViewById(R.id.fl_yun);
        closeVoiceImage = (ImageView) main.findViewById(R.id.iv_close_voice);
        earImage = (ImageView) main.findViewById(R.id.iv_ear);
        soundwaveImage = (ImageView) main.findViewById(R.id.iv_soundwave);
        redDotText = (TextView) main.findViewById(R.id.tv_activityreddot_count);

        helpImage = (ImageView) main.findViewById(R.id.iv_help);
        helpImage.setOnClickListener(clickListener);

        kangkangLayout = (FrameLayout) main.findViewById(R.id.fl_kangkang);
        smallRobotImage = (ImageView) main.findViewById(R.id.iv_small_kk);
        smallRobotImage.setOnClickListener(clickListener);

        pabianImage = (ImageView) main.findViewById(R.id.iv_pabian);
        pabianImage.setOnClickListener(clickListener);

        titleLayout = (LinearLayout) main.findViewById(R.id.ll_title);
        titleBgLayout = (RelativeLayout) main.findViewById(R.id.rl_title_bg);
        titleLinearLayout = (LinearLayout) main.findViewById(R.id.frag_main_title_ll);
        //listView
        listView = (XListView) main.findViewById(R.id.main_xlistview);
        // Registers this fragment with MsgUtil, which calls onComplete to have the news strip
        // reloaded.
        MsgUtil.getInstance().setOnIUpdateTKKB(this);
        // 开启加载更多的功能
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // 监听下拉和上啦的操作
        listView.setXListViewListener(refreshListener);
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        // Runs before any data arrives, installing the adapter and the footer state for an empty
        // list.
        updateListView();
        initHeaderView();
        warnDialog = new ProportionalDialog(getActivity());

        // The field initializer already creates a Timer; this covers a view recreated after
        // onDestroyView cancelled the timer and set it to null.
        if (timer == null) {
            timer = new Timer();
        }
        app = App.getInstance();
        // Unregistered in onDestroyView. This must follow initHeaderView because registering
        // delivers the latest sticky SignEvent immediately, and changeSignStatus touches
        // signImage.
        EventBus.getDefault().register(this);
        titleText = (TextView) main.findViewById(R.id.frag_main_tv);
        titleText.setHeight(getStatusBarHeight());
        loadMainBanners();
        // Only the broadcasting case leaves isIdle false. It becomes true once the broadcast list
        // turns out empty or the broadcast ends, and until then a drag does not hide the robot.
        if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
            loadVoiceBroadcast();
        } else {
            isIdle = true;
        }
        loadPlanBookList();
        // The broadcasting case skips this request because loadPlanBookList's red-dot query reads
        // the same endpoint and applies robot visibility on its first response.
        if (!"2".equals(App.currentUser.getChannel()) || App.isForeground) {
            checkRobot();
        }


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible position is saved each time scrolling stops, so updateListView
                // can return to it after swapping in a new adapter.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPosition = listView.getFirstVisiblePosition();
                }
                //手指滑动列表时收起机器人
                if (scrollState == 1 && isIdle) {
                    // scrollState 1 is SCROLL_STATE_TOUCH_SCROLL: a finger drag hides the full
                    // robot and shows the small pabian image, but only once isIdle is set.
                    kangkangImage.setVisibility(View.GONE);
                    pabianImage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title fades in as the top carousel scrolls off. Take a carousel 500 px tall.
                // With its top at 100, alpha is 0. At -25 the title bar gets a fixed 0.9 while
                // background and text get 25 / 500 = 0.05. At -250 all three get 0.5. Past -500
                // all three are 1.
                int[] location = new int[2];
                headerBanner.getLocationOnScreen(location);
                if (location[1] < -headerBanner.getHeight()) {
                    titleLinearLayout.setAlpha(1);
                    titleBgLayout.setAlpha(1);
                    titleText.setAlpha(1);
                } else if (location[1] < -50) {
                    float rate = (0 - location[1]) / (headerBanner.getHeight() * 1.0f);
                    titleLinearLayout.setAlpha(rate);
                    titleBgLayout.setAlpha(rate);
                    titleText.setAlpha(rate);
                } else if (location[1] <= 0) {
                    float rate = (0 - location[1]) / (headerBanner.getHeight() * 1.0f);
                    titleLinearLayout.setAlpha(0.9f);
                    titleBgLayout.setAlpha(rate);
                    titleText.setAlpha(rate);
                } else {
                    titleLinearLayout.setAlpha(0);
                    titleBgLayout.setAlpha(0);
                    titleText.setAlpha(0);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 are header rows, so item n of businessList is at position n +
                // 2.
                if (position < 2) return;
                BaseBusiness infoBean = businessList.get(position - 2);
                String planbookId = infoBean.getId();
                String url = infoBean.getUrl();
                // Channel "4" opens the product page directly. A URL containing "noShare" goes to
                // the plain H5 page; any other goes to the older web view with the item's title,
                // risk code, content, image, id and type 1000. The tap is tracked with the
                // plan-book id.
                if (("4").equals(App.currentUser.getChannel())) {
                    DebugLog.log("devF_tag", "infoBean.url===>" + infoBean.getUrl());
                    if (!TextUtils.isEmpty(infoBean.getUrl()) && infoBean.getUrl().contains("noShare")) {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        intent.putExtra("url", infoBean.getUrl());
                        RePlugin.startActivity(getActivity(), intent);
                    } else {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                        intent.putExtra("type", 1000);
                        intent.putExtra("is_hot_recommend_product", true);
                        intent.putExtra("title", infoBean.getTitle());
                        intent.putExtra("riskCode", infoBean.getRiskCode());
                        intent.putExtra("content", infoBean.getContent());
                        intent.putExtra("url", infoBean.getUrl());
                        intent.putExtra("imgUrl", infoBean.getImgUrl());
                        intent.putExtra("id", infoBean.getId());
                        RePlugin.startActivity(getActivity(), intent);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("prospectusId", planbookId);
                    EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, ClickLabels.PLAN_BOOK_CLICK, map);
                } else {
                    // Other channels open a signed plan-book page. agentInfo is
                    // channel_branchType_flag_department_null_null_null_number, with each empty
                    // part written as the text "null". Channel "1", an empty branch type, org code
                    // "86" and staff number "A1" with the flag off give
                    // "1_null_0_86_null_null_null_A1".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("fromId", "isales_a");

                        String channel;
                        String branchType;
                        String department;

                        if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                            channel = "null";
                        } else {
                            channel = App.currentUser.getChannel();
                        }
                        if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                            branchType = "null";
                        } else {
                            branchType = App.currentUser.getBranchType();
                        }
                        if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                            department = "null";
                        } else {
                            department = App.currentUser.getOrgCode();
                        }
                        if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                            jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                        } else {
                            jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                        }

                        jsonObject.put("planbookId", planbookId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON is encoded with URL-safe Base64 as param and signed. If the item
                    // URL contains "proId=", the text after it is signed too, so "...?proId=P9"
                    // adds proId "P9". param and token are joined with "&", so the item URL is
                    // expected to carry a query already.
                    String param1 = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
                    ArrayList<KeyValue> list1 = new ArrayList<>();
                    list1.add(new KeyValue("param", param1));
                    if (!TextUtils.isEmpty(url) && url.contains("proId=")) {
                        String proId = url.split("proId=")[1];
                        list1.add(new KeyValue("proId", proId));
                    }
                    final String token = SignUtils.sign(list1);
                    String willUrl = url + "&param=" + param1 + "&token=" + token;
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", willUrl);
                    RePlugin.startActivity(getActivity(), intent);
                    EventTracker.onEvent(getContext(), ClickLabels.MAIN_PAGE, ClickLabels.PLAN_BOOK_CLICK, null);
                }

            }
        });

        unbinder = ButterKnife.bind(this, main);
        // Marks the app ready. A plugin module name stored before this point is cleared first, so
        // it is opened only once, and is then opened through PermissionModules.
        App.setReady(true);
        String pendingModuleName = App.getCurrentPlugin();
        if (!TextUtils.isEmpty(pendingModuleName)) {
            App.setCurrentPlugin(null);
            PermissionModules.startIsalesOauthActivity(getContext(), pendingModuleName, false);
        }
        // The two loads are independent. The grid built in initHeaderView receives the activity
        // images through the hasFunctionPages / hasActiveImages handshake, whichever side finishes
        // first.
        loadMoreFunctions();
        loadActiveImages();
        return main;
    }


    /**
     * 查询更多功能模块配置
     */
    private void loadMoreFunctions() {
        // On success the server's module list is handed to PermissionModules for the
        // more-functions screen; the grid on this page is not rebuilt here. A non-"0" code shows
        // the server description in warnDialog.
        ApiClient.subscribe2(ApiClient.isalesApi().getMoreFunctions(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("devC", "更多功能completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devC", "更多功能error:" + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((MoreFunctionsBean) object);
            }

            private void handleResponse(MoreFunctionsBean bean) {
                DebugLog.log("devC", "更多功能:" + bean.toString());
                switch (bean.getRspCode()) {
                    case "0":
                        MoreFunctionsBean.InfoBean info = bean.getInfo();
                        if (info != null) {
                            PermissionModules.setFunctionMoudleMoreBeanList(info.getModuleList());
                        }
                        break;
                    default:   //请求失败
                        if (warnDialog != null) {
                            warnDialog.showCentered(R.layout.dialog_verify);
                            TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                            dialogContent.setText(bean.getRspDesc());
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    warnDialog.dismiss();
                                }
                            });
                        }
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Marks the images applied only when pages exist to
     * receive them, so a call before buildFunctionPages leaves hasAppliedActiveImages false and
     * lets the later build apply them.
     */
    private void dispatchActiveImages(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() == 0) return;
        if (pageAdapters != null) {
            hasAppliedActiveImages = true;
            for (ModuleGridAdapter adapter : pageAdapters) {
                adapter.setImageUrls(imageUrls);
            }
        }
    }

    /**
     * onNext only stores the list. onCompleted sets hasActiveImages and applies the images if the
     * grid exists and has not had them yet; if the grid is built later, buildFunctionPages sees
     * hasActiveImages and applies them itself. onError sets neither flag, and the grid then gets
     * no images.
     */
    private void loadActiveImages() {
        ApiClient.subscribe2(ApiClient.isalesApi().getActiveImages(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("devC", "首页十张活动图片completed");
                hasActiveImages = true;
                if (!hasAppliedActiveImages && hasFunctionPages) {
                    dispatchActiveImages(activeImages);
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devC", "首页十张活动图片error:" + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((MainActiveImagesBean) object);
            }

            private void handleResponse(MainActiveImagesBean bean) {
                DebugLog.log("devC", "首页十张活动图片:" + bean.toString());
                switch (bean.getRspCode()) {
                    case "0":
                        MainActiveImagesBean.InfoBean info = bean.getInfo();
                        if (info != null) {
                            activeImages = info.getFunctionImageList();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 全局网络状态监听
     *
     * @param netWorkChange 网络状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupNetWorkWindow(NetWorkChange netWorkChange) {
        // Closes any popup already showing, so at most one exists. A new one, anchored to
        // titleLayout, is shown only when the event reports no connection; a reconnect event just
        // closes the old one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (!netWorkChange.isConnected()) {
            popupWindow = new NetErrorPopup(getActivity());
            popupWindow.showAnchored(titleLayout);
        }
    }

    /**
     * 刷新列表
     */
    private void updateListView() {
        // Called after every plan-book load, whether or not it succeeded. Loading more is switched
        // off when fewer than 10 items are held or pageNum equals totalPages. With 25 items
        // totalPages is 3, so after page 3 the footer shows the no-more text; with 8 items on page
        // 1 it switches off at once. A new adapter replaces the old one each time.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        if (businessList.size() < 10 || pageNum == totalPages) {
            listView.setFooterText("没有更多了");
            listView.setPullLoadEnable(false);
        }

        listView.stopRefresh();
        listView.stopLoadMore();
        listView.resetState();
        adapter = new BusinessPlanAdapter(getContext(), businessList);
        listView.setAdapter(adapter);
        listView.setSelection(scrollPosition);
    }

    /**
     * Sent when returning from the more-functions screen; each page's adapter refreshes its
     * new-item flags. Ignored while no grid pages exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreBack(MoreBackChange moreBackChange) {
        if (!moreBackChange.isBack()) return;
        if (pageAdapters == null) return;
        for (ModuleGridAdapter adapter : pageAdapters) {
            adapter.refreshNewFlags();
        }
    }

    /**
     * When the more screen reports an edit, the grid is rebuilt from PermissionModules' current
     * main list plus a trailing more cell, as in initHeaderView. A null list leaves the old grid
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreEdit(MoreEditChange moreChange) {
        if (moreChange.isEdit()) {
            List<FunctionMoudleBean> list = PermissionModules.getFunctionMoudleMainBeanList();
            List<FunctionMoudleBean> newList = new ArrayList<>();
            if (list != null) {
                for (FunctionMoudleBean bean : list) {
                    newList.add((FunctionMoudleBean) bean.clone());
                }
                FunctionMoudleBean moreModuleBean = new FunctionMoudleBean();
                // An otherwise empty bean with this resource path is appended as the last cell,
                // after the cloned modules.
                moreModuleBean.setResourcePath("/" + "$" + "$" + "$" + "$");
                newList.add(moreModuleBean);
                buildFunctionPages(newList);
                moreLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isalesOauth(IsalesOauthChange change) {
        // the grant screen's target, to be opened in the app
        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
        intent.putExtra("url", change.getUrl());
        RePlugin.startActivity(getActivity(), intent);
    }

    /**
     * 查询是否显示机器人
     */
    private void checkRobot() {
        // Both outcomes hide kangkangLayout. A "true" hasRobot shows the small robot icon, hides
        // the help icon and binds the robot clicks, which also schedules the fly-in; any other
        // value shows the help icon instead. onError leaves the header as it was.
        DebugLog.log("devB", "IsShowRobot");
        ApiClient.subscribe2(ApiClient.isalesApi().queryRobot(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object object) {
                handleResponse((QueryRobotBean) object);

            }
            private void handleResponse(QueryRobotBean queryRobotBean){
                if ("true".equals(queryRobotBean.getInfo().getHasRobot())) {
                    kangkangLayout.setVisibility(View.GONE);
                    smallRobotImage.setVisibility(View.VISIBLE);
                    helpImage.setVisibility(View.GONE);
                    bindRobotClicks();
                } else {
                    kangkangLayout.setVisibility(View.GONE);
                    smallRobotImage.setVisibility(View.GONE);
                    helpImage.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 绑定机器人及语音播报相关的点击事件
     */
    private void bindRobotClicks() {
        // Tapping either the robot or its blinking overlay opens the robot page.
        kangkangImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRobotPage();
            }
        });
        zhayanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRobotPage();
            }
        });

        // Waits for the next layout pass, so that the window positions and sizes playFlyAnimation
        // reads come from laid-out views. The listener removes itself first, so the fly-in plays
        // once per binding.
        kangkangLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                kangkangLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                playFlyAnimation();
            }
        });

        earImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earImage.setVisibility(View.GONE);
                soundwaveImage.setVisibility(View.VISIBLE);
                // setSpeakerphoneOn(true) moves speech from the earpiece, where initAudio routed
                // it, to the loudspeaker.
                audioManager.setSpeakerphoneOn(true);
                startSoundwaveAnimation(loadAnimationIds(animationArrayIds[11]));
            }
        });
        soundwaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earImage.setVisibility(View.VISIBLE);
                soundwaveImage.setVisibility(View.GONE);
                audioManager.setSpeakerphoneOn(false);
            }
        });
        closeVoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("devB", "语音播报 currentNumber = " + currentVoiceIndex + "  totalNumber = " + totalVoiceCount);
                // Same step as onVoiceBroadcastCompleted: move to the next item and speak it, or
                // finish the broadcast when the last index was playing.
                if (currentVoiceIndex < totalVoiceCount) {
                    ++currentVoiceIndex;
                    String broadcastContent = broadcastList.get(currentVoiceIndex).getTitle();
                    if ("5".equals(broadcastList.get(currentVoiceIndex).getType())) {
                        yunText.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                    }
                    yunText.setText(broadcastContent);
                    voiceBroadcast.startPlay(broadcastContent);
                } else {
                    onVoiceBroadcastCompleted();
                }
            }
        });
    }

    /**
     * 打开机器人webview或native
     */
    private void openRobotPage() {
        // The broadcasting case opens a fixed H5 page with hasTitle=y; every other case opens the
        // robot activity in the policy plugin. Both are tracked under the same label.
        if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
            intent.putExtra("url", "https://ssp.insurer.example/prd/static/huoke/activityElectronicLog/#/?hasTitle=y");
            RePlugin.startActivity(getActivity(), intent);
        } else {
            Intent intent = RePlugin.createIntent("app.policy", "com.symerio.app.policy.commom.robot.activity.TkRobotActivity");
            RePlugin.startActivity(getActivity(), intent);
        }
        EventTracker.onEvent(getContext(), ClickLabels.MAIN_PAGE, "动画按钮点击_release_49_0", null);
    }

    /**
     * Chooses the robot's opening animation. Broadcasting with items: start frames (index 8) then
     * blink frames (12) on zhayanImage, while the cloud frames (9) end by showing the bubble,
     * close and ear buttons and the ear frames (10). Broadcasting with none: hide those views,
     * mark idle, idle loop after 1 s. Otherwise: entry frames (6) on kangkangImage, idle loop 3 s
     * after they end.
     */
    private void startAnimationSequence() {
        if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
            if (broadcastList != null && broadcastList.size() > 0) {
                kangkangStartAnim = new FrameAnimator(zhayanImage, loadAnimationIds(animationArrayIds[8]), 120, false);
                DebugLog.log("devB", "播报内容 = " + broadcastList.toString());
                kangkangStartAnim.setListener(new FrameAnimator.AnimationListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        // A delay of 0 posts the next step to the end of the main thread's queue
                        // instead of running it inside the finish callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    zhayanAnim = new FrameAnimator(zhayanImage, loadAnimationIds(animationArrayIds[12]), 400, true);
                                }
                            }
                        }, 0);
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
                yunAnim = new FrameAnimator(yunImage, loadAnimationIds(animationArrayIds[9]), 120, false);
                yunAnim.setListener(new FrameAnimator.AnimationListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    yunImage.setVisibility(View.GONE);
                                    yunLayout.setVisibility(View.VISIBLE);
                                    closeVoiceImage.setVisibility(View.VISIBLE);
                                    earImage.setVisibility(View.VISIBLE);
                                    startEarAnimation(loadAnimationIds(animationArrayIds[10]));
                                }
                            }
                        }, 0);
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
            } else {
                DebugLog.log("devB", "播报内容为空 = " + String.valueOf(broadcastList));
                zhayanImage.setVisibility(View.GONE);
                yunLayout.setVisibility(View.GONE);
                yunImage.setVisibility(View.GONE);
                isIdle = true;
                kangkangImage.setVisibility(View.VISIBLE);
                // isIdle is set before the robot appears, so a drag during these first seconds can
                // already tuck it away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed) {
                            scheduleKangkangHide();
                            startKangkangAnimation(loadAnimationIds(animationArrayIds[7]));
                        }
                    }
                }, 1000);
            }
        } else {
            kangkangStartAnim = new FrameAnimator(kangkangImage, loadAnimationIds(animationArrayIds[6]), 120, false);
            kangkangStartAnim.setListener(new FrameAnimator.AnimationListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed) {
                                scheduleKangkangHide();
                                startKangkangAnimation(loadAnimationIds(animationArrayIds[7]));
                            }
                        }
                    }, 3000);
                }

                @Override
                public void onRepeat() {
                }
            });
        }
    }

    /**
     * Flies a temporary robot image from the small icon to kangkangLayout. Coordinates are
     * relative to the decor view it is added to: the start is the icon's centre, the end one fifth
     * across kangkangLayout's top edge. With the icon centred at (980, 120) and the layout at (40,
     * 300), width 500, it follows a quadratic curve from (980, 120) to (140, 300), pulled toward
     * the control point (100, 120).
     */
    public void playFlyAnimation() {
        final ImageView flyImage = new ImageView(getActivity());
        flyImage.setImageResource(R.mipmap.kk_1);
        flyImage.setScaleType(ImageView.ScaleType.MATRIX);
        //获取装饰布局
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        decorView.addView(flyImage);

        int decorViewCoords[] = new int[2];
        decorView.getLocationInWindow(decorViewCoords);

        int smallRobotCoords[] = new int[2];
        smallRobotImage.getLocationInWindow(smallRobotCoords);

        int kangkangLayoutCoords[] = new int[2];
        kangkangLayout.getLocationInWindow(kangkangLayoutCoords);

        float startX = smallRobotCoords[0] - decorViewCoords[0] + smallRobotImage.getWidth() / 2;
        float startY = smallRobotCoords[1] - decorViewCoords[1] + smallRobotImage.getHeight() / 2;

        float endX = kangkangLayoutCoords[0] - decorViewCoords[0] + kangkangLayout.getWidth() / 5;
        float endY = kangkangLayoutCoords[1] - decorViewCoords[1];


        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(100, startY, endX, endY);

        pathMeasure = new PathMeasure(path, false);

        // The animated value is a distance along the curve, from 0 to its full length. With the
        // linear interpolator the image moves at constant speed for 1500 ms, and getPosTan turns
        // each distance into a point.
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, pathPosition, null);
                flyImage.setTranslationX(pathPosition[0]);
                flyImage.setTranslationY(pathPosition[1]);
            }
        });
        objectAnimator.start();
        // Adding the end listener after start() still works: the animation runs over later frames
        // and cannot end during this call.
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Removes the temporary image and reveals the real robot: the blinking overlay in
                // the broadcasting case, kangkangImage otherwise. The animation sequence starts
                // one second later.
                decorView.removeView(flyImage);
                kangkangLayout.setVisibility(View.VISIBLE);
                if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
                    zhayanImage.setVisibility(View.VISIBLE);
                } else {
                    yunLayout.setVisibility(View.GONE);
                    kangkangImage.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed) {
                            startAnimationSequence();
                        }
                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * nextInt(6) returns 0 to 5 with equal odds, each picking one of the first six animation
     * arrays; the default branch cannot be reached. The chosen animation ends by restarting the
     * idle loop three seconds later, whose end calls back here, so the robot keeps cycling until
     * isDestroyed is set.
     */
    private void playRandomAnimation() {
        int num = new Random().nextInt(6);
        Log.e("num", num + "");
        switch (num) {
            case 0:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[0]));
                break;
            case 1:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[1]));
                break;
            case 2:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[2]));
                break;
            case 3:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[3]));
                break;
            case 4:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[4]));
                break;
            case 5:
                startKangkangRepeatAnimation(loadAnimationIds(animationArrayIds[5]));
                break;
            default:
                break;
        }
    }

    /**
     * This and startSoundwaveAnimation only construct the FrameAnimator for their image and keep
     * it in a field, with no finish listener, so nothing is chained after them.
     */
    private void startEarAnimation(int[] animationIds) {
        earAnim = new FrameAnimator(earImage, animationIds, 120, true);
    }

    private void startSoundwaveAnimation(int[] animationIds) {
        soundwaveAnim = new FrameAnimator(soundwaveImage, animationIds, 400, true);
    }

    /**
     * Idle loop: each run of the idle frames ends by starting one random animation, unless the
     * fragment has been destroyed.
     */
    private void startKangkangAnimation(int[] animationIds) {
        kangkangIdleAnim = new FrameAnimator(kangkangImage, animationIds, 120, false);
        kangkangIdleAnim.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (!isDestroyed) {
                    playRandomAnimation();
                }
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * Sticky with POSTING delivery: the latest SignEvent reaches this fragment as soon as it
     * registers in onCreateView, and again whenever a new one is posted. The sign icon is redrawn
     * from the new flags each time.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void changeSignStatus(SignEvent signEvent) {
        signJumpUrl = signEvent.getButtonJumpUrl();
        hasSignIcon = signEvent.isHasIcoOrNot();
        isGoldPoint = signEvent.isGoldPoint();
        updateSignAnimation();
    }

    /**
     * 播放签到前序列帧动画
     */
    private void playSignBeforeAnimation() {
        // Stops the after-sign frames if they are running, then sets the before-sign drawable;
        // getBackground returns the drawable just set, which is then started.
        if (signAfterAnim != null && signAfterAnim.isRunning()) {
            signAfterAnim.stop();
        }
        signImage.setBackgroundResource(R.drawable.frame_anim_sign_before);
        signBeforeAnim = (AnimationDrawable) signImage.getBackground();
        signBeforeAnim.start();
    }

    /**
     * 播放签到成功后序列帧动画
     */
    private void playSignAfterAnimation() {
        // Mirror of playSignBeforeAnimation: stops the before-sign frames and starts the
        // after-sign ones. Callers set signState to 1 alongside it.
        if (signBeforeAnim != null && signBeforeAnim.isRunning()) {
            signBeforeAnim.stop();
        }
        signImage.setBackgroundResource(R.drawable.frame_anim_sign_after);
        signAfterAnim = (AnimationDrawable) signImage.getBackground();
        signAfterAnim.start();
    }

    /**
     * Sets signState 3 itself, so a later tap on the icon opens the feedback screen.
     */
    private void playGoldPointAnimation() {
        signState = 3;
        signImage.setBackgroundResource(R.drawable.frame_anim_gold_point);
        goldPointAnim = (AnimationDrawable) signImage.getBackground();
        goldPointAnim.start();
    }

    /**
     * The chosen random animation plays once. Three seconds after it ends, the idle loop restarts
     * unless the fragment has been destroyed.
     */
    private void startKangkangRepeatAnimation(int[] animationIds) {
        kangkangRepeatAnim = new FrameAnimator(kangkangImage, animationIds, 120, false);
        kangkangRepeatAnim.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed) {
                            startKangkangAnimation(loadAnimationIds(animationArrayIds[7]));
                        }
                    }
                }, 3000);
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * Turns an array resource of drawable references into resource ids; an entry that is not a
     * resource gives -1, and the TypedArray is recycled once copied. In animationArrayIds, indices
     * 0 to 5 hold the random animations, 6 the entry, 7 the idle loop, 8 the broadcast start, 9
     * the cloud, 10 the ear, 11 the soundwave and 12 the blink.
     */
    private int[] loadAnimationIds(int resId) {
        TypedArray ta = getResources().obtainTypedArray(resId);
        int[] ids = new int[ta.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return ids;
    }

    /**
     * Inflates the list header, sizes and wires each section and starts the news, branch,
     * product-row and capsule loads; the header is added to the list last. The grid pager gets a
     * fixed 146 dp height. The top carousel gets the screen width and a height of width * 328 /
     * 642, so a 1080 px screen gives 551 px after integer division.
     */
    private void initHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.main_xlistview_head, null);
        headerBanner = (XBanner) headerView.findViewById(R.id.main_xbanner);
        moreLayout = (LinearLayout) headerView.findViewById(R.id.ll_more);

        View viewLine = headerView.findViewById(R.id.view_line);
        functionViewPager = (MyViewPager) headerView.findViewById(R.id.vp_main);
        ViewGroup.LayoutParams viewPagerParams = functionViewPager.getLayoutParams();
        viewPagerParams.height = DensityUtil.dip2px(getActivity(), 146);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.ll_point_main);

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams bannerParams = headerBanner.getLayoutParams();
        bannerParams.width = screenWidth;
        bannerParams.height = screenWidth * 328 / 642;

        RelativeLayout rlMore = (RelativeLayout) headerView.findViewById(R.id.rl_plan_more);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.plan_title_tv);
        // Channel "4" retitles the section, and when App.isForeground is set it also hides the
        // more link.
        if ("4".equals(App.currentUser.getChannel())) {
            tvTitle.setText("热销产品");
            if (App.isForeground) {
                rlMore.setVisibility(View.GONE);
            }
        }

        headerBanner.setPageTransformer(com.stx.xhb.xbanner.transformers.a.Default);
        headerBanner.setPageChangeDuration(1000);

        //添加功能模块ViewPager数据
        List<FunctionMoudleBean> list = PermissionModules.getFunctionMoudleMainBeanList();
        // The grid works on clones of PermissionModules' main module list, with one extra more
        // cell at the end. A null list hides moreLayout and builds no pages, so pageAdapters stays
        // null.
        List<FunctionMoudleBean> newList = new ArrayList<>();
        if (list != null) {
            for (FunctionMoudleBean bean : list) {
                newList.add((FunctionMoudleBean) bean.clone());
            }
            FunctionMoudleBean moreModuleBean = new FunctionMoudleBean();
            moreModuleBean.setResourcePath("/" + "$" + "$" + "$" + "$");
            newList.add(moreModuleBean);
            buildFunctionPages(newList);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        // Taps index headerBannerInfos by position and are ignored while it is null. A content URL
        // of "jumpToSuggestion" opens feedback; other URLs need a title and are routed by target
        // type. Every tap is tracked with the banner id, including taps that open nothing.
        headerBanner.setOnItemClickListener(new XBanner.b() {
            @Override
            public void a(XBanner banner, int i) {
                DebugLog.log("banner", i + "____");
                if (headerBannerInfos == null) return;
                MainXBanner.InfoBean infoBean = headerBannerInfos.get(i);
                int id = infoBean.getId();
                String content = infoBean.getContentUrl();
                if (!TextUtils.isEmpty(content)) {

                    if (content.equals("jumpToSuggestion")) {
                        Intent intent = new Intent(getActivity(), SuggestionFeedbackActivity.class);
                        intent.putExtra("entrance_type", 0);
                        getActivity().startActivity(intent);
                    } else {

                        String title = infoBean.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            String stringExtra = infoBean.getTargetType();
                            DebugLog.log("getTargetType", "getTargetType=" + stringExtra);
                            // Target type "1" builds the same signed agentInfo param as a
                            // plan-book item, with the banner id as planbookId. It joins the param
                            // with "?", so the content URL is expected to have no query yet.
                            if ("1".equals(stringExtra)) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("fromId", "isales_a");

                                    String channel;
                                    String branchType;
                                    String department;

                                    if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                                        channel = "null";
                                    } else {
                                        channel = App.currentUser.getChannel();
                                    }
                                    if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                                        branchType = "null";
                                    } else {
                                        branchType = App.currentUser.getBranchType();
                                    }
                                    if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                                        department = "null";
                                    } else {
                                        department = App.currentUser.getOrgCode();
                                    }
                                    if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                                        jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                                    } else {
                                        jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                                    }

                                    jsonObject.put("planbookId", "" + infoBean.getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String param1 = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
                                ArrayList<KeyValue> list1 = new ArrayList<>();
                                list1.add(new KeyValue("param", param1));
                                final String token = SignUtils.sign(list1);
                                String url = infoBean.getContentUrl();
                                String willUrl = url + "?param=" + param1 + "&token=" + token;
                                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                intent.putExtra("url", willUrl);
                                RePlugin.startActivity(getActivity(), intent);
                            } else if ("8".equals(stringExtra)) {
                                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                intent.putExtra("title", title);
                                if (content.contains("https://operation.mobile.insurer.example/tkphysical/")) {
                                    TXXUser user = App.currentUser;
                                    if (user != null) {
                                        ArrayList<KeyValue> list1 = new ArrayList<>();
                                        String managerCompany = user.getOrgCode();
                                        String managerNo = user.getStaffNumber();
                                        String managerChannel = user.getChannel();
                                        list1.add(new KeyValue("managerCompany", managerCompany));
                                        list1.add(new KeyValue("managerNo", managerNo));
                                        list1.add(new KeyValue("managerChannel", managerChannel));
                                        list1.add(new KeyValue("channelId", "3"));
                                        final String token = SignUtils.sign(list1);
                                        // The extra parameters start with "&" when the URL already
                                        // has a query and with "?" when it does not.
                                        if (content.contains("?")) {
                                            content += "&managerCompany=" + managerCompany + "&managerNo=" + managerNo + "&managerChannel=" + managerChannel + "&channelId=3&hasTitle=y&token=" + token;
                                        } else {
                                            content += "?managerCompany=" + managerCompany + "&managerNo=" + managerNo + "&managerChannel=" + managerChannel + "&channelId=3&hasTitle=y&token=" + token;
                                        }
                                        intent.putExtra("back_to_h5_single", true);
                                    }
                                }
                                intent.putExtra("url", content);
                                if ("1".equals(infoBean.getShare())) {
                                    intent.putExtra("shareTitle", infoBean.getShareTitle());
                                    intent.putExtra("shareUrl", infoBean.getShareUrl());
                                    intent.putExtra("shareDesc", infoBean.getShareDesc());
                                    intent.putExtra("shareImg", infoBean.getLogoUrl());
                                }
                                DebugLog.log("devC", "轮播图url:" + content);
                                RePlugin.startActivity(getActivity(), intent);
                            } else if ("4".equals(stringExtra)) {
                                String path = infoBean.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    FunctionMoudleBean moduleForPath = PermissionModules.getModuleForPath(path);
                                    PermissionModules.clickListenerEvents(getActivity(), moduleForPath);
                                }
                            } else {
                                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                intent.putExtra("title", title);
                                intent.putExtra("url", content);
                                if ("1".equals(infoBean.getShare())) {
                                    intent.putExtra("shareTitle", infoBean.getShareTitle());
                                    intent.putExtra("shareUrl", infoBean.getShareUrl());
                                    intent.putExtra("shareDesc", infoBean.getShareDesc());
                                    intent.putExtra("shareImg", infoBean.getLogoUrl());
                                }
                                DebugLog.log("devC", "轮播图url:" + content);
                                RePlugin.startActivity(getActivity(), intent);
                            }
                        }
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("bannerId", id);
                EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, "轮播图点击_release_2_4", map);
            }
        });

        //快报
        tkkbLayout = (LinearLayout) headerView.findViewById(R.id.main_tkkb);
        // The news strip starts visible and the separator hidden. The news and capsule loaders
        // hide sections that come back empty and then recompute paddingView.
        tkkbLayout.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.GONE);
        signImage = (ImageView) headerView.findViewById(R.id.iv_sign);
        marqueeView = (UPMarqueeView) headerView.findViewById(R.id.upview);
        // Before any SignEvent is delivered both flags are false, so the news frames show until
        // registration delivers the sticky event.
        updateSignAnimation();
        loadTkExpressList();

        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes signState as it stands at tap time; a tap before any sign status arrives
                // passes 0 and does nothing.
                onSignClick(signState);
            }
        });

        //分公司
        companyLayout = (LinearLayout) headerView.findViewById(R.id.main_company);
        branchCompanyImage = (ImageView) headerView.findViewById(R.id.iv_branch_company);
        branchCompanyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBranchCompany();
            }
        });
        loadBranchCompany();

        //获客区域
        guestLayout = (RelativeLayout) headerView.findViewById(R.id.rl_guest);
        guestLineView = headerView.findViewById(R.id.rl_guest_line);
        guestContainer = (LinearLayout) headerView.findViewById(R.id.main_guest);
        RelativeLayout guestRightLayout = (RelativeLayout) headerView.findViewById(R.id.rl_guest_right);
        guestRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), GetCustomActivity.class));
                EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, ClickLabels.GUEST_MORE_CLICK, null);
            }
        });

        ImageView guestFaceImage = (ImageView) headerView.findViewById(R.id.iv_guest_face);
        // Only the broadcasting case gets the animated face icon, which requests the QR code.
        if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
            guestFaceImage.setVisibility(View.VISIBLE);
            guestFaceImage.setBackgroundResource(R.drawable.frame_anim_face);
            guestFaceAnim = (AnimationDrawable) guestFaceImage.getBackground();
            guestFaceAnim.start();
            guestFaceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGuestQrCode();
                    EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, ClickLabels.GUEST_FACE_CLICK, null);
                }
            });
        } else {
            guestFaceImage.setVisibility(View.GONE);
        }

        guestRecyclerView = (RecyclerView) headerView.findViewById(R.id.rc_guest);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        guestRecyclerView.setLayoutManager(linearLayoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.item_pace_guest_recyclerview);
        SpaceHoriItemDecoration itemDecoration = new SpaceHoriItemDecoration(space);
        guestRecyclerView.addItemDecoration(itemDecoration);
        loadGuestData();

        paddingView = headerView.findViewById(R.id.tkkb_padding);

        jnBannerLayout = (FrameLayout) headerView.findViewById(R.id.fl_jn_banner);
        jnBanner = (XBanner) headerView.findViewById(R.id.xbanner_main_jn);
        ViewGroup.LayoutParams jnBannerParams = jnBanner.getLayoutParams();
        jnBannerParams.width = screenWidth;
        // The capsule carousel is the screen width wide and width * 128 / 720 tall, so 1080 px
        // gives 192 px.
        jnBannerParams.height = screenWidth * 128 / 720;

        jnBanner.setPageTransformer(com.stx.xhb.xbanner.transformers.a.Default);
        jnBanner.setPageChangeDuration(1000);

        jnBanner.setOnItemClickListener(new XBanner.b() {
            @Override
            public void a(XBanner banner, int position) {
                DebugLog.log("xbanner_main_jn", position + "____");
                // Ignores a position beyond the stored entries.
                if (position < bannerInfos.size()) {
                    MainXBanner.InfoBean bean = bannerInfos.get(position);
                    DebugLog.log("MainXBanner :position", position + "-------" + bean.toString());
                    int id = bean.getId();
                    String targetType = bean.getTargetType();
                    if (!TextUtils.isEmpty(targetType)) {
                        DebugLog.log(tag, "getTargetType=" + targetType);
                        // Only target type "4" (native module by path) and type "0" (web page)
                        // open anything. The tap is tracked whenever targetType is set, except for
                        // a type-"0" entry with an empty URL, which returns before tracking.
                        if ("4".equals(targetType)) {
                            //native jump
                            String path = bean.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                FunctionMoudleBean moduleForPath = PermissionModules.getModuleForPath(path);
                                PermissionModules.clickListenerEvents(getActivity(), moduleForPath);
                            }
                        } else if ("0".equals(targetType)) {
                            //网页跳转
                            String contentUrl = bean.getContentUrl();
                            if (TextUtils.isEmpty(contentUrl)) return;
                            String title = bean.getTitle();
                            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                            if (!TextUtils.isEmpty(title)) {
                                intent.putExtra("title", title);
                            }
                            intent.putExtra("url", contentUrl);
                            if ("1".equals(bean.getShare())) {
                                intent.putExtra("shareTitle", bean.getShareTitle() + "");
                                intent.putExtra("shareUrl", bean.getShareUrl() + "");
                                intent.putExtra("shareDesc", bean.getShareDesc() + "");
                                intent.putExtra("shareImg", bean.getLogoUrl() + "");
                            }
                            RePlugin.startActivity(getActivity(), intent);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("bannerId", id);
                        EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, "胶囊轮播图点击_release_119_0", map);
                    }
                }

            }
        });
        loadCapsuleBanner();
        // Added only after every header section is wired, so the header enters the list complete.
        listView.addHeaderView(headerView);
    }

    /**
     * 获客生成二维码
     */
    private void showGuestQrCode() {
        // The loading view is dismissed in onNext or onError, and the request token signs the
        // agent number and channel. A successful response with a QR code opens the interview
        // screen with it under "qrcode"; without one it opens the upload screen. Any other code
        // shows the server description.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("agntNum", App.userId);
        map.put("token", App.channel);
        String token = SignUtil.encodeToken(map);
        ApiClient.subscribe2(ApiClient.sspApi().getQrCode(App.userId, App.channel, token), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("devC", "查看二维码completed");
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                DebugLog.log("devC", "查看二维码error:" + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((GetQRCodeBean) object);
            }

            private void handleResponse(GetQRCodeBean bean) {
                dismissLoading();
                DebugLog.log("devC", "查看二维码:" + bean.toString());
                switch (bean.getRspCode()) {
                    case "0":
                        String qrCode = null;
                        GetQRCodeBean.InfoBean info = bean.getInfo();
                        if (info != null) {
                            qrCode = info.getQrCode();
                        }
                        if (TextUtils.isEmpty(qrCode)) {
                            //无二维码
                            Intent intent = new Intent(getActivity(), MainInterViewUploadActivity.class);
                            MainFragment.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MainInterViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("qrcode", qrCode);
                            intent.putExtras(bundle);
                            MainFragment.this.startActivity(intent);
                        }
                        break;
                    default:
                        if (warnDialog != null) {
                            warnDialog.showCentered(R.layout.dialog_verify);
                            TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                            dialogContent.setText(bean.getRspDesc());
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    warnDialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * With hasSignIcon set, the server is asked and signState follows its answer. Otherwise the
     * gold-point frames (signState 3) or the news frames are shown; the news case leaves signState
     * as it was.
     */
    private void updateSignAnimation() {
        if (hasSignIcon) {
            querySignStatus();
        } else {
            if (isGoldPoint) {
                playGoldPointAnimation();
            } else {
                signImage.setBackgroundResource(R.drawable.frame_anim_tkkb);
                tkkbAnim = (AnimationDrawable) signImage.getBackground();
                tkkbAnim.start();
            }
        }
    }

    private void querySignStatus() {
        // An answer of "YES" shows the after frames and sets signState 1. Any other answer, or a
        // failed request, shows the before frames and sets signState 2, so the next tap tries to
        // sign in.
        ApiClient.subscribe2(ApiClient.basicApi().getSignStatus(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                playSignBeforeAnimation();
                signState = 2;
            }

            @Override
            public void onNext(Object object) {
                handleResponse((BaseStringBean) object);
            }

            private void handleResponse(BaseStringBean baseStringBean) {
                Log.wtf("devA", baseStringBean.toString());
                if ("YES".equals(baseStringBean.getInfo())) {
                    playSignAfterAnimation();
                    signState = 1;
                } else {
                    playSignBeforeAnimation();
                    signState = 2;
                }
            }
        });
    }

    /**
     * 轮播显示快报内容
     */
    private void showTkExpressItems() {
        // Runs from the news request's onCompleted. An empty or null list hides the strip and
        // recomputes paddingView; otherwise one row per item is inflated and handed to
        // marqueeView.
        DebugLog.log("devA", String.valueOf(tkExpressList));
        if (tkExpressList == null || tkExpressList.size() == 0) {
            tkkbLayout.setVisibility(View.GONE);
            updateHeaderVisibility();
            return;
        }
        for (int i = 0; i < tkExpressList.size(); i++) {
            LinearLayout tkkbContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tkkb, null);
            TextView tvTitle = (TextView) tkkbContainer.findViewById(R.id.tv_title);
            TextView tvDesc = (TextView) tkkbContainer.findViewById(R.id.tv_desc);
            // A new Message is obtained and filled in on each click. A what
            // of 1 with the unread type is handled by messageHandler 5000 ms later.
            final int index = i;
            tkkbContainer.findViewById(R.id.rl_tkkb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap first asks for the list again, and the strip is rebuilt once that
                    // response completes.
                    loadTkExpressList();
                    Message message = messageHandler.obtainMessage();
                    message.what = 1;
                    String type = tkExpressList.get(index).getTypeCode();
                    Map<String, Object> map = new HashMap<>();
                    // Dispatch on the item's type code. The four reminder types also queue their
                    // unread name. "receipt" opens the older web view without sharing and marks
                    // the item read by its identification id. "prodRepository" opens a signed
                    // product-list page, and "function" opens the native module for the path
                    // stored in url. An unknown type opens nothing but is still tracked, with an
                    // empty map.
                    switch (type) {
                        case "preservation":
                            startActivity(new Intent(getActivity(), LoanRemindActivity.class));
                            message.obj = "UnReadPreservationMessage";
                            messageHandler.sendMessageDelayed(message, 5000);
                            map.put("type", "保全提醒");
                            break;
                        case "oml":
                            startActivity(new Intent(getActivity(), KnowledgeLibraryActivity.class));
                            map.put("type", "知识库");
                            break;
                        case "live":
                            Intent intent8 = RePlugin.createIntent("app.play", "com.symerio.app.play.module.live.activity.LiveNewActivity");
                            RePlugin.startActivity(getActivity(), intent8);
                            map.put("type", "点播");
                            break;
                        case "receipt":
                            String URls = tkExpressList.get(index).getIdentification().getTitle();
                            String TUrl = tkExpressList.get(index).getUrl();
                            String ids = tkExpressList.get(index).getIdentification().getId();
                            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                            intent.putExtra("title", URls);
                            intent.putExtra("url", TUrl);
                            intent.putExtra("logoUrl", "");
                            intent.putExtra("canShare", false);
                            intent.putExtra("needShareId", false);
                            intent.putExtra("type", 200);
                            RePlugin.startActivity(getActivity(), intent);
                            markMessageRead(ids);
                            map.put("type", "回执");
                            break;
                        case "tinyPoster":
                            Intent intent4 = RePlugin.createIntent("app.selfcenter", "com.symerio.app.selfcenter.micropost.activity.MicroPostActivity");
                            RePlugin.startActivity(getActivity(), intent4);
                            map.put("type", "微海报");
                            break;
                        case "recording":
                            Intent intent5 = RePlugin.createIntent("app.doublerecording", "com.symerio.app.doublerecording.module.MsgShuangLuActivity");
                            RePlugin.startActivity(getActivity(), intent5);
                            message.obj = "UnReadRecordingMessage";
                            messageHandler.sendMessageDelayed(message, 5000);
                            map.put("type", "双录提醒");
                            break;
                        case "renewal":
                            startActivity(new Intent(getActivity(), RenewalRemindActivity.class));
                            message.obj = "UnReadRenewalMessage";
                            messageHandler.sendMessageDelayed(message, 5000);
                            map.put("type", "续期提醒");
                            break;
                        case "clues":
                            startActivity(new Intent(getActivity(), ContractRemindActivity.class));
                            message.obj = "UnReadContractMessage";
                            messageHandler.sendMessageDelayed(message, 5000);
                            map.put("type", "销售线索");
                            break;
                        case "visit":
                            startActivity(new Intent(getActivity(), VisitRemindActivity.class));
                            message.obj = "UnReadVisitMessage";
                            messageHandler.sendMessageDelayed(message, 5000);
                            map.put("type", "新契约回执回访提醒");
                            break;
                        case "h5":
                            if (!TextUtils.isEmpty(tkExpressList.get(index).getUrl())) {
                                Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                intent2.putExtra("title", tkExpressList.get(index).getTitle());
                                intent2.putExtra("url", tkExpressList.get(index).getUrl());
                                RePlugin.startActivity(getActivity(), intent2);
                            }
                            break;
                        case "prodRepository":
                            // Unlike the plan-book params, this one uses fromId "isales_b" and
                            // carries no planbookId.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("fromId", "isales_b");

                                String channel;
                                String branchType;
                                String department;

                                if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                                    channel = "null";
                                } else {
                                    channel = App.currentUser.getChannel();
                                }
                                if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                                    branchType = "null";
                                } else {
                                    branchType = App.currentUser.getBranchType();
                                }
                                if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                                    department = "null";
                                } else {
                                    department = App.currentUser.getOrgCode();
                                }
                                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                                    jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                                } else {
                                    jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String param1 = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
                            ArrayList<KeyValue> list1 = new ArrayList<>();
                            list1.add(new KeyValue("param", param1));
                            final String token = SignUtils.sign(list1);
                            String url = "https://planbook.insurer.example/planbookv2/productList/index.html#/?param=" + param1 + "&token=" + token;
                            Intent intent6 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                            intent6.putExtra("url", url);
                            RePlugin.startActivity(getActivity(), intent6);
                            map.put("type", "产品资料库");
                            break;
                        case "function":
                            String path = tkExpressList.get(index).getUrl();
                            if (!TextUtils.isEmpty(path)) {
                                FunctionMoudleBean moduleForPath = PermissionModules.getModuleForPath(path);
                                PermissionModules.clickListenerEvents(getActivity(), moduleForPath);
                            }
                            break;
                        default:
                            break;
                    }
                    EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, "首页泰康快报点击_release_63_0", map);
                }
            });
            tvTitle.setText(tkExpressList.get(i).getTitle());
            tvDesc.setText(tkExpressList.get(i).getContent());
            tkkbViews.add(tkkbContainer);
        }

        marqueeView.setViews(tkkbViews);
    }

    /**
     * 从未读消息列表中移除该类型，全部已读时发送事件
     */
    private void clearUnreadMessage(String messageType) {
        // Removes the type from App.pendingList and posts HasMsg(true) when that empties the list.
        // With [A, B] pending, clearing A posts nothing and clearing B then posts. A type not in
        // the list changes nothing.
        if (App.pendingList != null && App.pendingList.contains(messageType)) {
            App.pendingList.remove(messageType);
            if (App.pendingList.size() == 0) {
                EventBus.getDefault().post(new HasMsg(true));
            }
        }
    }

    /**
     * 快报为回执时点击后标记消息为已读
     */
    private void markMessageRead(String id) {
        // Sends {"id": id} as a JSON body; the response is not inspected.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            ApiClient.subscribe2(ApiClient.isalesApi().markRead(body, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {
                    handleResponse((BaseBean) object);
                }

                private void handleResponse(BaseBean baseBean) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With code "0", onNext clears the old items and rows and stores the new list; onCompleted
     * then rebuilds the strip from whatever tkExpressList holds. Any other code shows the server
     * description, and onError hides the strip.
     */
    private void loadTkExpressList() {
        ApiClient.subscribe2(ApiClient.isalesApi().getTkExpressList(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                showTkExpressItems();
            }

            @Override
            public void onError(Throwable e) {
                tkkbLayout.setVisibility(View.GONE);
                updateHeaderVisibility();
            }

            @Override
            public void onNext(Object object) {
                handleResponse((TKExpressList) object);
            }

            private void handleResponse(TKExpressList tkExpressBean) {
                switch (tkExpressBean.getRspCode()) {
                    case "0":
                        if (tkExpressList != null) {
                            tkExpressList.clear();
                        }
                        if (tkkbViews != null) {
                            tkkbViews.clear();
                        }
                        tkExpressList = tkExpressBean.getInfo().getList();
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        dialogContent.setText(tkExpressBean.getRspDesc());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeImageForSign(SignChangeImage signChangeImage) {
        if (signChangeImage.getChangeImage() == 1 && signImage != null) {
            signState = 1;
            playSignAfterAnimation();
        }
    }


    /**
     * Runs the five-second hide tasks from scheduleKangkangHide. It is cancelled and set to null
     * in onDestroyView, which drops hide tasks still pending.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            messageHandler.sendEmptyMessage(0);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstRobotCheck = true;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        //停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (guestFaceAnim != null && guestFaceAnim.isRunning()) {
            guestFaceAnim.stop();
        }
    }

    /**
     * Built on the thread that constructs the fragment, so messages are handled there. A what of 1
     * carries an unread message type in obj and clears it; 2 dismisses the sign-in dialog; any
     * other what is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String messageType = (String) msg.obj;
                    clearUnreadMessage(messageType);
                    break;
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Time of the last accepted grid tap, shared by all pages. A tap at 1000 ms is accepted, one
     * at 1300 ms is dropped (300 ≤ 500) and one at 1600 ms is accepted (600 > 500); dropped taps
     * do not update it.
     */
    private long lastClickTime = 0;

    @OnClick(R.id.rl_plan_more)
    public void onViewClicked() {
        if (("4").equals(App.currentUser.getChannel())) {
            Intent intent = new Intent(getActivity(), HotProductActivity.class);
            startActivity(intent);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fromId", "isales_a");

                String channel;
                String branchType;
                String department;

                if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                    channel = "null";
                } else {
                    channel = App.currentUser.getChannel();
                }
                if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                    branchType = "null";
                } else {
                    branchType = App.currentUser.getBranchType();
                }
                if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                    department = "null";
                } else {
                    department = App.currentUser.getOrgCode();
                }
                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                    jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                } else {
                    jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param1 = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
            ArrayList<KeyValue> list1 = new ArrayList<>();
            list1.add(new KeyValue("param", param1));
            final String token = SignUtils.sign(list1);
            String url = "https://planbook.insurer.example/planbookv2/list/index.html#/?param=" + param1 + "&token=" + token;
            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
            intent.putExtra("url", url);
            RePlugin.startActivity(getActivity(), intent);
        }
    }

    /**
     * 顶部按钮点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scan button asks for camera and storage access, pairing each manifest permission
            // with its AppOps name, and opens the scanner only if both are granted. A search
            // result opens the same signed page a list item would. The help button opens
            // App.region when it is known and otherwise fetches it first.
            switch (v.getId()) {
                case R.id.iv_main_scan:
                    Map<String, String> pers = new HashMap<>();
                    pers.put(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA);
                    pers.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE);
                    permissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted) {
                            if (allGranted) {
                                Intent scanIntent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.corecode.function.scan.TXXNewScanActivity");
                                RePlugin.startActivity(getActivity(), scanIntent);
                            } else {
                                ToastUtils.showShort("相机权限被禁止，请在设置中开启拍照权限");
                            }
                        }
                    }, pers);
                    EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, "扫一扫按钮点击release_66_0", null);
                    break;
                case R.id.tv_search:
                    SearchActivity.start(getActivity(), "buissness_search", new SearchInterface() {
                        @Override
                        public void onItemClick(Object obj) {
                            BaseBusiness bean = (BaseBusiness) obj;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("fromId", "isales_a");
                                String channel;
                                String branchType;
                                String department;
                                if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                                    channel = "null";
                                } else {
                                    channel = App.currentUser.getChannel();
                                }
                                if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                                    branchType = "null";
                                } else {
                                    branchType = App.currentUser.getBranchType();
                                }
                                if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                                    department = "null";
                                } else {
                                    department = App.currentUser.getOrgCode();
                                }
                                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                                    jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                                } else {
                                    jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                                }
                                jsonObject.put("planbookId", bean.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String jsonString = jsonObject.toString();
                            String param = Base64PlanBook.safeUrlBase64Encode(jsonString.getBytes());
                            ArrayList<KeyValue> list2 = new ArrayList<>();
                            list2.add(new KeyValue("param", param));
                            if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains("proId=")) {
                                String proId = bean.getUrl().split("proId=")[1];
                                list2.add(new KeyValue("proId", proId));
                            }
                            String token1 = SignUtils.sign(list2);
                            String willUrl = bean.getUrl() + "&param=" + param + "&token=" + token1;
                            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                            intent.putExtra("url", willUrl);
                            RePlugin.startActivity(getActivity(), intent);
                        }
                    });
                    break;
                case R.id.iv_help:
                    // App.region and App.language are filled by the first successful fetch below,
                    // so later taps open the page without a request.
                    if (!TextUtils.isEmpty(App.region)) {
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        intent.putExtra("url", App.region);
                        RePlugin.startActivity(getActivity(), intent);
                    } else {
                        ApiClient.subscribe2(ApiClient.isalesApi().getInformationUrl(App.channel), new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object object) {
                                handleResponse((InformationUrl) object);
                            }

                            private void handleResponse(InformationUrl informationUrl) {
                                if ("0".equals(informationUrl.getRspCode())) {
                                    InformationUrl.InfoBean infoBean = informationUrl.getInfo();
                                    if (infoBean != null) {
                                        App.region = infoBean.getCompany();
                                        App.language = infoBean.getCommunity();
                                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                                        intent.putExtra("url", App.region);
                                        RePlugin.startActivity(getActivity(), intent);
                                    }
                                }
                            }
                        });
                    }
                    break;
                case R.id.iv_small_kk:
                    Intent intent = RePlugin.createIntent("app.policy", "com.symerio.app.policy.commom.robot.activity.TkRobotActivity");
                    RePlugin.startActivity(getActivity(), intent);
                    EventTracker.onEvent(getContext(), ClickLabels.MAIN_PAGE, "右上角机器人图标点击_release_49_0", null);
                    break;
                case R.id.iv_pabian:
                    // Shows the robot again and schedules it to be hidden after five seconds.
                    scheduleKangkangHide();
                    pabianImage.setVisibility(View.GONE);
                    kangkangImage.setVisibility(View.VISIBLE);
                    break;
                case R.id.fabtn_sign:
                    ArrayList<KeyValue> list = new ArrayList<>();
                    list.add(new KeyValue("jcToken", App.channel));
                    // The token signs only jcToken.
                    final String token = SignUtils.sign(list);
                    String url = "https://ssp.life.insurer.example/preservation/html/jfcjFourthPhase/index.html#/bounds" + "?jcToken=" + App.channel + "&token=" + token;
                    Intent intent2 = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent2.putExtra("url", url);
                    RePlugin.startActivity(getActivity(), intent2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Capsule image URLs, kept in step with bannerInfos by showJnBanner.
     */
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * 根据渠道加载获客数据，代理人和银保渠道先查询展业证
     */
    private void loadGuestData() {
        // && binds tighter than ||, so the row loads at once unless the channel is "2" or "3" with
        // App.isForeground false; then the agent's business permit is checked first. Channel "3"
        // with App.isForeground set loads directly, while channel "3" without it checks first.
        if (!"2".equals(App.currentUser.getChannel()) && !"3".equals(App.currentUser.getChannel()) || App.isForeground) {
            loadGuestAreas();
        } else {
            checkAgentBusiness();
        }
    }

    /**
     * 查询代理人展业证，有提示时弹窗
     */
    private void checkAgentBusiness() {
        // Sends org code, staff number and channel as JSON. A "YES" business number with empty
        // tips loads the product row. Non-empty tips show the tips dialog instead and the row is
        // not loaded. Any other value loads nothing.
        GuestBusinessRequest request = new GuestBusinessRequest();
        request.setAgentCompany(App.currentUser.getOrgCode());
        request.setAgentNo(App.currentUser.getStaffNumber());
        request.setSysChannel(App.currentUser.getChannel());
        String param = new Gson().toJson(request);
        Log.i("获客代理人展业证查询 param：", param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.subscribe2(ApiClient.sspApi().queryAgentBusiness(body, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object object) {
                handleResponse((GuestBusinessBean) object);
            }

            private void handleResponse(GuestBusinessBean guestBusinessBean) {
                DebugLog.log("获客代理人展业证查询 result: ", guestBusinessBean.getInfo().toString());
                if ("YES".equals(guestBusinessBean.getInfo().getBusinessNo())) {
                    if (TextUtils.isEmpty(guestBusinessBean.getInfo().getTips())) {
                        loadGuestAreas();
                    } else {
                        warnDialog.showWithScale(R.layout.dialog_agent_business, 0.0, 0.8);
                        TextView tipsText = (TextView) warnDialog.findViewById(R.id.tv_agent_business_tips);
                        tipsText.setText(guestBusinessBean.getInfo().getTips());
                        final ImageView statusImage = (ImageView) warnDialog.findViewById(R.id.iv_change_agent_business_status);
                        statusImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each tap flips noticeNextTime and its checkbox image; the field
                                // keeps its value for the life of the fragment.
                                if (noticeNextTime) {
                                    noticeNextTime = false;
                                    statusImage.setBackgroundResource(R.mipmap.agent_business_selected);
                                } else {
                                    noticeNextTime = true;
                                    statusImage.setBackgroundResource(R.mipmap.agent_business_noselected);
                                }
                            }
                        });
                        warnDialog.findViewById(R.id.tv_agent_business_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only when the box has been ticked (noticeNextTime false) is the
                                // server asked, with "NO", to stop showing the notice.
                                if (!noticeNextTime) {
                                    setBusinessNotice("NO");
                                }
                                warnDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 设置下次是否弹出展业证提示
     */
    private void setBusinessNotice(String noticeOrNot) {
        // Posts the choice as JSON; the response is only logged.
        GuestBusinessNoticeRequest request = new GuestBusinessNoticeRequest();
        request.setNoticeOrNot(noticeOrNot);
        String param = new Gson().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.subscribe2(ApiClient.sspApi().updateBusinessNotice(body, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object object) {
                handleResponse((BaseBean) object);
            }

            private void handleResponse(BaseBean baseBean) {
                DebugLog.log("下次是否弹出执业证结果：", baseBean.toString());
            }
        });
    }

    /**
     * Sets a new adapter over the shared guestAreaList each time. A tap tracks the product code,
     * writes "" into an empty detail title and opens the item's share page with the share extras.
     * The four Qy extras are added only when isShareQy is "1".
     */
    private void bindGuestAdapter() {
        GuestCenterRecyclerViewHorizontalAdapter adapter1 = new GuestCenterRecyclerViewHorizontalAdapter(getActivity(), guestAreaList);
        guestRecyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new GuestCenterRecyclerViewHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Map map = new HashMap<>();
                map.put("productCode", "" + guestAreaList.get(postion).getProductCode());
                EventTracker.onEvent(getActivity(), ClickLabels.GUEST_PAGE, ClickLabels.GUEST_PRODUCT_CLICK, map);
                if (TextUtils.isEmpty(guestAreaList.get(postion).getDetailTitle())) {
                    guestAreaList.get(postion).setDetailTitle("");
                }
                Log.d("app.main", "mainfragment，获客跳转url" + guestAreaList.get(postion).getSharePageUrl());
                Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                intent.putExtra("url", guestAreaList.get(postion).getSharePageUrl());
                intent.putExtra("productCode", guestAreaList.get(postion).getProductCode());
                intent.putExtra("shareTitle", guestAreaList.get(postion).getShareTitle());
                intent.putExtra("shareUrl", guestAreaList.get(postion).getShareUrl());
                intent.putExtra("shareDesc", guestAreaList.get(postion).getShareText());
                intent.putExtra("shareImg", guestAreaList.get(postion).getShareImgUrl());
                intent.putExtra("isShareCode", guestAreaList.get(postion).getIsShareCode());
                if ("1".equals(guestAreaList.get(postion).getIsShareQy())) {
                    intent.putExtra("shareTitleQy", guestAreaList.get(postion).getShareTitleQy());
                    intent.putExtra("shareResumeQy", guestAreaList.get(postion).getShareResumeQy());
                    intent.putExtra("shareLinkQy", guestAreaList.get(postion).getShareLinkQy());
                    intent.putExtra("shareImgUrlQy", guestAreaList.get(postion).getShareImgUrlQy());
                }
                RePlugin.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * 快报状态变化时重新加载
     */
    @Override
    public void onComplete() {
        // Called through the CompleteListener registered with MsgUtil.
        loadTkExpressList();
    }

    /**
     * Builds the image URL list from the stored entries; an empty list returns and leaves the
     * carousel as it was.
     */
    private void showBannerImages() {
        if (headerBannerInfos == null) {
            return;
        }
        DebugLog.log("banner", headerBannerInfos.size() + "____");
        List images = new ArrayList();
        for (MainXBanner.InfoBean infoBean : headerBannerInfos) {
            images.add(infoBean.getImgUrl());
        }
        if (images.size() == 0) return;
        headerBanner.a(images, null);
        headerBanner.setmAdapter(new BannerImageAdapter(images));
    }

    /**
     * Its method fills each carousel page with the image at its position through Glide, using the
     * default image as placeholder and on error. An empty list sets the default image as
     * background instead.
     */
    class BannerImageAdapter implements XBanner.c {

        private List images;

        BannerImageAdapter(List images) {
            this.images = images;
        }

        @Override
        public void a(XBanner banner, Object model, View view, int position) {
            if (images.size() == 0) {
                view.setBackgroundResource(R.mipmap.default_lunbo);
            } else {
                Glide.with(getActivity())
                        .load(images.get(position))
                        .placeholder(R.mipmap.default_lunbo)
                        .error(R.mipmap.default_lunbo)
                        .into((ImageView) view);
            }
        }
    }

    /**
     * onCompleted draws the images only if entries were stored. A failed response clears
     * headerBannerInfos, so images already shown stay on screen but taps on them are ignored.
     */
    private void loadMainBanners() {
        ApiClient.subscribe2(ApiClient.isalesApi().getMainBanners(App.currentUser.getChannel(), App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("devC", "首页轮播图completed");
                if (headerBannerInfos != null) {
                    showBannerImages();
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devC", "首页轮播图error:" + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((MainXBanner) object);
            }

            private void handleResponse(MainXBanner mainXBanner) {
                DebugLog.log("devC", "首页轮播图:" + mainXBanner.toString());
                switch (mainXBanner.getRspCode()) {
                    case "0":
                        headerBannerInfos = mainXBanner.getInfo();
                        break;
                    default:   //请求失败
                        headerBannerInfos = null;
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        dialogContent.setText(mainXBanner.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });

                }
            }
        });
    }


    /**
     * The staff number is App.userId, except for channel "1" users whose roles lack "staff", where
     * it becomes userId_ucmCompanyCode_ucmEmployNo: "u1", "C" and "E7" give "u1_C_E7". The request
     * also sends the roles, the OS name and the installed version of the "app.main" plugin. A
     * non-empty success is appended and bound, an empty one hides the container.
     */
    private void loadGuestAreas() {
        GuestMainRequest request = new GuestMainRequest();
        request.setStaffNumber(App.userId);
        if(App.currentUser.getChannel().equals("1")
                && !App.currentUser.getRoles().contains("staff")){
            request.setStaffNumber(App.userId + "_" + App.currentUser.getUcmCompanyCode() + "_" + App.currentUser.getUcmEmployNo());
        }

        request.setRoles(App.currentUser.getRoles());
        request.setOs("android_plugin");
        request.setVersion(RePlugin.getPluginVersion("app.main") + "");
        String param = new Gson().toJson(request);
        Log.i("获客首页param：", param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.subscribe2(ApiClient.sspApi().getGuestAreas(body, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devE", "onError___" + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((GuestAreaBean) object);
            }

            private void handleResponse(GuestAreaBean guestAreaBean) {
                switch (guestAreaBean.getRspCode()) {
                    case "0":    //请求成功
                        if (guestAreaBean == null
                                || guestAreaBean.getInfo() == null
                                || guestAreaBean.getInfo().size() == 0) {
                            guestContainer.setVisibility(View.GONE);
                        } else {
                            guestContainer.setVisibility(View.VISIBLE);
                            guestAreaList.addAll(guestAreaBean.getInfo());
                            bindGuestAdapter();
                        }
                        break;
                    default:   //请求失败
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        dialogContent.setText(guestAreaBean.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns at once without a user. In the broadcasting case it also refreshes the red-dot count
     * and sets redDotRequested, so the next onResume skips its own query. Channel "4" pages
     * through the annuity list. Every other channel sends a Base64 JSON param with agentInfo,
     * pageNum and page size 10 to the plan-book service.
     */
    private void loadPlanBookList() {
        if (App.currentUser == null) return;
        if ("2".equals(App.currentUser.getChannel()) && !App.isForeground) {
            loadVoiceBroadcastIdle();
            redDotRequested = true;
        }
        showLoading();
        if (!("4").equals(App.currentUser.getChannel())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fromId", "isales_a");

                String channel;
                String branchType;
                String department;

                if (TextUtils.isEmpty(App.currentUser.getChannel())) {
                    channel = "null";
                } else {
                    channel = App.currentUser.getChannel();
                }
                if (TextUtils.isEmpty(App.currentUser.getBranchType())) {
                    branchType = "null";
                } else {
                    branchType = App.currentUser.getBranchType();
                }
                if (TextUtils.isEmpty(App.currentUser.getOrgCode())) {
                    department = "null";
                } else {
                    department = App.currentUser.getOrgCode();
                }
                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                    jsonObject.put("agentInfo", channel + "_" + branchType + "_1_" + department + "_null_null_null_" + App.currentUser.getReceiptno());
                } else {
                    jsonObject.put("agentInfo", channel + "_" + branchType + "_0_" + department + "_null_null_null_" + App.currentUser.getStaffNumber());
                }

                jsonObject.put("pageNum", pageNum);
                jsonObject.put("pageSize", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String string = Base64PlanBook.safeUrlBase64Encode(jsonObject.toString().getBytes());
            DebugLog.log("string", string);

            ApiClient.subscribe2(ApiClient.customApi("https://planbook.insurer.example/").getPlanBookList(string), new Subscriber() {
                @Override
                public void onCompleted() {
                    dismissLoading();
                    // updateListView runs only while the activity is not finishing; onError calls
                    // it without that check.
                    if (!getActivity().isFinishing())
                        updateListView();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    updateListView();
                }

                @Override
                public void onNext(Object object) {
                    handleResponse((MainPlanBookList) object);
                }

                private void handleResponse(MainPlanBookList mainPlanBookList1) {
                    if (getActivity().isFinishing())
                        return;
                    // Total pages are the item count over 10, rounded up: 23 items give 2.3, so 3
                    // pages. Code -100 shows the service message; code 0 appends the page's items.
                    totalPages = Math.ceil(mainPlanBookList1.getData().getSize() / 10.0);
                    switch (mainPlanBookList1.getCode()) {
                        case -100:
                            warnDialog.showCentered(R.layout.dialog_verify);
                            TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                            dialogContent.setText(mainPlanBookList1.getMessage());
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    warnDialog.dismiss();
                                }
                            });
                            break;
                        case 0:
                            List<BaseBusiness> info = mainPlanBookList1.getData().getInfo();
                            if (info != null && info.size() > 0) {
                                businessList.addAll(info);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            ApiClient.subscribe2(ApiClient.isalesApi().getAnnuityList(App.channel, App.currentUser.getChannel(), pageNum + ""), new Subscriber() {

                @Override
                public void onCompleted() {
                    dismissLoading();
                    if (getActivity().isFinishing())
                        return;
                    updateListView();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    updateListView();
                }

                @Override
                public void onNext(Object object) {
                    handleResponse((AnnuityB) object);
                }

                private void handleResponse(AnnuityB annuityB) {
                    if (getActivity().isFinishing())
                        return;
                    // The annuity service reports its page count directly, as text.
                    totalPages = Integer.parseInt(annuityB.getPageNums());
                    switch (annuityB.getRspCode()) {
                        case "0":
                            //代表请求成功
                            List<BaseBusiness> info = annuityB.getInfo().getInfo();
                            if (info != null && info.size() > 0) {
                                businessList.addAll(info);
                            }
                            break;
                        default:   //请求失败
                            warnDialog.showCentered(R.layout.dialog_verify);
                            TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                            dialogContent.setText(annuityB.getRspDesc());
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
    }

    /**
     * Advances to the next item while one remains. After the last item it restores normal audio
     * mode with the speaker on, cancels playback, swaps the broadcast views for the robot and
     * marks it idle. A second later it starts the idle loop and the five-second hide.
     */
    @Override
    public void onVoiceBroadcastCompleted() {
        DebugLog.log("devB", "onVoiceBroadcastCompleted currentNumber = " + currentVoiceIndex + "  totalNumber = " + totalVoiceCount);
        if (currentVoiceIndex < totalVoiceCount) {
            ++currentVoiceIndex;
            String broadcastContent = broadcastList.get(currentVoiceIndex).getTitle();
            if ("5".equals(broadcastList.get(currentVoiceIndex).getType())) {
                yunText.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            }
            yunText.setText(broadcastContent);
            voiceBroadcast.startPlay(broadcastContent);
        } else {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            }
            voiceBroadcast.cancel();
            isIdle = true;
            kangkangImage.setVisibility(View.VISIBLE);
            zhayanImage.setVisibility(View.GONE);
            yunLayout.setVisibility(View.GONE);
            closeVoiceImage.setVisibility(View.GONE);
            earImage.setVisibility(View.GONE);
            soundwaveImage.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed) {
                        scheduleKangkangHide();
                        startKangkangAnimation(loadAnimationIds(animationArrayIds[7]));
                    }
                }
            }, 1000);
        }
    }

    /**
     * Failures are only logged; the broadcast does not advance.
     */
    @Override
    public void onVoiceBroadcastFailed(String errorString) {
        DebugLog.log("devB", "语音播报 onError" + errorString);
    }

    /**
     * Uses the host context's AudioManager and switches to communication mode (call mode before
     * API 11) with the speakerphone off, so speech goes to the earpiece until the ear button is
     * tapped. The music stream is set to a maximum volume with no UI shown. Stream 3 is
     * STREAM_MUSIC and 2 is STREAM_RING, so older APIs take the ring stream's maximum.
     */
    private void initAudio() {
        Context context = RePlugin.getHostContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // 关闭免提
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(3), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(2), 0);
        }

    }

    /**
     * Sends the channel token and the user's agent type both as a signed token and as a JSON body.
     * On success with items, audio is prepared and the first title shown at once, with startPlay
     * called three seconds later. This fragment becomes the listener and the index runs from 0 to
     * size - 1. Code -100 shows the server description.
     */
    private void loadVoiceBroadcast() {
        DebugLog.log("devB", "getVoiceBroadcastContents");

        Map<String, String> map = new HashMap<>();
        map.put("token", App.channel);
        map.put("rank", App.currentUser.getAgtype());
        String encodeToken = SignUtil.encodeToken(map);
        String param = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);

        ApiClient.subscribe2(ApiClient.sspApi().getBroadcastContents(encodeToken, App.channel, body), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("devB", "getVoiceBroadcastContents onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devB", "getVoiceBroadcastContents onError" + e.getMessage() + e.getCause());
            }

            @Override
            public void onNext(Object object) {
                handleResponse((BroadcastInfoBean) object);
            }

            private void handleResponse(BroadcastInfoBean broadcastInfoBean) {
                DebugLog.log("devB", "broadcastInfoBean = " + broadcastInfoBean.toString());
                switch (broadcastInfoBean.getRspCode()) {
                    case "0":
                        if (broadcastInfoBean.getInfo() != null) {
                            broadcastList = broadcastInfoBean.getInfo().getList();
                        }
                        if (broadcastList != null && broadcastList.size() > 0) {
                            initAudio();
                            final String broadcastContent = broadcastList.get(0).getTitle();
                            String type = broadcastList.get(0).getType();
                            yunText.setText(broadcastContent);
                            if ("5".equals(type)) {
                                yunText.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    voiceBroadcast.startPlay(broadcastContent);
                                }
                            }, 3000);

                            voiceBroadcast.setMscVoiceBroadcastListener(MainFragment.this);

                            currentVoiceIndex = 0;
                            totalVoiceCount = broadcastList.size() - 1;
                        }
                        break;
                    case "-100":
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        dialogContent.setText(broadcastInfoBean.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

    /**
     * Uses the same robot query as checkRobot. Only the first response after the view is created
     * applies robot visibility and binds the robot clicks. Every code-"0" response updates the
     * badge: 7 shows "7" on a circle, 42 shows "42" on an oval, 150 shows "99+" on an oval, and 0
     * hides it.
     */
    private void loadVoiceBroadcastIdle() {
        DebugLog.log("devB", "setActivityRedDotCount");
        ApiClient.subscribe2(ApiClient.isalesApi().queryRobot(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("ddd", "onError_" + e.getMessage() + e.getCause());

            }

            @Override
            public void onNext(Object object) {
                handleResponse((QueryRobotBean) object);
            }

            private void handleResponse(QueryRobotBean queryRobotBean){
                if (firstRobotCheck){
                    DebugLog.log("devB","isFirstShowRobot");
                    firstRobotCheck = false;
                    if ("true".equals(queryRobotBean.getInfo().getHasRobot())) {
                        kangkangLayout.setVisibility(View.GONE);
                        smallRobotImage.setVisibility(View.VISIBLE);
                        helpImage.setVisibility(View.GONE);
                        bindRobotClicks();
                    } else {
                        kangkangLayout.setVisibility(View.GONE);
                        smallRobotImage.setVisibility(View.GONE);
                        helpImage.setVisibility(View.VISIBLE);
                    }
                }
                switch (queryRobotBean.getRspCode()) {
                    case "0":
                        int redDotCount = queryRobotBean.getInfo().getRedDotCount();
                        if (redDotCount != 0) {
                            redDotText.setVisibility(View.VISIBLE);
                            if (redDotCount < 10) {
                                redDotText.setBackgroundResource(R.drawable.bg_circle_red);
                                redDotText.setText(redDotCount + "");
                            } else if (redDotCount <= 99) {
                                redDotText.setBackgroundResource(R.drawable.bg_oval_red);
                                redDotText.setText(redDotCount + "");
                            } else {
                                redDotText.setBackgroundResource(R.drawable.bg_oval_red);
                                redDotText.setText("99+");
                            }
                        } else {
                            redDotText.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * In the broadcasting case the badge is queried again on each resume, unless loadPlanBookList
     * already did so since the last pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        headerBanner.a();
        if (jnBanner != null) {
            jnBanner.a();
        }
        //设置小红点
        if (("2").equals(App.currentUser.getChannel()) && !App.isForeground && !redDotRequested) {
            loadVoiceBroadcastIdle();
        }
    }

    /**
     * Clears redDotRequested so the next resume queries the badge again.
     */
    @Override
    public void onPause() {
        super.onPause();
        redDotRequested = false;
    }

    /**
     * Schedules a one-off task five seconds out on the shared Timer. It runs on the timer thread,
     * so the view change is posted to the UI thread. Each call adds its own task, and earlier
     * pending tasks still fire.
     */
    private void scheduleKangkangHide() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kangkangImage.setVisibility(View.GONE);
                        pabianImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        timer.schedule(task, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        headerBanner.b();
        if (jnBanner != null) {
            jnBanner.b();
        }
    }

    /**
     * Setting isDestroyed stops the robot's delayed animation steps. In the broadcasting case it
     * also restores normal audio mode with the speaker on, clears the broadcast images' animations
     * and destroys the shared broadcast instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        isIdle = false;
        kangkangImage.clearAnimation();
        if (("2").equals(App.currentUser.getChannel()) && !App.isForeground) {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            }
            zhayanImage.clearAnimation();
            yunImage.clearAnimation();
            earImage.clearAnimation();
            soundwaveImage.clearAnimation();
            voiceBroadcast.destroy();
        }
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        // Reads the status-bar dimension id by reflection from the platform's internal resource
        // class and returns that size in pixels, or -1 if any step throws.
        int result = -1;
        try {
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

    /**
     * A successful non-empty branch list shows the section, stores the info, appends the entries
     * and draws the first entry's image. An empty list or onError hides the section, and other
     * codes show the server description.
     */
    private void loadBranchCompany() {
        ApiClient.subscribe2(ApiClient.sspApi().getBranchCompany(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("devE", "onError___" + e.getMessage());
                companyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object object) {
                handleResponse((BranchCompanyBean) object);
            }

            private void handleResponse(BranchCompanyBean branchCompanyBean) {
                Log.i("分公司branchCompanyBean：", branchCompanyBean.toString());
                switch (branchCompanyBean.getRspCode()) {
                    case "0":    //请求成功
                        if (branchCompanyBean == null
                                || branchCompanyBean.getInfo().getBranchInfoList() == null
                                || branchCompanyBean.getInfo().getBranchInfoList().size() == 0) {
                            companyLayout.setVisibility(View.GONE);
                        } else {
                            companyLayout.setVisibility(View.VISIBLE);
                            branchInfo = branchCompanyBean.getInfo();
                            Log.i("分公司infoBean：", branchInfo.toString());
                            branchInfoList.addAll(branchCompanyBean.getInfo().getBranchInfoList());
                            Log.i("分公司branchBeanList：", branchInfoList.toString());
                            showBranchCompanyImage();
                        }
                        break;
                    default:   //请求失败
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        dialogContent.setText(branchCompanyBean.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                }
            }
        });
    }

    //显示分公司图片
    private void showBranchCompanyImage() {
        // The image gets the full screen width and a height of width * 236 / 960, so 1080 px gives
        // 265 px after integer division. The first entry's image loads with the guest error image
        // as placeholder and fallback.
        int screenWidht = ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = branchCompanyImage.getLayoutParams();
        params.width = screenWidht;
        params.height = screenWidht * 236 / 960;
        branchCompanyImage.setLayoutParams(params);
        branchCompanyImage.setMaxWidth(params.width);
        branchCompanyImage.setMaxHeight(params.height);

        Glide.with(getActivity()).load(branchInfoList.get(0).getImgLookPath())
                .placeholder(R.mipmap.error_guest)
                .error(R.mipmap.error_guest)
                .into(branchCompanyImage);
    }

    //查看分公司
    private void openBranchCompany() {
        // Builds a signed link for the first branch entry. usertype is "staff" when
        // App.isForeground is set, otherwise the channel mapped to a short code, with unlisted
        // channels passed through. userid, usertype, channel, state, secret, timestamp and the
        // saved address are signed. hasTitle and the current-millis r are added after signing, so
        // token does not cover them. A redirect URL already containing "token" gets no extra
        // token.
        ArrayList<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("userid", App.userId));

        String usertype;
        if (App.isForeground) {
            usertype = "staff";
        } else {
            usertype = App.currentUser.getChannel();
            switch (usertype) {
                case "1":
                    usertype = "ha";
                    break;
                case "2":
                    usertype = "ag";
                    break;
                case "3":
                    usertype = "bk";
                    break;
                case "4":
                    usertype = "dx";
                    break;
                case "5":
                    usertype = "f1";
                    break;
                default:
                    break;
            }
        }
        list.add(new KeyValue("usertype", usertype));
        list.add(new KeyValue("channel", "isales-android"));
        list.add(new KeyValue("state", "branch"));
        list.add(new KeyValue("secret", branchInfoList.get(0).getSecret()));
        list.add(new KeyValue("timestamp", branchInfo.getTimestamp()));
        TXXCommonSPUtils preferences = new TXXCommonSPUtils(RePlugin.getHostContext(), "location");
        String address = "";
        if (preferences != null) {
            address = preferences.getString("address");
        }
        list.add(new KeyValue("address", address));
        String token = SignUtils.sign(list);
        String hasTitle = branchInfoList.get(0).getHasTitle();
        list.add(new KeyValue("hasTitle", hasTitle));
        String r = System.currentTimeMillis() + "";
        list.add(new KeyValue("r", r));
        String redirectUrl = branchInfoList.get(0).getBranchRedirectUrl();
        String url;
        if (redirectUrl.contains("token")) {
            url = SignUtils.appendParams(redirectUrl, list);
        } else {
            url = SignUtils.appendParams(redirectUrl, list) + "&token=" + token;
        }

        EventTracker.onEvent(getActivity(), ClickLabels.MAIN_PAGE, "点击首页分公司专区_release_50_0", null);
        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
        intent.putExtra("url", url);
        RePlugin.startActivity(getActivity(), intent);
    }

    /**
     * 胶囊轮播图
     */
    private void loadCapsuleBanner() {
        // A successful response shows or hides the capsule carousel by whether it has entries and
        // then recomputes paddingView. A failed code shows the server description; onError only
        // logs.
        ApiClient.subscribe2(ApiClient.isalesApi().getBanners(App.currentUser.getChannel(), "capsule", App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log(tag, "胶囊 bannercompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                DebugLog.log(tag, "胶囊 bannercompleted onError" + throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((MainXBanner) o);
            }

            private void handleResponse(MainXBanner mainXBanner) {
                DebugLog.log(tag, "胶囊 bannercompleted success");
                switch (mainXBanner.getRspCode()) {
                    case "0":    //请求成功
                        List<MainXBanner.InfoBean> infos = mainXBanner.getInfo();
                        if (infos == null || infos.size() == 0) {
                            jnBannerLayout.setVisibility(View.GONE);
                            updateHeaderVisibility();
                        } else {
                            jnBannerLayout.setVisibility(View.VISIBLE);
                            showJnBanner(infos);
                            updateHeaderVisibility();
                        }
                        break;
                    default:   //请求失败
                        if (warnDialog != null) {
                            warnDialog.showCentered(R.layout.dialog_verify);
                            TextView dialogContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                            dialogContent.setText(mainXBanner.getRspDesc());
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    warnDialog.dismiss();
                                }
                            });
                        }
                }
            }
        });
    }

    /**
     * Clears and refills bannerUrls and bannerInfos together so click positions and images stay
     * aligned, then gives the carousel an adapter that loads each position's URL with Glide.
     */
    private void showJnBanner(List<MainXBanner.InfoBean> infos) {
        bannerUrls.clear();
        bannerInfos.clear();
        List images = new ArrayList<>();
        for (MainXBanner.InfoBean infoBean : infos) {
            images.add(infoBean.getImgUrl());
        }
        bannerUrls.addAll(images);
        bannerInfos.addAll(infos);
        jnBanner.a(bannerUrls, null);
        bannerAdapter = new XBanner.c() {
            @Override
            public void a(XBanner banner, Object model, View view, int position) {
                if (banner == null || view == null) return;
                if (bannerInfos.size() == 0) {
                    view.setBackgroundResource(R.mipmap.default_lunbo);
                } else {
                    Glide.with(getActivity())
                            .load(bannerUrls.get(position))
                            .placeholder(R.mipmap.default_lunbo)
                            .error(R.mipmap.default_lunbo)
                            .into((ImageView) view);
                }
            }

        };
        jnBanner.setmAdapter(bannerAdapter);
    }

    /**
     * 胶囊banner和快报都不显示就隐藏paddingView
     */
    private void updateHeaderVisibility() {
        // Does nothing until all three views exist, since loaders can finish in any order.
        // paddingView shows when either the news strip or the capsule carousel is visible.
        if (paddingView == null || tkkbLayout == null || jnBannerLayout == null) return;
        if (tkkbLayout.getVisibility() == View.VISIBLE || jnBannerLayout.getVisibility() == View.VISIBLE) {
            paddingView.setVisibility(View.VISIBLE);
        } else {
            paddingView.setVisibility(View.GONE);
        }

    }

    /**
     * 每页10个模块，每行5个
     *
     * @param list 功能模块列表
     */
    private void buildFunctionPages(List<FunctionMoudleBean> list) {
        // pageCount is the cell count over pageSize, rounded up: 22 modules plus the more cell
        // give 23 and 3 pages. Each page is a 5-column grid whose adapter gets the whole list with
        // its page index and size. pageViews and pageAdapters are replaced, so moreBack and
        // dispatchActiveImages reach only the current pages.
        int totalSize = list.size();
        pageCount = totalSize > 0 && pageSize > 0 ? (int) Math.ceil(totalSize * 1.0 / pageSize) : 0;
        if (pageCount == 0) return;
        pageViews = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            final MyGridView gridView = new MyGridView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            gridView.setNumColumns(5);
            gridView.setVerticalSpacing(DensityUtil.dip2px(getActivity(), 10));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ModuleGridAdapter adapter = new ModuleGridAdapter(getActivity(), list, i, pageSize);
            gridView.setAdapter(adapter);
            pageAdapters.add(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //防止功能栏快速点击
                    long currTime = System.currentTimeMillis();
                    if (currTime - lastClickTime > 500) {
                        lastClickTime = currTime;
                        Object item = gridView.getItemAtPosition(position);
                        if (item != null && item instanceof FunctionMoudleBean) {
                            FunctionMoudleBean moudleBean = (FunctionMoudleBean) item;
                            PermissionModules.clickListenerEvents(getActivity(), moudleBean);
                            ((ModuleGridAdapter) gridView.getAdapter()).markModuleRead(moudleBean);
                        }
                    }
                }
            });
            pageViews.add(gridView);
        }
        // The mirror of the check in loadActiveImages: if the images arrived first, they are
        // applied now. The pages are new, so they have not had the images yet.
        hasFunctionPages = true;
        hasAppliedActiveImages = false;
        if (hasActiveImages) {
            dispatchActiveImages(activeImages);
        }

        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(pageViews);
        functionViewPager.setAdapter(pagerAdapter);
        functionViewPager.requestLayout();

        // The first dot starts selected. On each page change the dot at the new position takes the
        // selected shape and every other dot the unselected one.
        if (pageCount > 1) {//只有一页的情况，页面指示器隐藏起来
            pointLayout.setVisibility(View.VISIBLE);
            pointImages = new ImageView[pageCount];
            pointLayout.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                pointImages[i] = new ImageView(getActivity());
                if (i == 0) {
                    pointImages[i].setImageResource(R.drawable.shape_main_selected);
                } else {
                    pointImages[i].setImageResource(R.drawable.shape_main_unselected);
                }
                pointImages[i].setPadding(6, 0, 6, 0);
                pointLayout.addView(pointImages[i]);
            }
            functionViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < pageCount; i++) {
                        if (i == position) {
                            pointImages[i].setImageResource(R.drawable.shape_main_selected);
                        } else {
                            pointImages[i].setImageResource(R.drawable.shape_main_unselected);
                        }
                    }
                }
            });
        } else {
            pointLayout.setVisibility(View.GONE);
        }
    }

    //签到按钮
    private FloatingActionButton signFab;

    /**
     * 1 opens the sign-in page, 2 signs in and 3 opens feedback; any other value, including the
     * initial 0, does nothing.
     */
    private void onSignClick(int signState) {
        if (signState == 1) {
            openSignWebPage();
        } else if (signState == 2) {
            requestSignIn();
        } else if (signState == 3) {
            getActivity().startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
        }
    }

    /**
     * On code "0" the icon switches to signed in, signState becomes 1 and the reward text appears
     * in the success dialog. When the description is the fixed already-signed-today text, the icon
     * switches the same way and the description is shown as a toast instead. Other failures and
     * onError change nothing.
     */
    private void requestSignIn() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", App.channel);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            ApiClient.subscribe2(ApiClient.basicApi().signIn(body, App.channel), new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object object) {
                    handleResponse((SignIn) object);
                }

                private void handleResponse(SignIn signIn) {
                    if ("0".equals(signIn.getRspCode())) {
                        if (signBeforeAnim != null && signBeforeAnim.isRunning()) {
                            signBeforeAnim.stop();
                        }
                        String bounds = signIn.getInfo().getBounds();
                        playSignAfterAnimation();
                        signState = 1;

                        showSignDialog(bounds);
                    } else if ("今日已签过到".equals(signIn.getRspDesc())) {
                        if (signBeforeAnim != null && signBeforeAnim.isRunning()) {
                            signBeforeAnim.stop();
                        }
                        playSignAfterAnimation();
                        signState = 1;
                        ToastUtils.showShort(signIn.getRspDesc());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到成功效果
     *
     * @param bounds 奖励内容
     */
    private void showSignDialog(String bounds) {
        // The content fills the display. The success image is a centred square 70 % of the display
        // width, so 1080 px gives 756 px. Back cancels the dialog but outside taps do not, and a
        // what-2 message dismisses it two seconds later.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(displayWidth, displayHeight);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_signsuccess, null);
        dialog.setContentView(view, layParams);
        dialog.getWindow().setWindowAnimations(R.style.signAnim);
        TextView signDetail = (TextView) dialog.findViewById(R.id.tv_sign_bounds);
        signDetail.setText(bounds);
        ImageView signSuccImage = (ImageView) dialog.findViewById(R.id.iv_signsucc);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (displayWidth * 0.7), (int) (displayWidth * 0.7));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        signSuccImage.setLayoutParams(params);
        messageHandler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Appends jcToken and a token signing only jcToken to signJumpUrl with "?", so the URL from
     * SignEvent is expected to have no query.
     */
    private void openSignWebPage() {
        ArrayList<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("jcToken", App.channel));
        final String token = SignUtils.sign(list);
        String url = signJumpUrl + "?jcToken=" + App.channel + "&token=" + token;
        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
        intent.putExtra("url", url);
        intent.putExtra("entryType", "签到");
        RePlugin.startActivity(getActivity(), intent);
    }

}
