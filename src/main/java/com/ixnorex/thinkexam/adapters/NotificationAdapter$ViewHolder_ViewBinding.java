package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the notification row's heading, description and date. Each lookup is required and throws
 * naming the field if the id is missing or the view has another type.
 */
public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.notification_heading = Utils.findRequiredViewAsType(source, R.id.notification_heading, "field 'notification_heading'", TextView.class);
    target.notification_description = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'notification_description'", TextView.class);
    target.notification_date = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notification_date'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_heading = null;
    target.notification_description = null;
    target.notification_date = null;
  }
}
