package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.TestPowerMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * Rows of the CustomPowerMenu popups built with TestPowerMenuItem: the test category filter of
 * MyTest and CompletedTest and the "Delete" menu of downloaded files. Each row shows the item's
 * category name; its id is only read back by the screens' click listeners.
 */
public class TestMenuAdapter extends MenuBaseAdapter<TestPowerMenuItem> {

    public TestMenuAdapter() {
        super();
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_test_menu, viewGroup, false);
        }

        TestPowerMenuItem item = (TestPowerMenuItem) getItem(index);
        TextView txt_menuItemTitle = view.findViewById(R.id.txt_menuItemTitle);
        txt_menuItemTitle.setText(item.getStr_CategoryName());
        Utils.setRobotoRegularFont(context, txt_menuItemTitle);
        // The base class attaches the menu's item click to the row.
        return super.getView(index, view, viewGroup);
    }
}
