/*
 * Lets the user choose and reorder the home-page functions. The top five-column grid holds an
 * editable copy of the current home modules, ending with a placeholder slot while there is room.
 * The bottom four-column grid lists every grouped module with add buttons. Both grids and the drag
 * helper are given the same selectedModules list, so every change to it is followed by adapter
 * notifications. Confirming strips the placeholder and sends the ordered IDs to the server; on
 * success it stores the list in PermissionModules, posts MoreEditChange(true) and closes.
 */
package com.symerio.app.main.permission.more;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.CustomFunctionOrder;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.commom.bean.MoreEditChange;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.permission.PermissionModules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MoreEditActivity extends BaseActivity {
    /**
     * Working copy shown in the top grid; it may end with one placeholder bean whose resource path
     * is empty, which hasEmptySlot and submit detect.
     */
    private List<FunctionMoudleBean> selectedModules = new ArrayList<>();
    private List<MoreFunctionsBean.InfoBean.ModuleListBean> moduleList = new ArrayList<>();
    private RecyclerView moreRecyclerView;
    private RecyclerView moduleRecyclerView;
    private RcMoreAdapter moreAdapter;
    private RcModuleMoreAdapter moduleEditAdapter;
    /**
     * Capacity of the top grid, counting a placeholder slot; it is recomputed in onCreate from the
     * number of available functions.
     */
    private int maxCount = 19;
    private ProportionalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_edit);
        dialog = new ProportionalDialog(this);
        initViews();
        List<FunctionMoudleBean> functionMoudleMainBeanList = PermissionModules.getFunctionMoudleMainBeanList();
        if (functionMoudleMainBeanList != null) {
            for (FunctionMoudleBean bean : functionMoudleMainBeanList) {
                // Cloned beans go into a new list, so adding, removing and reordering here leave
                // the list from getFunctionMoudleMainBeanList unchanged until a successful submit.
                selectedModules.add((FunctionMoudleBean) bean.clone());
            }
        }
        // Replaces the empty initial list and may be null; loadModules below accepts null.
        moduleList = PermissionModules.getFunctionMoudleMoreBeanList();
        if (moduleList != null) {
            // Counts all functions across every group: fewer than 20 allows 9 slots, otherwise 19.
            // Example: groups of 6 and 8 functions give 14, so maxCount is 9. A null list keeps
            // the default of 19.
            int num = 0;
            for (MoreFunctionsBean.InfoBean.ModuleListBean bean : moduleList) {
                List<FunctionMoudleBean> functionList = bean.getFunctionList();
                if (functionList != null) {
                    num = num + functionList.size();
                }
            }
            if (num < 20) {
                maxCount = 9;
            } else {
                maxCount = 19;
            }
        }
        if (selectedModules != null) {
            // placeholder slot for an empty position
            if (selectedModules.size() < maxCount) {
                FunctionMoudleBean bean = new FunctionMoudleBean();
                bean.setResourceName("空");
                selectedModules.add(bean);
            }
            moreAdapter = new RcMoreAdapter(selectedModules);
            moreRecyclerView.setAdapter(moreAdapter);
        }
        moduleEditAdapter = new RcModuleMoreAdapter(true);
        moduleEditAdapter.loadModules(moduleList);
        // The adapter keeps this same list reference, so its check icons follow later changes once
        // it is notified.
        moduleEditAdapter.setSelectedModules(selectedModules);
        moduleRecyclerView.setAdapter(moduleEditAdapter);
        moduleEditAdapter.setOnModuleAddListener(new RcModuleMoreAdapter.OnModuleAddListener() {
            @Override
            public void onModuleAdd(FunctionMoudleBean bean, View view) {
                // A bean already in the list, as judged by its equals, is ignored. Otherwise the
                // bean is inserted before the last element, which is the placeholder while there
                // is room.
                if (!selectedModules.contains(bean)) {
                    int len = selectedModules.size();
                    // With a single element, the bean goes first, ahead of it.
                    if (len == 1) {
                        selectedModules.add(0, bean);
                        moreAdapter.notifyItemInserted(0);
                        ((ImageView) view).setImageResource(R.mipmap.more_right);
                    } else if (len < maxCount) {
                        // Example: maxCount 9 and len 5 (four modules plus the placeholder) puts
                        // the bean at index 4 and pushes the placeholder to 5; the range change
                        // refreshes the positions after it.
                        selectedModules.add(len - 1, bean);
                        moreAdapter.notifyItemInserted(len - 1);
                        moreAdapter.notifyItemRangeChanged(len - 1, selectedModules.size() - 1);
                        ((ImageView) view).setImageResource(R.mipmap.more_right);

                    } else if (len == maxCount
                            && TextUtils.isEmpty(selectedModules.get(len - 1).getResourcePath())) {
                        // replace the trailing placeholder slot
                        selectedModules.add(len - 1, bean);
                        // Example with maxCount 9 and len 9: the bean lands at 8, the placeholder
                        // moves to 9 and is removed here, so the list stays at 9 with no free
                        // slot.
                        selectedModules.remove(len);
                        moreAdapter.notifyItemInserted(len - 1);
                        moreAdapter.notifyItemRangeChanged(len - 1, selectedModules.size() - 1);
                        ((ImageView) view).setImageResource(R.mipmap.more_right);
                    } else {
                        // Reached when the list is full of real modules; tells the user that the
                        // limit is maxCount apps.
                        final ProportionalDialog warnDialog = new ProportionalDialog(MoreEditActivity.this);
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv_warn_msg = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        tv_warn_msg.setText("首页最多添加" + maxCount + "个应用");
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // The drag callback is handed the same adapter and list that back the top grid.
        TouchCallback callback = new TouchCallback(moreAdapter, selectedModules);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(moreRecyclerView);
        moreAdapter.setOnMinusListener(new RcMoreAdapter.OnMinusClickListener() {
            @Override
            public void onMinusClick(int position) {
                int len = selectedModules.size();
                // With one element, index 0 is removed whatever position was tapped; with none,
                // only a toast is shown. Otherwise the tapped position is removed, and the bottom
                // grid is fully rebound so its add icon comes back.
                if (len == 1) {
                    selectedModules.remove(0);
                    moduleEditAdapter.setSelectedModules(selectedModules);
                    moduleEditAdapter.notifyDataSetChanged();
                    moreAdapter.notifyItemRemoved(0);
                } else if (len == 0) {
                    ToastUtils.showShort("没数据了...");
                } else {
                    selectedModules.remove(position);
                    moduleEditAdapter.setSelectedModules(selectedModules);
                    moduleEditAdapter.notifyDataSetChanged();
                    moreAdapter.notifyItemRemoved(position);
                    moreAdapter.notifyItemRangeChanged(position, selectedModules.size());
                }
                // After a removal from a full list, a placeholder is put back at the end. Example:
                // maxCount 9 with nine real modules; removing one leaves 8, so a placeholder goes
                // to index 8.
                if (selectedModules.size() == maxCount - 1) {
                    boolean hasEmpty = hasEmptySlot();
                    if (!hasEmpty) {
                        FunctionMoudleBean bean = new FunctionMoudleBean();
                        bean.setResourceName("空");
                        selectedModules.add(maxCount - 1, bean);
                        moreAdapter.notifyItemInserted(maxCount - 1);
                        moreAdapter.notifyItemRangeChanged(maxCount - 1, selectedModules.size());
                    }
                }
            }
        });
        moreAdapter.setOnItemLongClickListener(new RcMoreAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // A long press gives a short vibration and starts dragging the held item through
                // the touch helper.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                itemTouchHelper.startDrag(viewHolder);
            }
        });
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_more_edit_back:
                    finish();
                    break;
                case R.id.tv_more_ok:
                    submit();
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        findViewById(R.id.iv_more_edit_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_more_ok).setOnClickListener(clickListener);
        moreRecyclerView = (RecyclerView) findViewById(R.id.rc_more);
        // Five columns hold the selected modules; the default animator animates the inserts and
        // removals notified elsewhere.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        moreRecyclerView.setLayoutManager(gridLayoutManager);
        moreRecyclerView.setItemAnimator(new DefaultItemAnimator());
        moduleRecyclerView = (RecyclerView) findViewById(R.id.rc_module_more_edit);
        final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        // Rows of view type 0 are group headers and span all four columns.
        gridLayoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return moduleEditAdapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        moduleRecyclerView.setLayoutManager(gridLayoutManager1);
    }

    /**
     * True when any bean has an empty resource path, which here marks the placeholder.
     */
    private boolean hasEmptySlot() {
        for (FunctionMoudleBean bean : selectedModules) {
            String resourcePath = bean.getResourcePath();
            if (TextUtils.isEmpty(resourcePath)) {
                return true;
            }
        }
        return false;
    }

    private void submit() {
        String functionIds = "";
        // Removes only the first bean with an empty path and then breaks, so the for-each loop
        // does not continue after the list has changed.
        for (FunctionMoudleBean bean : selectedModules) {
            String resourcePath = bean.getResourcePath();
            if (TextUtils.isEmpty(resourcePath)) {
                selectedModules.remove(bean);
                break;
            }
        }
        // Each ID is followed by a comma, including the last. Example: ids 3 and 7 give "3,7,".
        for (FunctionMoudleBean functionMoudleBean : selectedModules) {
            functionIds = functionIds + functionMoudleBean.getId() + ",";
        }
        DebugLog.log("dev", "more edit submit:" + functionIds);
        Map<String, String> params = new HashMap<>();
        params.put("functionIds", functionIds);
        Gson gson = new Gson();
        // Sent as a JSON object with one field, functionIds, holding that string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        ApiClient.subscribe2(ApiClient.isalesApi().saveCustomFunctionOrder(requestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("dev", "自定义首页功能顺序completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dev", "自定义首页功能顺序error:" + e.getMessage());
                // The placeholder was removed before sending, so on failure it is restored if
                // there is room, and the grid is redrawn.
                if (!hasEmptySlot() && selectedModules.size() < maxCount) {
                    FunctionMoudleBean bean = new FunctionMoudleBean();
                    bean.setResourceName("空");
                    selectedModules.add(bean);
                }
                moreAdapter.notifyDataSetChanged();
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onNext(Object o) {
                // The response is cast to CustomFunctionOrder; an rspCode of "0" means the order
                // was accepted.
                CustomFunctionOrder customFunctionOrder = (CustomFunctionOrder) o;
                handleOrder(customFunctionOrder);
            }

            public void handleOrder(CustomFunctionOrder customFunctionOrder) {
                DebugLog.log("dev", "自定义首页功能顺序:" + customFunctionOrder.toString());
                switch (customFunctionOrder.getRspCode()) {
                    case "0":
                        // Stores the list, now without the placeholder, as the home modules;
                        // MoreActivity finishes when it receives the posted MoreEditChange(true).
                        PermissionModules.setFunctionModuleMainBeanList(selectedModules);
                        EventBus.getDefault().post(new MoreEditChange(true));
                        finish();
                        break;
                    default:
                        // Any other code shows the server's rspDesc in a dialog and keeps this
                        // screen open.
                        if (dialog != null) {
                            dialog.showCentered(R.layout.dialog_verify);
                            TextView tv_warn_msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                            tv_warn_msg.setText(customFunctionOrder.getRspDesc());
                            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }
}
