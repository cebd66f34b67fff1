/*
 * Feeds a ListView with notification rows, each showing a header, a message and a date from a list
 * of NotificationDetail items. getView inflates a row only when no recycled view is passed in. It
 * keeps a ButterKnife-bound ViewHolder in the view's tag, so later calls reuse the TextViews
 * already found.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.NotificationResponse;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NotificationResponse.NotificationDetail> notificationDetails;

    public NotificationAdapter(Context context, ArrayList<NotificationResponse.NotificationDetail> notificationDetails) {
        this.context = context;
        this.notificationDetails = notificationDetails;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return notificationDetails.size();
    }

    @Override
    public NotificationResponse.NotificationDetail getItem(int position) {
        return notificationDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place rather than the
        // notification itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.notification_list_rows, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag holds the holder so that the recycled branch below can get it back without
            // looking up the views again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header, message and date are trimmed of surrounding whitespace before display.
        viewHolder.notification_heading.setText(notificationDetails.get(position).getHeader().trim());
        viewHolder.notification_description.setText(notificationDetails.get(position).getMessage().trim());
        viewHolder.notification_date.setText(notificationDetails.get(position).getDate().trim());

        // Fonts are reapplied on every call, for both new and recycled rows.
        Utils.setRobotoMediumFont(context, viewHolder.notification_heading);
        Utils.setRobotoRegularFont(context, viewHolder.notification_description);
        Utils.setRobotoRegularFont(context, viewHolder.notification_date);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.notification_heading)
        public TextView notification_heading;
        @BindView(R.id.notification_description)
        public TextView notification_description;
        @BindView(R.id.notification_date)
        public TextView notification_date;

        public ViewHolder(View view) {
            // Fills the three @BindView fields from the row view by their ids.
            ButterKnife.bind(this, view);
        }
    }
}
