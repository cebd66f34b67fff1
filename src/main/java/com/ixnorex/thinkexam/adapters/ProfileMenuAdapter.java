package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.ProfilePowerMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * Rows of the dashboard's profile popup (CustomPowerMenu of ProfilePowerMenuItem): the item's
 * icon and title. DashboardActivity matches the clicked item by its title.
 */
public class ProfileMenuAdapter extends MenuBaseAdapter<ProfilePowerMenuItem> {

    public ProfileMenuAdapter() {
        super();
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_profile_menu, viewGroup, false);
        }

        ProfilePowerMenuItem item = (ProfilePowerMenuItem) getItem(index);
        ImageView img_menuItemIcon = view.findViewById(R.id.img_menuItemIcon);
        TextView txt_menuItemTitle = view.findViewById(R.id.txt_menuItemTitle);
        // The image is a boxed Integer; an item without one shows no icon.
        if (item.getImage() != null) {
            img_menuItemIcon.setVisibility(View.VISIBLE);
            img_menuItemIcon.setImageResource(item.getImage());
        } else {
            img_menuItemIcon.setVisibility(View.GONE);
        }
        txt_menuItemTitle.setText(item.getTitleName());
        Utils.setRobotoRegularFont(context, txt_menuItemTitle);
        // The base class attaches the menu's item click to the row.
        return super.getView(index, view, viewGroup);
    }
}
