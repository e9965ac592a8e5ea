/*
 * Feeds an ExpandableListView from a list of groups that each hold their own child list. Group
 * rows show a name, a total with 人 appended, a type icon and an expand arrow. Child rows show one
 * person's avatar, name, type, formatted birthday and day count. Both row kinds inflate their
 * layout once, cache the found views in a holder stored as the row's tag, and rebind every field
 * on each call so recycled rows show the current item. Groups and children are all read from the
 * list passed to the constructor, which the adapter holds by reference.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;
import com.symerio.app.main.module.me.util.DateFormatter;
import com.symerio.app.main.utils.GlideCircleTransform;

import java.util.List;

/**
 * ExpandableList的适配器
 */
public class GroupAdapter extends BaseExpandableListAdapter {
	/**
	 * Group list supplied by the caller; it may be null, in which case getGroupCount reports no
	 * groups.
	 */
	private List<TeamBirthGroupBean.InfoBean.ListBean> groups;
	private Context context;

	public GroupAdapter(Context context, List<TeamBirthGroupBean.InfoBean.ListBean> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null counts as having no children, so expanding it shows
		// nothing.
		return groups.get(groupPosition).getChildList() == null ? 0 : groups.get(groupPosition).getChildList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the group index, while child ids below restart at 0 in every group.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// On first use the row is inflated and its views cached in a holder tag; a recycled row
		// skips the lookups and reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_team_birth_expandablelistview, null);
			holder = new GroupViewHolder();
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_agent_team_birth_detail);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv_agent_team_birth_total);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_agent_team_birth_img);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_agent_team_birth_arrow);
			holder.colorBgView = convertView.findViewById(R.id.view_agent_team_birth_colorBg);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.detailView.setText(groups.get(groupPosition).getGroupName());
		holder.totalView.setText(groups.get(groupPosition).getGroupTotal() + "人");
		// The group type is a string code, and "1" and "2" each pick one of two icons.
		switch (groups.get(groupPosition).getGroupType()){
			case "1":
				holder.imageView.setImageResource(R.mipmap.module_agent_tuandui);
				break;
			case "2":
				holder.imageView.setImageResource(R.mipmap.module_agent_yuchengtuandui);
				break;
		}
		// Both branches set both the arrow and the colour background, since a recycled row still
		// carries the state of the group it showed before.
		if (isExpanded) {
			holder.arrowView.setBackgroundResource(R.mipmap.custom_shouqi);
			holder.colorBgView.setVisibility(View.GONE);
		} else {
			holder.arrowView.setBackgroundResource(R.mipmap.custom_xiala);
			holder.colorBgView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_team_birth_child_expandablelistview, null);
			holder = new ChildViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_agent_team_birth_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_item_agent_team_birth_type);
			holder.birthdayView = (TextView) convertView.findViewById(R.id.tv_item_agent_team_birth_birtyDay);
			holder.dayView = (TextView) convertView.findViewById(R.id.tv_agent_team_birth_day);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_item_agent_team_birth_img);
			holder.headLine = convertView.findViewById(R.id.view_head);
			holder.footLine = convertView.findViewById(R.id.view_foot);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
//		设置头像默认是性别 当服务端返回有头像时加载头像
		if (!TextUtils.isEmpty(groups.get(groupPosition).getChildList().get(childPosition).getHeadImg())) {
			Glide.with(context)
					.load(groups.get(groupPosition).getChildList().get(childPosition).getHeadImg())
					.placeholder(R.mipmap.nosex)
					.error(R.mipmap.nosex)
					.transform(new BitmapTransformation[] { new GlideCircleTransform(context) })
					.into(holder.avatarView)
			;
		}else if (groups.get(groupPosition).getChildList().get(childPosition).getSex().equals("1")){
			Glide.with(context)
					.load(R.mipmap.girl)
					.placeholder(R.mipmap.nosex)
					.error(R.mipmap.nosex)
					.transform(new BitmapTransformation[] { new GlideCircleTransform(context) })
					.into(holder.avatarView)
			;
		}else if (groups.get(groupPosition).getChildList().get(childPosition).getSex().equals("0")){
			Glide.with(context)
					.load(R.mipmap.boy)
					.placeholder(R.mipmap.nosex)
					.error(R.mipmap.nosex)
					.transform(new BitmapTransformation[] { new GlideCircleTransform(context) })
					.into(holder.avatarView)
			;
		}else {
			Glide.with(context)
					.load(groups.get(groupPosition).getChildList().get(childPosition).getHeadImg())
					.placeholder(R.mipmap.nosex)
					.error(R.mipmap.nosex)
					.transform(new BitmapTransformation[] { new GlideCircleTransform(context) })
					.into(holder.avatarView);
		}
		holder.nameView.setText(groups.get(groupPosition).getChildList().get(childPosition).getName());
		holder.typeView.setText(groups.get(groupPosition).getChildList().get(childPosition).getAgtype());
		String birthDay = DateFormatter.formatDate(groups.get(groupPosition).getChildList().get(childPosition).getBirtyDay());
		holder.birthdayView.setText(birthDay);
		// A day count of "0" shows 今天 and any other value gets 天 appended, so "5" shows 5天; the
		// test compares strings, not numbers.
		holder.dayView.setText(groups.get(groupPosition).getChildList().get(childPosition).getCountDay().equals("0") ? "今天" :groups.get(groupPosition).getChildList().get(childPosition).getCountDay() + "天");

		// 当每一组的最后一项时隐藏
		if (isLastChild) {
			holder.footLine.setVisibility(View.GONE);
		}else {
			holder.footLine.setVisibility(View.VISIBLE);
		}
		// Only the first child of a group shows the head line, while only the last child hides the
		// foot line. Both are set on every call because a recycled row may come from another
		// position.
		if (0 == childPosition) {
			holder.headLine.setVisibility(View.VISIBLE);
		}else {
			holder.headLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable, so the list can pass child clicks on to its listener.
		return true;
	}

	/**
	 * Holds the cached views of a group row, filled once when the row is inflated and then reused
	 * through the row's tag.
	 */
	class GroupViewHolder{
		/** 详情 */
		TextView detailView;
		/** 分组的总数 */
		TextView totalView;
		/**
		 * Group type icon, set in getGroupView from the group type code.
		 */
		ImageView imageView;
		/** 扩展标签图片 */
		ImageView arrowView;
		/** 颜色背景 */
		View colorBgView;
	}

	// ChildHolder
	class ChildViewHolder {
		TextView nameView;
		TextView typeView;
		TextView birthdayView;
		TextView dayView;
		ImageView avatarView;
		/**
		 * Separators that getChildView toggles by the child's position within its group.
		 */
		View headLine;
		View footLine;
	}
}
