/*
 * Shows a list of cars as an expandable list in which each car is one group with exactly one child
 * row. The group row carries a generated title and the child row carries the car's details. Titles
 * are built lazily: the first getGroupView call that finds none runs loadGroupTitles, which names
 * each car by its position, and later calls reuse that array. getGroup returns the title and
 * getChild the car, so both rely on the same list index. Views are inflated once per row and their
 * children are cached in holder tags.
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

public class WorkSheetsCarAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<WorkSheetsDetail.InfoEntity.CarArrEntity> cars;
    /**
     * Titles are indexed like cars; the array is null until loadGroupTitles runs and stays null
     * when there are no cars.
     */
    private String[] groupTitles;
    /**
     * There are only twenty numerals, so from the 21st car on the title uses the car's number in
     * digits.
     */
    private String[] NUMERALS ={"一","二","三","四","五","六","七","八","九","十","十一","十二","十三",
            "十四","十五","十六","十七","十八","十九","二十"};

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCarEntity(groupPosition,childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    public WorkSheetsCarAdapter(Context context, List<WorkSheetsDetail.InfoEntity.CarArrEntity> cars) {
        this.context = context;
        this.cars = cars;

    }

    public void loadGroupTitles() {
        // An empty or null car list leaves groupTitles untouched, so getGroupTitle keeps returning
        // an empty string.
        if (cars == null || cars.size() == 0) {
        } else {
            groupTitles = new String[cars.size()];
            for (int i = 0;i<cars.size();i++){
                // Index i takes the (i+1)th numeral: i = 0 gives 车辆一, i = 19 gives 车辆二十, and i =
                // 20 gives 车辆21.
                groupTitles[i] = "车辆"+(i<NUMERALS.length?NUMERALS[i]:String.valueOf(i+1));
            }
        }
    }

    @Override
    public int getGroupCount() {
        return cars.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every car has exactly one child, its detail row, whatever the group position.
        return cars==null?0:1;
    }

    public String getGroupTitle(int groupPosition) {
        return groupTitles == null ? "" : groupTitles[groupPosition];
    }

    public WorkSheetsDetail.InfoEntity.CarArrEntity getCarEntity(int groupPosition,int childPosition){
        // childPosition is not used: the single child of a group is the car at the group's index,
        // and the result is null only when the list is null.
        return cars!=null?cars.get(groupPosition):null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds reports false, so rows are not told apart by id.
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

        // Titles are built on first display rather than in the constructor; if there are still
        // none afterwards, the title text is not set.
        if (groupTitles == null || groupTitles.length == 0){
            loadGroupTitles();
        }
        if (groupTitles == null || groupTitles.length == 0){
        }else {
            holder.textView.setText(groupTitles[groupPosition]);
        }
        // The icon is set in both states because a recycled row may have shown a group in the
        // other state.
        if (isExpanded){
            holder.imageView.setImageResource(R.mipmap.worksheets_open);
        }else {
            holder.imageView.setImageResource(R.mipmap.worksheets_close);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CarChildHolder holder =null;
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worksheets_child, parent, false);
            holder = new CarChildHolder();
            holder.brandView = (TextView)convertView.findViewById(R.id.tv_item_num);
            holder.frameView = (TextView)convertView.findViewById(R.id.tv_item_jianum);
            holder.engineView = (TextView)convertView.findViewById(R.id.tv_item_jinum);
            holder.seatView = (TextView)convertView.findViewById(R.id.tv_item_zuonum);
            holder.natureView = (TextView)convertView.findViewById(R.id.tv_item_xingzhi);
            holder.descView = (TextView)convertView.findViewById(R.id.tv_item_leixing);
            holder.commentView = (TextView)convertView.findViewById(R.id.tv_item_miaoshu);
            convertView.setTag(holder);
        }else {
            holder = (CarChildHolder)convertView.getTag();
        }
        // Seven car fields are copied as they are into their text views, two per source line.
        WorkSheetsDetail.InfoEntity.CarArrEntity carEntity = getCarEntity(groupPosition,childPosition);
        holder.brandView.setText(carEntity.getCarBrand());              holder.frameView.setText(carEntity.getCarFrame());
        holder.engineView.setText(carEntity.getCarEngine());            holder.seatView.setText(carEntity.getSeatNumberType());
        holder.natureView.setText(carEntity.getCarNatureDesc());        holder.descView.setText(carEntity.getCarDesc());
        holder.commentView.setText(carEntity.getComment());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows are not selectable, so child clicks are not delivered.
        return false;
    }

    private class GroupHolder {
        TextView textView;
        ImageView imageView;
    }
    private class CarChildHolder{
        TextView brandView;
        TextView frameView;
        TextView engineView;
        TextView seatView;
        TextView natureView;
        TextView descView;
        TextView commentView;
    }
}
