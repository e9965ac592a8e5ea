/*
 * Shows grouped function modules as one flat list in which each group contributes a header bean
 * followed by its functions. View type 0 (header) or 1 (function) is chosen by whether the bean
 * has a resource path. In edit mode each function shows an add or check icon, computed against a
 * selected list shared with the caller, and tapping it forwards the bean to an
 * OnModuleAddListener. In browse mode a tap opens the function through PermissionModules and
 * records its resource path in a persisted comma-joined string, which decides whether a new badge
 * is shown.
 */
package com.symerio.app.main.permission.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.permission.PermissionModules;

import java.util.ArrayList;
import java.util.List;

public class RcModuleMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Flat list built only by loadModules; each call appends to what is already there.
     */
    private List<FunctionMoudleBean> modules = new ArrayList<>();
    private OnModuleAddListener listener;
    private boolean editMode;// true:编辑模式，false:非编辑模式
    /**
     * Persisted store named autoLogin; under newFlagModules it holds the resource paths of modules
     * that have been opened from this screen.
     */
    private TXXCommonSPUtils spUtils;
    /**
     * In-memory copy of that string, read once in the constructor and extended by addNewFlag.
     */
    private String newFlags;
    /**
     * Replaced by the caller's list in setSelectedModules and only read, in isSelected.
     */
    private List<FunctionMoudleBean> selectedModules = new ArrayList<>();

    public RcModuleMoreAdapter(boolean editMode) {
        this.editMode = editMode;
        spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
        newFlags = spUtils.getString("newFlagModules");
    }

    public void loadModules(List<MoreFunctionsBean.InfoBean.ModuleListBean> moduleList) {
        if (moduleList != null) {
            for (MoreFunctionsBean.InfoBean.ModuleListBean listBean : moduleList) {
                String resourceName = listBean.getResourceName();
                // The header bean carries only the group name, so with no resource path it gets
                // view type 0.
                FunctionMoudleBean title = new FunctionMoudleBean();
                title.setResourceName(resourceName);
                modules.add(title);
                List<FunctionMoudleBean> functionList = listBean.getFunctionList();
                modules.addAll(functionList);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedModules(List<FunctionMoudleBean> selectedModules) {
        if (selectedModules != null) {
            // Keeps the caller's list itself, not a copy, so later edits there show after the next
            // notify; null keeps the current list.
            this.selectedModules = selectedModules;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for Glide and click handling in onBindViewHolder, which RecyclerView calls
        // only after it has created a holder.
        this.context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_more_mlv, parent, false);
            viewHolder = new ParentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_more_mlv_mgv, parent, false);
            viewHolder = new ChildViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Matches by resource path, not by object, and empty paths never match, so placeholder and
     * header beans are never selected. Example: an item with path x is selected if any selected
     * bean also has path x.
     */
    private boolean isSelected(FunctionMoudleBean item) {
        String resourcePath = item.getResourcePath();
        if (TextUtils.isEmpty(resourcePath)) {
            return false;
        }
        for (FunctionMoudleBean selectedModule : selectedModules) {
            String rP = selectedModule.getResourcePath();
            if (TextUtils.isEmpty(rP)) {
                continue;
            }
            if (resourcePath.equals(rP)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FunctionMoudleBean item = modules.get(position);
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            String resourceName = item.getResourceName();
            // Missing names show a dash in both headers and items.
            if (TextUtils.isEmpty(resourceName)) {
                parentViewHolder.titleView.setText("——");
            } else {
                parentViewHolder.titleView.setText(resourceName);
            }
        } else {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            String logoImgUrl = item.getLogoImgUrl();
            if (TextUtils.isEmpty(logoImgUrl)) {
                childViewHolder.logoView.setImageResource(R.mipmap.iv_default);
            } else {
                Glide.with(context)
                        .load(logoImgUrl)
                        .placeholder(R.mipmap.iv_default)
                        .error(R.mipmap.iv_default)
                        .into(childViewHolder.logoView);
            }
            String resourceName = item.getResourceName();
            if (TextUtils.isEmpty(resourceName)) {
                childViewHolder.nameView.setText("——");
            } else {
                childViewHolder.nameView.setText(resourceName);
            }
            if (editMode) {
                childViewHolder.addView.setVisibility(View.VISIBLE);
                childViewHolder.newFlagView.setVisibility(View.GONE);
                childViewHolder.addView.setVisibility(View.VISIBLE);
                childViewHolder.newFlagView.setVisibility(View.GONE);
                // Modules already chosen get the check icon and the others the add icon. The bound
                // item is captured, so the click reports this exact bean and its icon view, which
                // the listener may change.
                if (isSelected(item)) {
                    childViewHolder.addView.setImageResource(R.mipmap.more_right);
                } else {
                    childViewHolder.addView.setImageResource(R.mipmap.more_add);
                }
                // Taps on the item body are turned off in edit mode; only the add icon reacts.
                childViewHolder.itemLayout.setClickable(false);
                childViewHolder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onModuleAdd(item, v);
                        }
                    }
                });
            } else {
                final String resourcePath = item.getResourcePath();
                childViewHolder.addView.setVisibility(View.GONE);
                // 0 is a fully transparent background color.
                childViewHolder.itemLayout.setBackgroundColor(0);
                // Only new functions get the badge, and it stays until their resource path appears
                // in newFlags; with no stored string, every new function shows it.
                if (item.isNewFunction()) {
                    if (TextUtils.isEmpty(newFlags)) {
                        childViewHolder.newFlagView.setVisibility(View.VISIBLE);
                    } else {
                        // Exact match against each entry of the comma-joined string.
                        if (!PermissionModules.isOpened(newFlags, resourcePath)) {
                            childViewHolder.newFlagView.setVisibility(View.VISIBLE);
                        } else {
                            childViewHolder.newFlagView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    childViewHolder.newFlagView.setVisibility(View.GONE);
                }
                childViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the function first, then records it so the badge disappears on the
                        // rebind.
                        PermissionModules.clickListenerEvents(context, item);
                        addNewFlag(resourcePath);
                    }

                });
            }
        }
    }

    // remembers that the "new" badge of this module has been seen
    private void addNewFlag(String resourcePath) {
        if (!TextUtils.isEmpty(resourcePath)) {
            // Example: newFlags "a,b" and path c become "a,b,c", which is saved before every row
            // rebinds. An empty path records nothing.
            newFlags = newFlags + "," + resourcePath;
            spUtils.put("newFlagModules", newFlags);
            notifyDataSetChanged();
        }
    }


    // 0: group header (no resource path), 1: function item
    @Override
    public int getItemViewType(int position) {
        // Any bean with an empty resource path, whether a function or not, is treated as a header.
        String resourcePath = modules.get(position).getResourcePath();
        if (TextUtils.isEmpty(resourcePath)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_parent);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView logoView;
        public ImageView addView;
        public ImageView newFlagView;
        public TextView nameView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more_module);
            logoView = (ImageView) itemView.findViewById(R.id.iv_more_module);
            addView = (ImageView) itemView.findViewById(R.id.iv_add_module);
            newFlagView = (ImageView) itemView.findViewById(R.id.iv_new_module);
            nameView = (TextView) itemView.findViewById(R.id.tv_more_module);
        }
    }

    /**
     * Implemented by MoreEditActivity, which receives the tapped bean and the add icon view.
     */
    public interface OnModuleAddListener {
        public void onModuleAdd(FunctionMoudleBean bean, View view);
    }

    public void setOnModuleAddListener(OnModuleAddListener listener) {
        this.listener = listener;
    }


}
