/*
 * Feeds an ExpandableListView from two lists it holds by reference and does not copy. Each entry
 * of the groups list gives one header row, and the children list at the same index gives the rows
 * under that header. Each row view is inflated once and then reused, and ViewHolder.get finds its
 * text fields.
 */
package com.velvebex.lawapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.List;

/**
 * Case review list of the lawyer: one group row per GroupItem (its name), and under group i the
 * CategoryItems of children.get(i) (name and price).
 */
public class LawyerCaseExaminationAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private List<GroupItem> mGroups;
    /**
     * Needs one inner list per group, in the same order as mGroups. A group index with no inner
     * list makes getChildrenCount and getChild throw IndexOutOfBoundsException.
     */
    private List<List<CategoryItem>> mChildren;

    public LawyerCaseExaminationAdapter(Activity activity, List<GroupItem> groups, List<List<CategoryItem>> children) {
        mActivity = activity;
        mGroups = groups;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public CategoryItem getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after the lists
        // change, the same id can name a different item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the first child of each group gets 0. A child
        // id is unique only within its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView already holds the inflated layout, so the layout is inflated only
        // when there is none. Passing parent with attachToRoot false gives the row its layout
        // params without adding it to the list, which the list does itself.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_lawyer_examination_group, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.lawyer_examination_group_name);
        name.setText(getGroup(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_lawyer_examination_child, parent, false);
        }
        CategoryItem item = getChild(groupPosition, childPosition);
        TextView name = ViewHolder.get(convertView, R.id.lawyer_examination_child_name);
        TextView price = ViewHolder.get(convertView, R.id.lawyer_examination_child_price);
        name.setText(item.name);
        price.setText(item.price);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as selectable, so the list's child click listener
        // receives taps on any of them.
        return true;
    }
}
