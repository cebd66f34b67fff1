/*
 * Shows a list of tests as rows of three text fields, taking the name, start date and duration at
 * the same index from three parallel lists. getCount follows only the names list, so the other two
 * lists may be shorter or null, and valueAt gives an empty string for any position they lack.
 * getView reuses a recycled row through the ViewHolder stored in its tag, so the fonts are set
 * once per inflated row, not on every bind.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;

import java.util.ArrayList;

/**
 * The test schedule of a package (PackageDescription): one row per test name, with the start date
 * and duration of the same index. PackageDescription splits the three comma-separated extras into
 * these lists; a date or duration missing at an index shows empty.
 */
public class PackageDescAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> testNames;
    private final ArrayList<String> testStartDates;
    private final ArrayList<String> testDurations;

    public PackageDescAdapter(Context context, ArrayList<String> testNames, ArrayList<String> testStartDates, ArrayList<String> testDurations) {
        this.context = context;
        this.testNames = testNames;
        this.testStartDates = testStartDates;
        this.testDurations = testDurations;
    }

    @Override
    public int getCount() {
        // A null names list gives zero rows; the row count never depends on the dates or durations
        // lists.
        return testNames != null ? testNames.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Returns the name as stored, untrimmed, unlike the text getView shows.
        return testNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row takes its layout params from parent, but attachToRoot is false because the
            // list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_desc, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_testName.setText(valueAt(testNames, position));
        holder.txt_date.setText(valueAt(testStartDates, position));
        holder.txt_testDuration.setText(valueAt(testDurations, position));
        return convertView;
    }

    /**
     * Trims the value. A null list, a position past the list's end or a null element all give "".
     * With three names and two durations, row 2 asks for position 2 of a list of size 2 and shows
     * an empty duration.
     */
    private static String valueAt(ArrayList<String> list, int position) {
        return (list != null && position < list.size() && list.get(position) != null) ? list.get(position).trim() : "";
    }

    public class ViewHolder {
        public TextView txt_testName;
        public TextView txt_date;
        public TextView txt_testDuration;

        public ViewHolder(View view) {
            txt_testName = view.findViewById(R.id.txt_testName);
            txt_date = view.findViewById(R.id.txt_date);
            txt_testDuration = view.findViewById(R.id.txt_testDuration);
            // Fonts are applied only here, when a row is first inflated; recycled rows keep them.
            Utils.setRobotoRegularFont(context, txt_testName);
            Utils.setRobotoRegularFont(context, txt_date);
            Utils.setRobotoRegularFont(context, txt_testDuration);
        }
    }
}
