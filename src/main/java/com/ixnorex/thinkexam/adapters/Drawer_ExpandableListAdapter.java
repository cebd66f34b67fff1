package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu of DashboardActivity. Groups are the drawer entries (label and icon, from two
 * lists matched by index); children are looked up by the group's label, which DashboardActivity
 * fills only for the first entry (the test categories, "All" first). A group without a children
 * list has no children.
 */
public class Drawer_ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> listDataHeader;
    private final List<Integer> listImageHeader;
    private final HashMap<String, List<String>> listDataChild;

    public Drawer_ExpandableListAdapter(Context context, List<String> listDataHeader, List<Integer> listImageHeader, HashMap<String, List<String>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listImageHeader = listImageHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader != null ? listDataHeader.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = listDataChild != null ? listDataChild.get(listDataHeader.get(groupPosition)) : null;
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drawer_group, parent, false);
        }
        ImageView img_drawerIcon = convertView.findViewById(R.id.img_drawerIcon);
        TextView txt_drawerTitle = convertView.findViewById(R.id.txt_drawerTitle);
        ImageView img_drawerArrow = convertView.findViewById(R.id.img_drawerArrow);

        txt_drawerTitle.setText((String) getGroup(groupPosition));
        Utils.setRobotoRegularFont(context, txt_drawerTitle);
        // The icon list is filled together with the labels; a missing icon leaves the row without
        // one.
        if (listImageHeader != null && groupPosition < listImageHeader.size() && listImageHeader.get(groupPosition) != null) {
            img_drawerIcon.setImageResource(listImageHeader.get(groupPosition));
        } else {
            img_drawerIcon.setImageDrawable(null);
        }
        // Only an entry with children shows the arrow, pointing up while expanded.
        if (getChildrenCount(groupPosition) > 0) {
            img_drawerArrow.setVisibility(View.VISIBLE);
            img_drawerArrow.setImageResource(isExpanded ? R.mipmap.schedule_up_arrow : R.mipmap.schedule_down_arrow);
        } else {
            img_drawerArrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drawer_child, parent, false);
        }
        TextView txt_drawerChild = convertView.findViewById(R.id.txt_drawerChild);
        txt_drawerChild.setText((String) getChild(groupPosition, childPosition));
        Utils.setRobotoRegularFont(context, txt_drawerChild);
        return convertView;
    }

    /**
     * Children must be selectable, or the ExpandableListView never calls the drawer's child click
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
