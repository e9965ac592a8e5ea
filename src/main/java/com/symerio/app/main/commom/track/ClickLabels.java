/*
 * Holds the click-tracking strings as public static String fields: readable text plus a numeric
 * suffix, grouped by screen area. The closing block gives callers a second set of names, each
 * copied from one of the labelled fields when the class is initialized. Nothing is computed at run
 * time. The fields are not final, so reassigning a source field later leaves every alias holding
 * the old value. Some fields hold identical text, so code that compares labels as strings cannot
 * tell them apart.
 */
package com.symerio.app.main.commom.track;

// 点击统计标签
public class ClickLabels {

    /**
     * Group-level label for the home area: four alias names in the closing block (MAIN_PAGE,
     * SEARCH_EVENT, EVENT_PLAN_BOOK, PLAN_BOOK_EVENT) copy this value, so all four carry one
     * string.
     */
    public static String homeNavigation="首页导航_release_2"; //首页导航
    public static String commonStatistics="其他公用统计_release_7";//其他公用统计
    public static String feedback="意见反馈_release_38";//意见反馈
    /**
     * Unlike the navigation labels below, these upgrade-dialog strings carry no "_release_" part
     * in their suffix.
     */
    public static String skipUpgrade="暂不升级_7_3";//暂不升级
    public static String upgradeNow="立即升级_7_4";//立即升级
    public static String viewDetailsButtonClick="点击查看详情按钮_7_5";//点击查看详情按钮

    public static String customerAcquisitionZone="获客专区_release_16";//获客专区
    /**
     * Copies customerAcquisitionZone during static initialization, so the source must stay
     * declared above this line; a backward reference would not compile. The four *Page fields
     * therefore hold the same "获客专区_release_16" text.
     */
    public static String acquisitionNavigationPage=customerAcquisitionZone;//获客专区
    public static String acquisitionNavigationClick="获客专区导航点击_release_16_0";//获客专区导航点击
    /**
     * GUEST_PRODUCT_CLICK and GET_CUSTOM_ITEM both read this value, so product clicks and
     * custom-item clicks share one label.
     */
    public static String acquisitionItemClick="获客条目点击_16_1";//获客条目点击
    public static String acquisitionProductCategoryPage=customerAcquisitionZone;//获客专区
    public static String productCategoryClick="产品类别点击_16_2";//产品类别点击
    public static String acquisitionActivityCategoryPage=customerAcquisitionZone;//获客专区
    public static String activityCategoryClick="活动类别点击_16_3";//活动类别点击
    /**
     * Like the other *Page fields, this is an alias rather than its own text, so query-page events
     * and category-page events carry the same string.
     */
    public static String acquisitionQueryPage=customerAcquisitionZone;//获客专区
    public static String acquisitionQueryClick="点击获客查询_16_4";//点击获客查询

    /**
     * Same string as meContactChangeClick in the "me" group, so the two fields are
     * interchangeable.
     */
    public static String contactChangeClick="点击联系方式变更_release_27_0";//点击联系方式变更
    /**
     * Equal in text to meCustomerCenterIconClick, which ME_CUSTOMER reads. The Legacy field below
     * differs only in its "$9_0" separator, so it does not match this one.
     */
    public static String settingsCustomerCenterIconClick="点击设置中的客户中心图标_release_9_0";//[点击设置中的客户中心图标]_release_9_0
    /**
     * Shares the "_release_8_0" suffix with liveVodButtonClick but has different text, so the two
     * strings are not equal.
     */
    public static String liveNavigationClick="直播导航点击_release_8_0";//直播导航点击
    public static String regionalExpansionNavClick="点击区拓专区导航按钮_release_25_0";//点击区拓专区导航按钮
    public static String greenChannelAgencyNavClick="点击绿通代办导航按钮_release_46_0";//点击绿通代办导航按钮
    public static String policyCenterNavClick="点击保单中心导航按钮_release_48_0";//点击保单中心导航按钮
    /**
     * Identical text to activityManagementNavButtonClick.
     */
    public static String activityManagementNavClick="点击活动管理导航按钮_release_58_0";//点击活动管理导航按钮
    public static String activityEntryNavClick="点击活动录入导航按钮_release_59_0";//点击活动录入导航按钮
    public static String activityVolumeManagementIconClick="活动量管理图标点击_release_67_0";//活动量管理图标点击
    public static String myProspectiveRecruitsClick="我的准增员按钮点击_release_69_0";//我的准增员按钮点击
    public static String trainingZoneClick="培训专区按钮点击_release_70_0";//培训专区按钮点击

    /**
     * The "$" before the suffix keeps this string distinct from settingsCustomerCenterIconClick,
     * even though the text before it is the same.
     */
    public static String settingsCustomerCenterIconClickLegacy="点击设置中的客户中心图标$9_0";//点击设置中的客户中心图标
    /**
     * The same string also appears in bluetoothCheckInNavButtonClick and meBluetoothCheckInClick;
     * ME_ATTENDANCE reads the last of these.
     */
    public static String bluetoothCheckInNavClick="点击蓝牙打卡导航按钮_release_37_0";//[点击蓝牙打卡导航按钮]_release_37_0
    /**
     * Same text as branchCheckInEntry.
     */
    public static String enterBranchCheckIn="进入网点打卡_release_77_0";//进入网点打卡

    /**
     * PLAN_BOOK_CLICK copies this item label, which is paired with the homeNavigation group
     * string.
     */
    public static String homeProposalItemClick="点击首页计划书条目_2_9";//点击首页计划书条目
    public static String retirementCommunityNavClick="养老社区导航按钮的点击_2_8";//养老社区导航按钮的点击
    public static String homeNavButtonClick="点击首页导航按钮_2_10";//点击首页导航按钮
    public static String moreNavButtonClick="点击更多导航按钮_2_13";//点击更多导航按钮

    public static String proposalNavClick="计划书导航点击_release_3_0";//计划书导航点击
    public static String productLibraryNavClick="点击产品资料库导航按钮_release_10_0";//点击产品资料库导航按钮
    public static String policyServiceAgencyNavClick="点击代办保全导航按钮_release_12_0";//点击代办保全导航按钮
    public static String progressQueryNavClick="进度查询导航点击_release_13_0";//进度查询导航点击
    public static String claimArchiveNavClick="点击理赔档案导航按钮_release_14_0";//点击理赔档案导航按钮
    public static String selfOperationNavClick="自主经营导航点击_release_17_0";//自主经营导航点击
    public static String highValueCustomerVisitNavClick="点击高客回访导航按钮_release_18_0";//点击高客回访导航按钮
    public static String teamReportNavClick="团队报表导航点击_release_19_0";//团队报表导航点击
    public static String personalReportNavClick="个人报表导航点击_release_20_0";//个人报表导航点击
    public static String myFavoritesNavClick="点击我的收藏导航按钮_release_21_0";//点击我的收藏导航按钮
    public static String dualRecordingClick="双录按钮点击_release_22_0";//双录按钮点击
    public static String microPosterIconClick="微海报图标点击_release_23_0";//微海报图标点击
    public static String myBusinessCardIconClick="我的名片图标点击_release_24_0";//我的名片图标点击
    public static String affairApplicationIconClick="事务申请图标点击_release_26_0";//事务申请图标点击
    public static String mdrtHonorIconClick="MDRT荣誉图标点击_release_28_0";//MDRT荣誉图标点击
    public static String f1ClubIconClick="F1俱乐部图标点击_release_29_0";//F1俱乐部图标点击
    public static String hwpIconClick="HWP图标点击_release_30_0";//HWP图标点击
    public static String steadyZoneNavClick="点击稳态专区导航按钮_release_31_0";//点击稳态专区导航按钮
    public static String reSaleNavClick="点击回销导航按钮_release_32_0";//点击回销导航按钮
    public static String confirmationLetterApplicationNavClick="点击确认函申请导航按钮_release_34_0";//点击确认函申请导航按钮
    public static String professionalHwpZoneNavClick="点击职业HWP专区导航按钮_release_35_0";//点击职业HWP专区导航按钮
    /**
     * Equal to bluetoothCheckInNavClick; either field yields the same recorded string.
     */
    public static String bluetoothCheckInNavButtonClick="点击蓝牙打卡导航按钮_release_37_0";//点击蓝牙打卡导航按钮
    public static String productFeedbackIconClick="产品反馈图标点击_release_38_0";//产品反馈图标点击
    public static String personalOperatingIndicatorIconClick="个经营指标图标点击_release_40_0";//个经营指标图标点击
    public static String teamOperatingIndicatorIconClick="团经营指标图标点击_release_41_0";//团经营指标图标点击
    public static String pendingPaymentPolicyIconClick="待收费保单图标点击_release_42_0";//待收费保单图标点击
    public static String personalizedReportNavClick="点击个性化报告导航按钮_release_43_0";//点击个性化报告导航按钮
    public static String interactiveVisitorIconClick="互动访客图标点击_release_44_0";//互动访客图标点击
    public static String applicationApprovalIconClick="申请审批图标点击_release_45_0";//申请审批图标点击
    public static String selfUnderwritingNavClick="点击自助核保导航按钮_release_47_0";//点击自助核保导航按钮
    public static String unitLinkedPriceNavClick="点击投连价格导航按钮_release_51_0";//点击投连价格导航按钮
    public static String investmentReportNavClick="点击投资报告导航按钮_release_52_0";//点击投资报告导航按钮
    public static String myAttendanceNavClick="点击我的考勤导航按钮_release_53_0";//点击我的考勤导航按钮
    public static String assessmentWarningNavClick="点击考核预警导航按钮_release_54_0";//点击考核预警导航按钮
    public static String complianceClassNavClick="点击合规课堂导航按钮_release_55_0";//点击合规课堂导航按钮
    public static String complianceLibraryNavClick="点击合规资料库导航按钮_release_56_0";//点击合规资料库导航按钮
    public static String activityManagementNavButtonClick="点击活动管理导航按钮_release_58_0";//点击活动管理导航按钮
    public static String creditScoreNavClick="点击信用评分导航按钮_release_60_0";//点击信用评分导航按钮
    public static String grabBenefitsNavClick="点击抢福利导航按钮_release_61_0";//点击抢福利导航按钮
    public static String existingCustomerAddCoverageNavClick="点击老客户加保导航按钮_release_62_0";//点击老客户加保导航按钮
    public static String customerFamilyNavClick="点击客户家族导航按钮_release_64_0";//点击客户家族导航按钮
    public static String starHonorIconClick="泰康之星图标点击_release_68_0";
    /**
     * Duplicates enterBranchCheckIn character for character.
     */
    public static String branchCheckInEntry="进入网点打卡_release_77_0";//进入网点打卡
    public static String claimIconClick="理赔图标点击_release_78_0";//理赔图标点击

    public static String bancassuranceInsure="银保通投保_release_74_0";//银保通投保
    public static String bankAuthorization="银行授权_release_79_0";//银行授权
    public static String activityReservation="活动预约_release_80_0";//活动预约
    public static String paperPolicyApplication="纸质保单申请_release_82_0";//纸质保单申请
    public static String myHonor="我的荣誉_release_83_0";//我的荣誉
    public static String koiZone="锦鲤专区_release_81_0";//锦鲤专区

    public static String smartWinZone="智赢专区_release_91_0";//智赢专区
    public static String newcomerExam="新人考试_release_92_0";//新人考试
    public static String examCenterClick="考试中心点击_release_93_0";//考试中心点击
    public static String redPacketManagement="红包管理_release_94_0";//红包管理
    public static String preciseRecruitment="精准增员_release_95_0";//精准增员
    /**
     * Has no Chinese text, only the code and its suffix.
     */
    public static String cice="CICE_release_96_0";
    public static String preciseMarketing="精准营销_release_98_0";
    public static String greenChannelZone="绿通专区_release_99_0";
    public static String millionClub="百万俱乐部_release_101_0";
    public static String centuryCeremony="世纪圣典_release_102_0";
    public static String attendanceStatistics="考勤统计_release_100_0";

    public static String basicLaw="基本法_release_103_0";
    public static String incomeModel="收入模型_release_104_0";
    public static String careerPlanning="职涯规划_release_105_0";
    public static String trainingCoaching="培训辅导_release_106_0";
    public static String myQualificationCard="我的资格卡_release_107_0";

    public static String personalSalesOrder="个人销售单_release_109_0";
    public static String assignServiceOrder="分配服务单_release_110_0";
    /**
     * Only the suffix separates this field from personalPerformanceSecondary ("_111_0" against
     * "_113_0"); both have the same readable text.
     */
    public static String personalPerformance="个人业绩_release_111_0";
    public static String teamPerformance="团队业绩_release_112_0";
    public static String personalPerformanceSecondary="个人业绩_release_113_0";
    public static String phoneVisitButtonClick="电话回访按钮点击_release_84_0";

    public static String mySalary="我的薪资_release_108_0";
    public static String regionalBasicLaw="区拓基本法_release_114_0";
    public static String regionalIncomeModel="区拓收入模型_release_115_0";
    public static String regionalCareerPlanning="区拓职涯规划_release_116_0";
    public static String smartMbo="智能MBO_release_117_0";


    //发现导航标签
    public static String discoverNavigation="发现导航_release_11"; //发现导航
    /**
     * The discover items below are paired with the discoverNavigation group string. INFO_CLICK,
     * KNOWLEDGE_CLICK_LABEL, KNOWLEDGE_ITEM_LABEL and HEAD_BANNER_LABEL all copy this one, so
     * banner clicks and item clicks cannot be separated.
     */
    public static String knowledgeInfoItemClick="知识资讯条目点击_11_1";
    public static String searchButtonClick="点击搜索按钮_11_2";
    public static String firstLevelSectionClick="点击一级版块按钮_11_3";
    public static String favoriteKnowledgeInfo="收藏知识资讯_11_4";
    public static String unfavoriteKnowledgeInfo="取消搜藏知识资讯_11_5";
    public static String secondLevelDirectoryClick="点击二级目录按钮_11_6";
    public static String thirdLevelCategoryClick="点击三级分类按钮_11_7";
    /**
     * Read back as DATABASE_LABEL, so the alias name and this field name describe the same string
     * differently.
     */
    public static String healthTourClick="点击泰医健康行_11_13";

    //直播
    public static String liveVodButtonClick="点击直播点播按钮_release_8_0";//点击直播点播按钮_release_8_0

    /**
     * Shares the "_release_15_0" suffix with settingsGreetingCardCenterIconClick but differs in
     * text; CARD_CENTER_LABEL takes this one.
     */
    public static String greetingCardZoneClick="点击贺卡专区按钮_release_15_0";//点击贺卡专区按钮_release_15_0

    public static String professionalHwpZone="职业HWP专区_release_35";
    /**
     * Paired with professionalHwpZone ("_release_35"). That group string differs from
     * professionalHwpZoneNavClick ("_release_35_0") only by the trailing "_0".
     */
    public static String healthInvestmentNewsClick="点击健投资讯按钮_35_9";

    //(三)消息导航
    public static String messageNavigation="消息导航_release_4";
    /**
     * The renewal labels feed RENEWAL_* and LABEL_RENEWAL_REMIND aliases, whose event names
     * (RENEWAL_REMIND, RENEWAL_DETAILS) all resolve to messageNavigation.
     */
    public static String viewRenewalReminderList="查看续期提醒列表_4_19";
    public static String notifyAgentOperation="通知业务员操作_4_20";
    public static String skipNotifyAgentOperation="不通知业务员操作_4_21";
    public static String managerFillReview="经理填写审核_4_22";
    public static String agentFillReceipt="业务员填写回执_4_23";
    public static String viewReceiptHistoryList="查看回执历史列表_4_24";
    public static String viewSupplementInfoList="查看补录信息列表_4_25";
    public static String filterRenewalReminder="筛选续期提醒_4_26";
    public static String newContractUnderwritingReminder="新契约承保提醒_4_28";
    /**
     * Exposed as LABEL_WANDAN_REMIND in the closing block.
     */
    public static String retainPolicyReminderClick="我的提醒中的挽单提醒按钮点击_4_29";
    public static String messageClick="消息点击_4_1";
    public static String messageDelete="消息删除_4_2";
    public static String messageSearchButtonClick="搜索按钮的点击_4_3";

    //(二)工作流系统导航
    public static String todoTabClick="点击页面上方待办tab栏_4_4";
    public static String todoReminderButton="待办导航下提醒按钮_4_5";
    public static String todoMessageButton="待办导航下消息按钮_4_6";
    public static String todoReceiptButton="待办导航下回执按钮_4_7";
    public static String policyServiceTodoItemClick="保全待办条目的点击_4_8";
    public static String policyServiceTodoSupplementClick="点击保全待办中资料补充_4_27";
    public static String vipReminderClick="点击贵宾提醒_4_9";
    public static String customerBirthdayReminder="客户生日提醒_4_10";
    public static String teamBirthdayReminder="团队生日提醒_4_11";
    public static String policyServiceReminder="保全提醒_4_12";
    public static String dualRecordingReminder="双录提醒_4_14";
    public static String leadSales="线索销售_4_15";

    public static String newContractReceiptVisitReminder="新契约回执回访提醒_4_16";
    public static String workflowSystemClick="工作流系统的点击_4_17";
    public static String claimTodo="理赔待办_4_31";
    public static String claimReminderItemClick="理赔提醒列表条目点击_4_30";

    /**
     * Separate from claimTodo and claimReminderItemClick. LABEL_LIPEI_REMIND reads this field and
     * MSG_LIPEI_REMIND_CLICK reads the item-click one.
     */
    public static String claimReminder="理赔提醒_4_32";

    public static String confirmationLetterTodoClick="确认函待办点击_4_33";
    public static String superActivityReminder="超体活动提醒_4_34";

    public static String insureReservationTodo="投保预约待办_4_18";
    /**
     * The customer-nurture labels pair with YK_REMIND_EVENT_ID, which is the messageNavigation
     * string rather than a group of its own.
     */
    public static String customerNurtureReminderClick="养客提醒点击_4_41";
    public static String customerNurtureReminderItemClick="养客提醒列表条目点击_4_42";
    public static String customerNurtureSearchClick="养客搜索按钮点击_4_43";


    //(一)我导航
    public static String meNavigation="我导航_release_6";
    /**
     * ME_HONOR copies this label, while ME_HEAD, ME_EDIT and ME_SETTING copy the next three.
     */
    public static String personalHonorsButtonClick="个人详情界面中的所获荣誉按钮点击_6_1";
    public static String viewPersonalDetails="查看个人详情_6_2";
    public static String editButtonClick="编辑按钮点击_6_3";
    public static String settingsButtonClick="点击设置按钮_6_4";
    public static String helpFeedbackButtonClick="点击帮助与反馈按钮_6_5";
    public static String aboutAppClick="点击关于泰行销_6_6";
    public static String bindWechatClick="点击绑定微信号_6_7";
    public static String bindCancelClick="绑定时点击取消按钮_6_8";
    public static String bindConfirmClick="绑定时点击确定按钮_6_9";
    public static String settingsLogoutClick="点击设置中的退出登录按钮_6_10";
    public static String settingsAboutAppClick="点击设置中的关于泰行销_6_11";
    public static String settingsRetirementCommunityClick="点击设置中的养老社区_6_12";
    public static String settingsFamilyPrivatePageIconClick="点击设置界面中的家族私有页面图标_6_17";
    public static String myMicroShopClick="我的微店按钮点击_6_21";
    public static String helpCenterClick="点击帮助中心_6_24";
    public static String questionClick="点击问题_6_25";
    public static String myPointsClick="点击我的积分_6_26";
    public static String goLotteryClick="点击去抽奖_6_27";
    public static String doTaskForPointsClick="点击点击做任务送积分按钮_6_28";
    public static String meBannerClick="我的页面的banner图_6_29";
    //点击新增执业证照片的点击事件
    public static String licensePhotoUploadClick="执业证照片上传按钮点击_6_30";
    public static String switchLoginClick="切换登录按钮点击_6_31";
    /**
     * Identical to contactChangeClick, although it sits in the "me" group.
     */
    public static String meContactChangeClick="点击联系方式变更_release_27_0";//点击联系方式变更
    public static String meFavoritesButtonClick="点击我的收藏按钮_release_21_0";//点击我的收藏按钮
    public static String meCustomerCenterIconClick="点击设置中的客户中心图标_release_9_0";//点击设置中的客户中心图标
    public static String settingsGreetingCardCenterIconClick="点击设置界面中的贺卡中心图标_release_15_0";//点击设置界面中的贺卡中心图标
    public static String meBusinessCardButtonClick="点击我中的我的名片按钮_release_24_0";//点击我中的我的名片按钮
    public static String meMicroPosterButtonClick="点击我中的微海报按钮_release_23_0";//点击我中的微海报按钮
    /**
     * Third copy of the Bluetooth check-in string.
     */
    public static String meBluetoothCheckInClick="点击蓝牙打卡导航按钮_release_37_0";//点击蓝牙打卡导航按钮
    public static String meFeedbackClick="点击意见反馈_release_38_0";
    public static String newsButtonClick="资讯按钮点击_release_5_0";
    public static String personalizedReportButtonClick="个性化报告按钮点击_release_43_0";
    public static String myHonorNavClick="点击我的荣誉导航按钮_release_97_0";//点击我的荣誉导航按钮


    /**
     * These two items pair with FEEDBACK_EVENT_ID, which is the feedback string "意见反馈_release_38".
     * productFeedbackIconClick ends in "_release_38_0" instead, so it is a different string.
     */
    public static String uploadPhotoClick="点击上传照片_38_1";
    public static String submitButtonClick="点击提交按钮_38_2";

    //智能面访
    public static String smartInterview="智能面访_release_123_0";

    /**
     * The names callers read, each set to the label above that its screen records: event ids are
     * the navigation groups, labels the items. Copied once at class initialization like the
     * acquisition aliases above.
     */
    // 首页
    public static String MAIN_PAGE = homeNavigation, SEARCH_EVENT = homeNavigation, EVENT_PLAN_BOOK = homeNavigation, PLAN_BOOK_EVENT = homeNavigation;
    /**
     * Value chain: PLAN_BOOK_CLICK ← homeProposalItemClick = "点击首页计划书条目_2_9".
     */
    public static String PLAN_BOOK_CLICK = homeProposalItemClick;
    // 获客专区
    public static String GUEST_MORE_CLICK = acquisitionNavigationClick, GUEST_FACE_CLICK = smartInterview;
    /**
     * GUEST_PAGE goes through two copies: acquisitionNavigationPage, which is
     * customerAcquisitionZone, giving "获客专区_release_16".
     */
    public static String GUEST_PAGE = acquisitionNavigationPage, GUEST_PRODUCT_CLICK = acquisitionItemClick;
    public static String GET_CUSTOM_CATEGORY = acquisitionNavigationPage, GET_CUSTOM_ITEM = acquisitionItemClick;
    /**
     * Traced: GUEST_TAB_ONE_EVENT ← acquisitionProductCategoryPage ← customerAcquisitionZone =
     * "获客专区_release_16". The TWO and SEARCH events below resolve to the same text, and only their
     * labels differ.
     */
    public static String GUEST_TAB_ONE_EVENT = acquisitionProductCategoryPage, GUEST_TAB_ONE_LABEL = productCategoryClick;
    public static String GUEST_TAB_TWO_EVENT = acquisitionActivityCategoryPage, GUEST_TAB_TWO_LABEL = activityCategoryClick;
    public static String GUEST_SEARCH_EVENT = acquisitionQueryPage, GUEST_SEARCH_LABEL = acquisitionQueryClick;
    // 发现
    public static String EVENT_KNOWLEDGE = discoverNavigation, KNOWLEDGE_SEARCH_EVENT = discoverNavigation, KNOWLEDGE_EVENT = discoverNavigation,
            KNOWLEDGE_LIBRARY = discoverNavigation, KNOWLEDGE_LIBRARY_EVENT = discoverNavigation, KNOWLEDGE_EVENT_ID = discoverNavigation,
            KNOWLEDGE_CLICK_EVENT = discoverNavigation, KNOWLEDGE_ITEM_EVENT = discoverNavigation;
    public static String INFO_CLICK = knowledgeInfoItemClick, KNOWLEDGE_CLICK_LABEL = knowledgeInfoItemClick,
            KNOWLEDGE_ITEM_LABEL = knowledgeInfoItemClick, HEAD_BANNER_LABEL = knowledgeInfoItemClick;
    /**
     * Three names for searchButtonClick; changing any one of them by assignment leaves the other
     * two unchanged.
     */
    public static String LABEL_KNOWLEDGE_SEARCH = searchButtonClick, KNOWLEDGE_SEARCH_LABEL = searchButtonClick, KNOWLEDGE_SEARCH = searchButtonClick;
    public static String BLOCK_SWITCH = firstLevelSectionClick, MODULE_TAB_LABEL = firstLevelSectionClick;
    public static String KNOWLEDGE_MORE_LABEL = secondLevelDirectoryClick, KNOWLEDGE_TAB_LABEL = thirdLevelCategoryClick;
    /**
     * These three labels carry "_release_" suffixes, unlike the "_11_" discover items above.
     */
    public static String DATABASE_LABEL = healthTourClick, LIVE_LABEL = liveVodButtonClick, CARD_CENTER_LABEL = greetingCardZoneClick;
    public static String HEALTH_INVESTMENT_EVENT = professionalHwpZone, HEALTH_INVESTMENT_LABEL = healthInvestmentNewsClick;
    // 消息
    public static String EVENT_CLICK = messageNavigation, EVENT_MSG = messageNavigation, MESSAGE_SEARCH_EVENT = messageNavigation,
            MESSAGE_EVENT = messageNavigation, MSG_MODULE = messageNavigation, MSG_EVENT_ID = messageNavigation,
            YK_REMIND_EVENT_ID = messageNavigation, WORKSHEETS_EVENT = messageNavigation, RENEWAL_REMIND = messageNavigation,
            RENEWAL_DETAILS = messageNavigation, serviceDetailsEvent = messageNavigation;
    /**
     * Message search uses messageSearchButtonClick ("_4_3"), not the discover searchButtonClick,
     * so the two searches record different strings.
     */
    public static String LABEL_MSG_SEARCH = messageSearchButtonClick, MESSAGE_SEARCH_LABEL = messageSearchButtonClick, MESSAGE_SEARCH = messageSearchButtonClick;
    public static String SYS_MSG_CLICK = messageClick, SYS_MSG_DELETE = messageDelete;
    public static String LABEL_BIRTH_REMIND = vipReminderClick, LABEL_CUSTOM_BIRTH = customerBirthdayReminder, LABEL_TEAM_BIRTH = teamBirthdayReminder;
    public static String LABEL_CONTRACT_REMIND = newContractReceiptVisitReminder, LABEL_CHENGBAO_REMIND = newContractUnderwritingReminder;
    public static String LABEL_RENEWAL_REMIND = viewRenewalReminderList, RENEWAL_REMIND_FILTER = filterRenewalReminder;
    /**
     * Both names resolve to policyServiceReminder, so loan and visit reminders share one label.
     */
    public static String LABEL_LOAN_REMIND = policyServiceReminder, LABEL_VISIT_REMIND = policyServiceReminder;
    public static String LABEL_DOUBLE_RECORDING = dualRecordingReminder, LABEL_WANDAN_REMIND = retainPolicyReminderClick;
    public static String LABEL_LIPEI_REMIND = claimReminder, MSG_LIPEI_REMIND_CLICK = claimReminderItemClick, LABEL_HYPER_BODY_REMIND = superActivityReminder;
    public static String YK_REMIND_ITEM_CLICK = customerNurtureReminderItemClick, YK_MESSAGE_SEARCH = customerNurtureSearchClick;
    public static String LABEL_MY_AGENT = policyServiceTodoItemClick, MY_AGENT_CLICK = policyServiceTodoSupplementClick;
    public static String LABEL_WORK_SHEETS = workflowSystemClick, WORKSHEETS_LABEL = workflowSystemClick;
    public static String LABEL_CLAIM_CASES = claimTodo, LABEL_CONFIRMATION_LETTER = confirmationLetterTodoClick;
    /**
     * Each lowercase alias here (historyLabel, receiptLabel, auditLabel) equals the upper-case
     * name next to it.
     */
    public static String RENEWAL_HISTORY = viewReceiptHistoryList, historyLabel = viewReceiptHistoryList, RENEWAL_COLLECTION = viewSupplementInfoList;
    public static String RENEWAL_RECEIPT = agentFillReceipt, receiptLabel = agentFillReceipt, RENEWAL_WRITE_AUDIT = managerFillReview, auditLabel = managerFillReview;
    public static String RENEWAL_NOTICE = notifyAgentOperation, RENEWAL_WITHOUT_NOTICE = skipNotifyAgentOperation;
    // 我
    public static String PAGE_ME = meNavigation, ME_INFO = meNavigation, pageLabel = meNavigation;
    /**
     * Every name on this line copies an item label from the "me" group; the event side is PAGE_ME,
     * ME_INFO or pageLabel, which all equal meNavigation.
     */
    public static String ME_HEAD = viewPersonalDetails, ME_HONOR = personalHonorsButtonClick, ME_EDIT = editButtonClick, ME_SETTING = settingsButtonClick;
    /**
     * Both unbind names read the labels defined for confirming or cancelling a bind.
     */
    public static String unbindConfirm = bindConfirmClick, unbindCancel = bindCancelClick;
    public static String ME_SIGN_BUTTON = doTaskForPointsClick, ME_SIGN_PICTURE = goLotteryClick, ME_POINTS = myPointsClick;
    public static String ME_CHANGE_STAFF_NUMBER = switchLoginClick, ME_COLLECT = meFavoritesButtonClick, ME_WESHOP = myMicroShopClick;
    public static String ME_POSTER = meMicroPosterButtonClick, ME_CARD = meBusinessCardButtonClick, ME_DIFFERENT = personalizedReportButtonClick;
    /**
     * ME_ATTENDANCE resolves to the Bluetooth check-in string, and ME_FEEDBACK resolves to
     * meFeedbackClick ("_release_38_0"), not to the feedback group string.
     */
    public static String ME_ATTENDANCE = meBluetoothCheckInClick, ME_FEEDBACK = meFeedbackClick, ME_CUSTOMER = meCustomerCenterIconClick;
    public static String ME_FAMILY = settingsFamilyPrivatePageIconClick, ME_GREETING_CARD = settingsGreetingCardCenterIconClick, ME_HELP = helpCenterClick;
    /**
     * The two names share one value, so both screens record the same license-photo label.
     */
    public static String ME_INFORMATION = licensePhotoUploadClick, ME_JOB_PICTURE = licensePhotoUploadClick;
    // 意见反馈
    public static String FEEDBACK_EVENT_ID = feedback, LABEL_ADD_PICTURE = uploadPhotoClick, LABEL_SUBMIT_FEEDBACK = submitButtonClick;
}
