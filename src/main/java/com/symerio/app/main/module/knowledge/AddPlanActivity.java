/*
 * Lets the user pick up to three plan books (or hot products, when the user's channel is "4") from
 * a two-pane list, and hands the selection back in an EventBus PlanEvent. Startup reads any
 * earlier selection from the "map" extra and then loads the left-hand type list. That response
 * loads page 1 of the first type into the right-hand list, and each left click reloads for the
 * clicked type. Loaded items live in businesses, paged by pageNum and totalPages, and
 * refreshBusinessList redraws them after each completed request. Tapping an item appends it to
 * datas, either at once or after a seed-id request, and refreshSelectedPlans redraws the selected
 * list.
 */
package com.symerio.app.main.module.knowledge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.b;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.AnnuityB;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.commom.bean.BookHotTypeBean;
import com.symerio.app.main.commom.bean.BookTypeBean;
import com.symerio.app.main.commom.bean.MainPlanBookList;
import com.symerio.app.main.commom.bean.SeedId;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.knowledge.adapter.BookHotTypeAdapter;
import com.symerio.app.main.module.knowledge.adapter.BookTypeAdapter;
import com.symerio.app.main.module.knowledge.adapter.BusinessListAdapter;
import com.symerio.app.main.module.knowledge.adapter.PlanListAdapter;
import com.symerio.app.main.module.knowledge.bean.PlanEvent;
import com.symerio.app.main.module.knowledge.bean.SerializableMap;
import com.symerio.app.main.module.knowledge.bean.plan;
import com.symerio.app.main.utils.Base64PlanBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 描述：知识中心-添加计划书
 */
public class AddPlanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backHome;
    private TextView complete;
    private LinearLayout planLayout;
    private ListView leftListView;
    private ListView rightListView;
    private BusinessListAdapter planBookAdapter;
    /**
     * 1-based page last requested. Load-more increments it, a type change or pull-to-refresh
     * resets it to 1, and a failed request steps it back by one.
     */
    private int pageNum = 1;
    /**
     * Page count of the current type: the server's page count for hot products, or ceil(size / 10)
     * for plan books. It is compared with pageNum to gate load-more.
     */
    private double totalPages;
    /**
     * Items shown in the right-hand list; page 1 replaces this list and later pages are appended
     * to it.
     */
    private List<BaseBusiness> businesses = new ArrayList<>();
    /**
     * Holds the latest page's items just before they are appended to businesses.
     */
    private List pageItems = new ArrayList<>();
    private PlanListAdapter selectedPlanAdapter;
    private BookTypeAdapter bookTypeAdapter;
    private BookHotTypeAdapter hotTypeAdapter;
    /**
     * Kept from the last successful type response; the left click handler indexes into it by row
     * position.
     */
    private List<BookHotTypeBean.InfoBean> hotTypes;
    private List<BookTypeBean.DataBean.InfoBean> bookTypes;
    private TextView planTitle;
    private TextView addPlanTitle;
    private ListView lv_plan;
    private App app;
    private List<String> ids = new ArrayList<>();
    private RelativeLayout titleLayout;//已添加计划书的主布局
    private Map<String, String> idMap = new HashMap<>();
    /**
     * Each entry keeps title, id and a third value: riskCode for hot products, seedId for plan
     * books.
     */
    private List<plan> datas = new ArrayList<>();//保存选中的计划书
    private LinearLayout container;
    private String selectedTypeId;//当前左边列表点击选中的计划书typeId
    private ProportionalDialog dialog;
    private TXXCommonSPUtils spUtils;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_noMsg;
    private RelativeLayout rl_collect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        initViews();
        // An earlier selection comes back through the "map" extra, so the user continues from it
        // instead of starting empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap = (SerializableMap) extras.get("map");
            datas = serializableMap.getList();
        }
        app = App.getInstance();
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        dialog = new ProportionalDialog(this);
        //如果当前登录人是银保渠道，则加载热销产品的数据
        if ("4".equals(App.currentUser.getChannel())) {
            // Starting type id, used by pull-to-refresh and load-more until the first left click
            // replaces it; the first page itself is loaded with the first type's id from the
            // response.
            selectedTypeId = "-1";
            // The type-list response handler writes into the adapter that setupTypeList creates on
            // the next line, so the two calls belong together; the adapter starts with null data.
            loadHotTypes();
            setupTypeList(1);
        } else {//其他渠道
            selectedTypeId = "type_0";
            loadBookTypes();
            setupTypeList(2);
        }

        // Shows the selection carried in through the extra, or hides the selected-plans section
        // when there is none.
        refreshSelectedPlans();

    }

    /**
     * Runs after every completed load and switches between the list and the empty-state view
     * depending on whether businesses has items.
     */
    private void refreshBusinessList() {
        if (businesses == null || businesses.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            rl_noMsg.setVisibility(View.VISIBLE);
        } else {
            //此处判断若当前加载的数据为10条数据，则让他可以继续上拉加载，否则不可加载
            refreshLayout.setVisibility(View.VISIBLE);
            rl_noMsg.setVisibility(View.GONE);

            // Load-more stays allowed only with at least 10 items and pages left, e.g. pageNum 1
            // and totalPages 3 allows it, pageNum 3 and totalPages 3 does not.
            if (businesses.size() >= 10 && pageNum < totalPages) {
                refreshLayout.e(false);//是否禁用上拉加载
            } else {
                refreshLayout.e(true);//是否禁用上拉加载
            }

            // A new adapter replaces the old one, so the first visible row and its pixel offset
            // are saved first and restored for pages after the first; this keeps the user in place
            // after an append instead of jumping to the top.
            int firstVisible = rightListView.getFirstVisiblePosition();
            View firstChild = rightListView.getChildAt(0);
            int firstTop = firstChild == null ? 0 : firstChild.getTop();
            planBookAdapter = new BusinessListAdapter(this, businesses);
            planBookAdapter.notifyDataSetChanged();
            rightListView.setAdapter(planBookAdapter);
            if (pageNum > 1) {
                rightListView.setSelectionFromTop(firstVisible, firstTop);
            }
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both branches cap the selection at 3 and reject ids already present in
                    // datas.
                    if ("4".equals(App.currentUser.getChannel())) {
                        //当前为热销产品的时候的业务处理
                        if (datas.size() >= 3) {
                            ToastUtils.showShort("最多添加3个");
                            return;
                        } else if (isPlanAbsent(datas, businesses.get(position).getId() + "")) {
                            // Hot products are added immediately, with riskCode as the third
                            // value.
                            datas.add(new plan(businesses.get(position).getTitle(), businesses.get(position).getId() + "", businesses.get(position).getRiskCode()));
                        } else {
                            ToastUtils.showShort("您已经选择了此热销产品");
                            return;
                        }
                    } else {
                        //非热销产品的选择
                        if (datas.size() >= 3) {
                            ToastUtils.showShort("最多添加3个");
                            return;
                        } else if (isPlanAbsent(datas, businesses.get(position).getId() + "")) {
                            //查询需要添加计划书的seedId,该回调里面已经处理带添加的数据
                            fetchSeedId(businesses.get(position).getRiskCode(), position);
                        } else {
                            ToastUtils.showShort("您已经选择了此计划书");
                            return;
                        }
                    }
                    refreshSelectedPlans();
                }
            });
        }
    }

    /**
     * Requests the seed id for the plan book's risk code. On rspCode "0" it adds the plan at
     * position via addPlan, and on any other code or a network error it only shows a toast.
     */
    private void fetchSeedId(String riskCode, final int position) {
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.isalesApi().getSeedId(App.userId,
                riskCode,
                App.channel),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showShort("请求失败");
                    }

                    @Override
                    public void onNext(Object result) {
                        handleSeedId((SeedId) result);
                    }

                    public void handleSeedId(SeedId seedId) {
                        DebugLog.log("unionid", seedId.getInfo().getSeedId());
                        switch (seedId.getRspCode()) {
                            case "0":
                                //成功
                                String id = seedId.getInfo().getSeedId();
                                // An empty id, or the literal text "seedId", is stored as "no"
                                // instead.
                                if (!TextUtils.isEmpty(id) && !id.equals("seedId")) {
                                    addPlan(position, id);
                                } else {
                                    addPlan(position, "no");
                                }
                                break;
                            default:
                                //请求失败
                                ToastUtils.showShort("请求失败");
                                break;
                        }
                    }
                });
    }

    /**
     * Called from the seed-id response; appends the plan book with its seed id as the third value,
     * then redraws the selected list.
     */
    private void addPlan(int position, String seedId) {
        if (datas.size() == 0) {
            selectedPlanAdapter = null;
        }
        datas.add(new plan(businesses.get(position).getTitle(), businesses.get(position).getId() + "", seedId));
        refreshSelectedPlans();
    }

    /**
     * True when no plan in list has the id str, compared with equals; an empty list gives true.
     * The ids are copied into a separate list first, then scanned in order, and the scan returns
     * false at the first match.
     */
    public static boolean isPlanAbsent(List<plan> list, String str) {
        List<String> listId = new ArrayList<>();
        for (plan plan : list) {
            listId.add(plan.getId());
        }
        if (listId != null) {
            for (int i = 0; i < listId.size(); i++) {
                if (listId.get(i).equals(str)) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Builds a fresh PlanListAdapter from datas on every call, and hides the title row and the
     * list together when nothing is selected.
     */
    private void refreshSelectedPlans() {
        if (datas != null && datas.size() > 0) {
            lv_plan.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);

            selectedPlanAdapter = new PlanListAdapter(this, datas,titleLayout);
            lv_plan.setAdapter(selectedPlanAdapter);
        } else {
            titleLayout.setVisibility(View.GONE);
            lv_plan.setVisibility(View.GONE);
        }
    }

    /*初始化左边类型列表及其点击事件*/
    private void setupTypeList(int type) {
        // A type of 1 sets up hot-product types and any other value sets up plan-book types; the
        // branches differ only in adapter, type list and loader.
        if (1 == type) {
            hotTypeAdapter = new BookHotTypeAdapter(this, null);
            leftListView.setAdapter(hotTypeAdapter);
            // Row 0 starts checked, matching the first type that the type-list response loads
            // automatically.
            leftListView.setItemChecked(0, true);

            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A type change clears the old items and detaches the adapter, and resets
                    // pageNum to 1 so the response replaces businesses rather than appending to
                    // it.
                    businesses.clear();
                    rightListView.setAdapter(null);
                    hotTypeAdapter.setSelectedPosition(position);
                    rightListView.setSelection(position);
                    // Remembered so that pull-to-refresh and load-more reload this type.
                    selectedTypeId = hotTypes.get(position).getTypeId() + "";
                    pageNum = 1;
                    loadHotProducts(hotTypes.get(position).getTypeId() + "");
                }
            });
        } else {
            bookTypeAdapter = new BookTypeAdapter(this, null);
            leftListView.setAdapter(bookTypeAdapter);
            leftListView.setItemChecked(0, true);

            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    businesses.clear();
                    rightListView.setAdapter(null);
                    bookTypeAdapter.setSelectedPosition(position);
                    rightListView.setSelection(position);
                    selectedTypeId = bookTypes.get(position).getTypeId() + "";
                    pageNum = 1;
                    loadPlanBooks(bookTypes.get(position).getTypeId() + "");
                }
            });
        }

    }

    /**
     * Fetches hot-product types with the user's channel and a flag chosen from it. On rspCode "0"
     * it fills the left adapter, keeps the list in hotTypes and loads page 1 of the first type.
     * Other codes show a dialog, and network errors are only logged.
     */
    private void loadHotTypes() {
        String hotFlag = "4".equals(App.currentUser.getChannel()) ? "pd" : "pb";
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.isalesApi().getBookHotTypes(App.currentUser.getChannel(),
                hotFlag,
                App.channel),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        DebugLog.log("protection计划书类型------------", "请求失败");
                    }

                    @Override
                    public void onNext(Object result) {
                        handleHotTypes((BookHotTypeBean) result);
                    }

                    public void handleHotTypes(BookHotTypeBean typeBean) {
                        // Appending "" turns the code into a string for the switch.
                        switch (typeBean.getRspCode() + "") {
                            case "0":
                                //成功
                                hotTypeAdapter.setData(typeBean.getInfo());
                                hotTypes = typeBean.getInfo();
                                // With an empty or missing type list, no product load starts, so
                                // the right-hand list is left as it was.
                                if (hotTypes != null && hotTypes.size() > 0) {
                                    loadHotProducts(hotTypes.get(0).getTypeId() + "");
                                }
                                break;
                            default:
                                //请求失败
                                dialog.showCentered(R.layout.dialog_verify);
                                // The dialog layout is shown first so that its message view and
                                // confirm button can be looked up; the button only dismisses the
                                // dialog.
                                TextView msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                msg.setText("请求失败");
                                View true_btn = dialog.findViewById(R.id.tv_warn_true);
                                true_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a JSON body holding only agentInfo, encodes it as URL-safe Base64 and requests
     * plan-book types. The response is handled like loadHotTypes, but reads code and data.info.
     */
    private void loadBookTypes() {
        JSONObject param = new JSONObject();
        try {
            String channel;
            String branchType;
            String orgCode;
            // Empty profile fields become the literal text "null", so every underscore-separated
            // slot stays present.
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
                orgCode = "null";
            } else {
                orgCode = App.currentUser.getOrgCode();
            }
            // agentInfo is channel_branchType_flag_orgCode_null_null_null_id, with flag 1 and the
            // receipt number when the "yinbao_change_staffnumber" preference is set, otherwise
            // flag 0 and the staff number. E.g. channel "2", empty branch type, org "86" and staff
            // "A1" give "2_null_0_86_null_null_null_A1".
            if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                param.put("agentInfo", channel + "_" +
                        branchType + "_1_" +
                                orgCode + "_null_null_null_" +
                        App.currentUser.getReceiptno());
            } else {
                param.put("agentInfo", channel + "_" +
                        branchType + "_0_" +
                                orgCode + "_null_null_null_" +
                        App.currentUser.getStaffNumber());
            }

        } catch (JSONException e) {
            // A JSON failure is only printed, and the request still goes out with whatever fields
            // were already put.
            e.printStackTrace();
        }
        // The JSON text is turned into bytes with the default charset, then URL-safe Base64, and
        // sent as the single request argument.
        String string = Base64PlanBook.safeUrlBase64Encode(param.toString().getBytes());
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.customApi("https://planbook.example/").getPlanBookTypes(string),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        DebugLog.log("protection计划书类型------------", "请求失败");
                    }

                    @Override
                    public void onNext(Object result) {
                        handleBookTypes((BookTypeBean) result);
                    }

                    public void handleBookTypes(BookTypeBean bookTypeBean) {
                        switch (bookTypeBean.getCode() + "") {
                            case "0":
                                //成功
                                bookTypeAdapter.setData(bookTypeBean.getData().getInfo());
                                bookTypes = bookTypeBean.getData().getInfo();
                                if (bookTypes != null && bookTypes.size() > 0) {
                                    loadPlanBooks(bookTypes.get(0).getTypeId() + "");
                                }
                                break;
                            default:
                                //请求失败
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                msg.setText("请求失败");
                                View true_btn = dialog.findViewById(R.id.tv_warn_true);
                                true_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }

                    }
                });
    }

    /**
     * Requests page pageNum of hot products for typeId. onCompleted redraws through
     * refreshBusinessList, even after a code that left businesses unchanged. onError skips the
     * redraw and rolls pageNum back by one, never below 1, so the next load-more asks for the same
     * page again.
     */
    private void loadHotProducts(String typeId) {
        showProgressDialog();
        ApiClient.subscribe2(ApiClient.isalesApi().getHotProducts(typeId + "",
                App.channel,
                App.currentUser.getChannel(),
                pageNum + ""),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        refreshBusinessList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        handleProducts((AnnuityB) result);
                    }

                    public void handleProducts(AnnuityB annuityB) {
                        // totalPages is set from the response's page count before the code is
                        // checked; Integer.parseInt throws on a non-numeric value.
                        totalPages = Integer.parseInt(annuityB.getPageNums());
                        switch (annuityB.getRspCode()) {
                            case "0":
                                //成功
                                if (pageNum == 1) {
                                    // Page 1 replaces businesses, with a null info list becoming
                                    // an empty one; later pages are appended.
                                    businesses = annuityB.getInfo().getInfo() != null ? annuityB.getInfo().getInfo() : new ArrayList<BaseBusiness>();
                                } else {
                                    pageItems = annuityB.getInfo().getInfo();
                                    businesses.addAll(pageItems);
                                }
                                break;
                            // Only "-100" shows the server's message; any other non-zero code is
                            // ignored, and the list is redrawn unchanged.
                            case "-100":
                                //请求失败
                                dialog.showCentered(R.layout.dialog_verify);
                                TextView msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                msg.setText(annuityB.getRspDesc());
                                View true_btn = dialog.findViewById(R.id.tv_warn_true);
                                true_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    /**
     * Does nothing when no user is logged in. Otherwise it sends the same agentInfo as
     * loadBookTypes plus fromId, pageNum, a page size of 10 and the type id, Base64-encoded, and
     * merges the response into businesses the same way loadHotProducts does.
     */
    private void loadPlanBooks(String planbookType) {
        if (App.currentUser != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("fromId", "isales_a");
                String channel;
                String branchType;
                String orgCode;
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
                    orgCode = "null";
                } else {
                    orgCode = App.currentUser.getOrgCode();
                }
                if (spUtils.getBoolean("yinbao_change_staffnumber")) {
                    param.put("agentInfo", channel + "_" +
                            branchType + "_1_" +
                                    orgCode + "_null_null_null_" +
                            App.currentUser.getReceiptno());
                } else {
                    param.put("agentInfo", channel + "_" +
                            branchType + "_0_" +
                                    orgCode + "_null_null_null_" +
                            App.currentUser.getStaffNumber());
                }

                param.put("pageNum", pageNum);
                // This 10 matches the divisor used for totalPages and the 10-item threshold in
                // refreshBusinessList.
                param.put("pageSize", 10);
                param.put("planbookType", planbookType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String string = Base64PlanBook.safeUrlBase64Encode(param.toString().getBytes());
            DebugLog.log("string", string);
            ApiClient.subscribe2(ApiClient.customApi("https://planbook.example/").getPlanBookList(string),
                    new Subscriber() {
                        @Override
                        public void onCompleted() {
                            dismissProgressDialog();
                            refreshBusinessList();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            if (pageNum > 1) {
                                pageNum -= 1;
                            }
                        }

                        @Override
                        public void onNext(Object result) {
                            handlePlanBooks((MainPlanBookList) result);
                        }

                        public void handlePlanBooks(MainPlanBookList markets) {
                            // Pages come from the total item count, e.g. size 25 gives ceil(2.5) =
                            // 3 pages and size 0 gives 0.
                            totalPages = Math.ceil(markets.getData().getSize() / 10.0);
                            // code is compared as an int here, unlike the string codes of the
                            // other responses; any non-zero code shows the server's message.
                            switch (markets.getCode()) {
                                case 0:
                                    //成功
                                    if (pageNum == 1) {
                                        businesses = markets.getData().getInfo() != null ? markets.getData().getInfo() : new ArrayList<BaseBusiness>();
                                    } else {
                                        pageItems = markets.getData().getInfo();
                                        businesses.addAll(pageItems);
                                    }
                                    break;
                                default:
                                    //请求失败
                                    dialog.showCentered(R.layout.dialog_verify);
                                    TextView msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                    msg.setText(markets.getMessage());
                                    View true_btn = dialog.findViewById(R.id.tv_warn_true);
                                    true_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons post the current datas and close the screen; the flag is false for back and
        // true for complete.
        switch (v.getId()) {
            case R.id.iv_back:
                ids.clear();
                idMap.clear();
                EventBus.getDefault().post(new PlanEvent(datas, false));
                finish();
                break;
            case R.id.tv_plan_complete:
                EventBus.getDefault().post(new PlanEvent(datas, true));
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        ids.clear();
        idMap.clear();
        EventBus.getDefault().post(new PlanEvent(datas, false));
        finish();
    }

    private void initViews() {

        backHome = (ImageView) findViewById(R.id.iv_back);
        complete = (TextView) findViewById(R.id.tv_plan_complete);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        planLayout = (LinearLayout) findViewById(R.id.ll_plan);
        leftListView = (ListView) findViewById(R.id.left_list_view);
        rightListView = (ListView) findViewById(R.id.right_list_view);
        container = (LinearLayout) findViewById(R.id.container);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        rl_noMsg = (RelativeLayout) findViewById(R.id.rl_msg_noMsg);

        backHome.setOnClickListener(this);
        complete.setOnClickListener(this);
        planTitle = (TextView) findViewById(R.id.tv_titile_plan);
        planTitle.setOnClickListener(this);
        addPlanTitle = (TextView) findViewById(R.id.tv_add_title);
        addPlanTitle.setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_titile);
        lv_plan = (ListView) findViewById(R.id.lv_plan);

        if ("4".equals(App.currentUser.getChannel())) {//如果是银保渠道，则给出相应的提示
            planTitle.setText("添加热销产品");
            addPlanTitle.setText("已添加热销产品");
        } else {
            planTitle.setText("添加计划书");
            addPlanTitle.setText("已添加计划书");
        }
        // This handler restarts the current type at page 1, clearing the list and detaching its
        // adapter first so that the reload replaces it. It then calls the loader that matches the
        // user's channel.
        refreshLayout.a(new com.scwang.smartrefresh.layout.c.d() {
            @Override
            public void b(@NonNull i refreshLayout) {
                //适用范围更广的直接全部刷新，无论是筛选还是刷新
                pageNum = 1;
                businesses.clear();
                rightListView.setAdapter(null);

                if ("4".equals(App.currentUser.getChannel())) {
                    loadHotProducts(selectedTypeId);
                } else {
                    loadPlanBooks(selectedTypeId);
                }
                AddPlanActivity.this.refreshLayout.g();
            }
        });

        // This handler advances pageNum and requests that page only while it does not exceed
        // totalPages: with totalPages 3, moving from 2 to 3 loads a page, and moving from 3 to 4
        // sends nothing.
        refreshLayout.a(new b() {
            @Override
            public void a(@NonNull i refreshLayout) {
                pageNum += 1;
                if (totalPages >= pageNum) {
                    if ("4".equals(App.currentUser.getChannel())) {
                        loadHotProducts(selectedTypeId);
                    } else {
                        loadPlanBooks(selectedTypeId);
                    }
                }
                AddPlanActivity.this.refreshLayout.h();
            }
        });
    }


}
