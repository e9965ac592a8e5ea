/*
 * Lists insured persons as an expandable list, one group per person, each with a single detail
 * child showing relation, sex and age. Group titles are numbered from one and built lazily by the
 * first getGroupView call that finds none. getGroup returns the title and getChild the entry at
 * the group's index. The group layout, holder pattern and zero ids match WorkSheetsCarAdapter.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.bean.WorkSheetsDetail;

import java.util.List;

public class WorkSheetsLifeAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<WorkSheetsDetail.InfoEntity.LifeArrEntity> lives;
    /**
     * Holds one title per person; it is null until loadGroupTitles runs on a non-empty list.
     */
    private String [] groupTitles;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getLifeEntity(groupPosition,childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle( groupPosition);
    }

    public WorkSheetsLifeAdapter(Context context, List<WorkSheetsDetail.InfoEntity.LifeArrEntity> lives) {
        this.context = context;
        this.lives = lives;

    }

    public void loadGroupTitles(){
            if (lives == null || lives.size() == 0) {
            } else {
                groupTitles = new String[lives.size()];
                for (int i = 0;i<lives.size();i++){
                    // Titles count from 1, so index 0 gives 准被保人1 and index 2 gives 准被保人3, with no
                    // upper limit.
                    groupTitles[i] = "准被保人"+(i+1);
                }
            }
    }

    @Override
    public int getGroupCount() {
        return lives.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each person has exactly one detail child whenever the list exists.
        return lives==null?0:1;
    }

    public String getGroupTitle(int groupPosition){
        return groupTitles == null?"":groupTitles[groupPosition];
    }

    public WorkSheetsDetail.InfoEntity.LifeArrEntity getLifeEntity(int groupPosition,int childPosition){
        // childPosition is not used; the child of group n is the person at index n, and the result
        // is null only when the list is null.
        return lives!=null?lives.get(groupPosition):null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worksheets_group, parent, false);
            holder = new GroupHolder();//定义holder
            holder.textView = (TextView)convertView.findViewById(R.id.tv_item_name);
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_item_image);
            convertView.setTag(holder);
        }else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Titles are built on first display; if there are still none, the title text is not set.
        if (groupTitles == null || groupTitles.length == 0){
            loadGroupTitles();
        }
        if (groupTitles == null || groupTitles.length == 0){
        }else {
            holder.textView.setText(groupTitles[groupPosition]);
        }
        // The icon is set in both states because rows are recycled between groups.
        if (isExpanded){
            holder.imageView.setImageResource(R.mipmap.worksheets_open);
        }else {
            holder.imageView.setImageResource(R.mipmap.worksheets_close);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LifeChildHolder holder =null;
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worksheets_child_life, parent, false);
            holder = new LifeChildHolder();
            holder.relationView = (TextView)convertView.findViewById(R.id.tv_item_relation);
            holder.sexView = (TextView)convertView.findViewById(R.id.tv_item_sex);
            holder.ageView = (TextView)convertView.findViewById(R.id.tv_item_age);
            convertView.setTag(holder);
        }else {
            holder = (LifeChildHolder)convertView.getTag();
        }
        // Relation, sex and age are shown exactly as the entity returns them, with no formatting.
        WorkSheetsDetail.InfoEntity.LifeArrEntity lifeArrEntity = getLifeEntity(groupPosition,childPosition);
        holder.relationView.setText(lifeArrEntity.getInsuredRelation());
        holder.sexView.setText(lifeArrEntity.getInsuredSex());
        holder.ageView.setText(lifeArrEntity.getInsuredAge());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows cannot be selected, so child clicks are not delivered.
        return false;
    }

    private class GroupHolder{
        TextView textView;
        ImageView imageView;
    }
    private class LifeChildHolder{
        TextView relationView;
        TextView sexView;
        TextView ageView;
    }
}
