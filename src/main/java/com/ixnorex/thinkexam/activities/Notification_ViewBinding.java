/*
 * Fills the two view fields of Notification by looking up their IDs in a view tree, and sets them
 * back to null on unbind. The one-argument constructor uses the activity's window decor view as
 * that tree.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class Notification_ViewBinding implements Unbinder {
    private Notification target;

    public Notification_ViewBinding(Notification target) {
        this(target, target.getWindow().getDecorView());
    }

    public Notification_ViewBinding(Notification target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the view is missing or of another
        // type.
        target.notification_list_view = Utils.findRequiredViewAsType(source, R.id.notification_list_view, "field 'notification_list_view'", ListView.class);
        target.ll_no_notification = Utils.findRequiredViewAsType(source, R.id.ll_no_notification, "field 'll_no_notification'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Notification target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notification_list_view = null;
        target.ll_no_notification = null;
    }
}
