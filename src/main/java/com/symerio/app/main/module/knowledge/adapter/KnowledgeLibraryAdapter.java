/*
 * Binds a two-level expandable list: each group is a second-level class with a title and a more
 * link, and its children are articles shown with title, view count, summary, image and coloured
 * tag chips. Rows are read straight from the list passed in, by position. Observers are ignored,
 * so changes to that list reach the screen only when the view asks the adapter again. Tapping more
 * opens KnowledgeListActivity for that class with the module and customer extras and records a
 * tracking event keyed by module id and class id.
 */
package com.symerio.app.main.module.knowledge.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.module.knowledge.bean.KnowledgeLibraryBean;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.GlideImgManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpandableListView的Adapter
 */

public class KnowledgeLibraryAdapter implements ExpandableListAdapter {

    private Context context;
    private String moduleName;
    private String moduleId;
    private String mssFlag;
    /**
     * Indexed directly by every getter, so the list and each group's getMList must be non-null.
     */
    private List<KnowledgeLibraryBean.InfoBean.MInfoBean> groups;
    private String cusId;
    private String custName;

    /**
     * Leaves cusId and custName null, so the more link then sends null customer extras.
     */
    public KnowledgeLibraryAdapter(Context context, String moduleName, String moduleId, String mssFlag, List<KnowledgeLibraryBean.InfoBean.MInfoBean> list) {
        this.context = context;
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.mssFlag = mssFlag;
        this.groups = list;
    }

    public KnowledgeLibraryAdapter(Context context, String moduleName, String moduleId, String mssFlag, List<KnowledgeLibraryBean.InfoBean.MInfoBean> list,
                                   String cusId, String custName) {
        this.context = context;
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.mssFlag = mssFlag;
        this.groups = list;
        this.cusId=cusId;
        this.custName=custName;
    }

    /**
     * Observers are not kept, so the list view is never told of data changes through this adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getMList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMList().get(childPosition);
    }

    /**
     * Ids are plain positions, so child 0 of every group has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupHolder groupHolder;

        // The two views are looked up once and cached in a holder on the row's tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_list_knowledge_library, null);
            groupHolder = new GroupHolder();
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.tv_module_title);
            groupHolder.moreView = (TextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.titleView.setText(groups.get(groupPosition).getScdClassName());

        // The listener is set again on every bind so a recycled header opens the class at its
        // current position, not the one it was built for.
        groupHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KnowledgeListActivity.class);
                intent.putExtra("moduleName", moduleName);
                intent.putExtra("moduleId", moduleId);
                intent.putExtra("scdClassName", groups.get(groupPosition).getScdClassName());
                intent.putExtra("scdClassId", groups.get(groupPosition).getScdClassId());
                intent.putExtra("mssFlag", mssFlag);
                intent.putExtra("cusId", cusId);
                intent.putExtra("custName", custName);
                context.startActivity(intent);
                // 埋点
                Map<String, Object> map = new HashMap<>();
                map.put("blockId", moduleId);
                map.put("catalogId", groups.get(groupPosition).getScdClassId());
                EventTracker.trackEvent(context, ClickLabels.KNOWLEDGE_EVENT, ClickLabels.KNOWLEDGE_MORE_LABEL, map);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_child_list_knowledge_library, null);
            childHolder = new ChildHolder();
            childHolder.titleView = (TextView) convertView.findViewById
                    (R.id.tv_knowledge_title);
            childHolder.descView = (TextView) convertView.findViewById
                    (R.id.tv_knowledge_desc);
            childHolder.imageView = (ImageView) convertView.findViewById(R
                    .id.iv_knowledge_img);
            childHolder.labelsLayout = (LinearLayout) convertView.findViewById(R
                    .id.ll_labels);
            childHolder.viewNumView = (TextView) convertView.findViewById
                    (R.id.tv_viewNum);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        KnowledgeLibraryBean.InfoBean.MInfoBean.MListBean bean = (KnowledgeLibraryBean.InfoBean
                .MInfoBean.MListBean) getChild(groupPosition, childPosition);

        childHolder.titleView.setText(bean.getTitle());

        childHolder.viewNumView.setText(bean.getViewNum());
        childHolder.descView.setText(bean.getSimpleDesc());
        GlideImgManager.glideLoader(context, bean.getImgUrl(), R.mipmap.iv_error, R
                .mipmap.iv_error, childHolder.imageView, 1);

        // Recycled rows still hold the previous item's chips, so those are removed before this
        // item's are added.
        childHolder.labelsLayout.removeAllViews();
        // Flag chips are filled and come first, in the order top, choice, hot.
        if ("1".equals(bean.getTopFlag())) {
            View labelView = createTagView("置顶", "#FDB302", true);
            childHolder.labelsLayout.addView(labelView);
        }
        if ("1".equals(bean.getChoiceFlag())) {
            View labelView = createTagView("精华", "#30CA07", true);
            childHolder.labelsLayout.addView(labelView);
        }
        if ("1".equals(bean.getHotFlag())) {
            View labelView = createTagView("热点", "#FF5722", true);
            childHolder.labelsLayout.addView(labelView);
        }

        // Custom labels only fill what is left of five chips in all: with the top and hot flags
        // set and 4 labels, the 2 flag chips and the first 3 labels show. The loop still visits
        // every label.
        for (int i = 0; i < bean.getLabels().size(); i++) {
            if (childHolder.labelsLayout.getChildCount() < 5) {
                View labelView = createTagView(bean.getLabels().get(i).getName(), bean
                        .getLabels().get(i).getColor(), false);
                childHolder.labelsLayout.addView(labelView);
            }
        }

        return convertView;
    }

    /**
     * 创建标签布局
     *
     * @param labelTxt 标签内容
     * @param color    标签颜色
     * @param ifSolid  是否实心填充
     */
    private View createTagView(String labelTxt, String color, boolean ifSolid) {
        // Solid chips get white text with a fill and 1 dp border in the given colour; outline
        // chips get coloured text on white with the same border.
        View tagView = View.inflate(context, R.layout
                .item_flowlayout_knowledge_library, null);
        TextView textView = (TextView) tagView.findViewById(R.id.tv_label);
        try {
            textView.setText(labelTxt);
            if (ifSolid) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                // mutate gives this chip its own drawable state, so recolouring it leaves other
                // chips inflated from the same background resource unchanged.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor(color));
                gradientDrawable.setStroke(DensityUtil.dp2px(context, 1.0F), Color
                        .parseColor(color));
            } else {
                textView.setTextColor(Color.parseColor(color));
                GradientDrawable gradientDrawable = (GradientDrawable) textView
                        .getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                gradientDrawable.setStroke(DensityUtil.dp2px(context, 1.0F),
                        Color.parseColor(color));
            }

        } catch (Exception e) {
            // Color.parseColor throws on an unparseable colour, and the cast fails if the
            // background is not a GradientDrawable; the chip is still returned, with its text set
            // and whatever styling came before the failure.
            e.printStackTrace();
        }
        return tagView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Returns 0 for any ids, so every row gets the same combined id.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Holds a child row's views so recycled rows skip findViewById.
     */
    private class ChildHolder {
        private TextView titleView;
        private TextView descView;
        private ImageView imageView;
        private LinearLayout labelsLayout;
        private TextView viewNumView;
    }

    private class GroupHolder {
        private TextView titleView;
        private TextView moreView;
    }

}
