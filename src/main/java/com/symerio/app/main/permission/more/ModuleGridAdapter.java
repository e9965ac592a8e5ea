/*
 * Supplies one page of a module grid from a shared module list. getCount and getModule map a
 * page-local position onto the full list through page and pageSize, so each adapter instance shows
 * only its own slice. Which new modules the user has opened is kept in local storage under
 * "newFlagModules" as a comma-joined string. The constructor loads that string, markModuleRead
 * appends to it and saves it, and refreshNewFlags reloads it, each followed by a redraw. getView
 * draws either the "more" entry, found by a fixed resource path, with an optional red point, or a
 * normal module with its name, icon and a "new" badge that PermissionModules.isOpened clears
 * against the stored string.
 */
package com.symerio.app.main.permission.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.permission.PermissionModules;

import java.util.ArrayList;
import java.util.List;

public class ModuleGridAdapter extends BaseAdapter {
    //上下文
    private Context context;
    //网格所显示的模块名称和图标集合
    private List<FunctionMoudleBean> modules = new ArrayList<>();
    //当前页数
    private int page;
    //页面大小
    private int pageSize;
    //飘红标记
    private boolean showRedPoint = false;
    //新功能模块红点
    private String newFlags;
    //本地存储工具
    private TXXCommonSPUtils spUtils;

    //设置数据源
    public ModuleGridAdapter(Context context, List<FunctionMoudleBean> modules,
                             int page, int pageSize) {
        // When modules is null no field is set, so the list stays empty, page and pageSize stay 0,
        // and getCount returns 0 - 0 = 0.
        if (null != modules) {
            this.context = context;
            this.modules = modules;
            this.page = page;
            this.pageSize = pageSize;
            spUtils = new TXXCommonSPUtils(App.getContext(), "autoLogin");
            newFlags = spUtils.getString("newFlagModules");
            // The "more" red point is worked out only here; markModuleRead and refreshNewFlags
            // change newFlags but leave showRedPoint as it was when the adapter was built.
            showRedPoint = PermissionModules.isMoreRedPoint(newFlags);
        }
    }

    //记录已读的模块
    public void markModuleRead(FunctionMoudleBean bean) {
        if (null != bean) {
            // Each opened module's resource path is appended after a comma, so the stored value
            // grows as a comma-separated list, and marking the same module twice adds its path
            // twice.
            newFlags += "," + bean.getResourcePath();
            spUtils.put("newFlagModules", newFlags);
            notifyDataSetChanged();
        }
    }

    //更新图标地址集合
    public void setImageUrls(List<String> imageUrls) {
        // A null or empty list is ignored and the previous URLs stay in use; until a non-empty
        // list is set, icons come from each module's own logo URL.
        if (null != imageUrls && 0 != imageUrls.size()) {
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }
    }

    //刷新标记
    public void refreshNewFlags() {
        newFlags = spUtils.getString("newFlagModules");
        // The reloaded value is always stored in newFlags, but the grid is redrawn only when it is
        // non-empty.
        if (!TextUtils.isEmpty(newFlags)) {
            notifyDataSetChanged();
        }
    }

    //获取当前页的条目数量
    @Override
    public int getCount() {
        // A full page shows pageSize items and the last page shows the remainder; with 23 modules
        // and pageSize 10, page 0 gives 10, page 1 gives 10 (23 > 20), and page 2 gives 23 - 20 =
        // 3.
        return modules.size() > (page + 1) * pageSize ? pageSize : modules.size() - page * pageSize;
    }

    //根据当前页和位置，获取条目对应的对象
    public FunctionMoudleBean getModule(int position) {
        // Turns the page-local position into an index in the full list; page 2, pageSize 10 and
        // position 1 give index 21.
        return modules.get(page * pageSize + position);
    }

    @Override
    public Object getItem(int position) {
        return getModule(position);
    }

    @Override
    public long getItemId(int position) {
        // The absolute list index serves as the ID, so items on different pages get different IDs.
        return page * pageSize + position;
    }

    /**
     * Set only through setImageUrls; once it is non-empty it replaces every icon in this page and
     * is indexed by the page-local position.
     */
    private List<String> imageUrls;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Views are recycled: a holder is created once for each inflated view and kept as its tag,
        // so the child lookups run once.
        if (null == convertView) {
            holder = new GridViewHolder();
            convertView = View.inflate(context, R.layout.item_main_gv, null);
            holder.moduleIcon = (ImageView) convertView.findViewById(R.id.iv_main_gv_module);//模块ICON
            holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_main_gv_new);//新功能标记
            holder.pointBadge = (ImageView) convertView.findViewById(R.id.iv_main_gv_point);//更多标记
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_main_gv);//模块名称
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Both badges are hidden first, because a recycled view may still show the badges of the
        // module it held before.
        holder.newBadge.setVisibility(View.GONE);
        holder.pointBadge.setVisibility(View.GONE);
        FunctionMoudleBean bean = getModule(position);
        String resourcePath = bean.getResourcePath();
        // A module whose resource path equals this fixed value is drawn as the "more" entry with a
        // fixed label instead of its own name.
        if ("/$$$$".equals(resourcePath)) {
            //设置"更多"的模块名称
            holder.nameText.setText("更多");
            //设置"更多"的模块Icon
            if (null != imageUrls && 0 != imageUrls.size()) {
                Glide.with(context).load(imageUrls.get(position))
                        .placeholder(R.mipmap.iv_default)
                        .error(R.mipmap.iv_default)
                        .into(holder.moduleIcon);
            } else {
                holder.moduleIcon.setImageResource(R.mipmap.modulemore);
            }

            //显示"更多"的模块红点
            if (!showRedPoint) {
                holder.pointBadge.setVisibility(View.GONE);
            } else {
                holder.pointBadge.setVisibility(View.VISIBLE);
            }
        } else {
            //设置各模块名称
            String resourceName = bean.getResourceName();
            // An empty name leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(resourceName)) {
                holder.nameText.setText(resourceName);
            }
            if (null != imageUrls && 0 != imageUrls.size()) {
                Glide.with(context).load(imageUrls.get(position))
                        .placeholder(R.mipmap.iv_default)
                        .error(R.mipmap.iv_default)
                        .into(holder.moduleIcon);
            } else {
                //加载各模块Icon
                String logoImgUrl = bean.getLogoImgUrl();
                if (TextUtils.isEmpty(logoImgUrl)) {
                    holder.moduleIcon.setImageResource(R.mipmap.iv_default);
                } else {
                    Glide.with(context).load(logoImgUrl)
                            .placeholder(R.mipmap.iv_default)
                            .error(R.mipmap.iv_default)
                            .into(holder.moduleIcon);
                }
            }

            //新模块标签
            if (bean.isNewFunction()) {
                // An empty stored string means nothing has been opened yet, so every new-function
                // module shows the badge; otherwise isOpened decides against the stored list.
                if (TextUtils.isEmpty(newFlags)) {
                    holder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    if (!PermissionModules.isOpened(newFlags, resourcePath)) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Caches the four child views of one grid cell.
     */
    static class GridViewHolder {
        private ImageView moduleIcon;//模块ICON
        private ImageView newBadge;//新功能标记
        private ImageView pointBadge;//更多标记
        private TextView nameText;//模块名称
    }
}
