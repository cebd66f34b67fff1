/*
 * ButterKnife binding for ScheduleClass_Activity. The constructor finds the toolbar, list and
 * empty-state views under the given root and stores them in the activity's fields, and unbind sets
 * them back to null.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class ScheduleClass_Activity_ViewBinding implements Unbinder {
    private ScheduleClass_Activity target;

    public ScheduleClass_Activity_ViewBinding(ScheduleClass_Activity target) {
        // Uses the window's decor view as the root, so the content view must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleClass_Activity_ViewBinding(ScheduleClass_Activity target, View source) {
        this.target = target;

        target.toolbar_schedule = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar_schedule'", Toolbar.class);
        target.recycler_ScheduleClass = Utils.findRequiredViewAsType(source, R.id.recycler_ScheduleClass, "field 'recycler_ScheduleClass'", RecyclerView.class);
        target.layout_emptySchedule = Utils.findRequiredViewAsType(source, R.id.layout_emptySchedule, "field 'layout_emptySchedule'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleClass_Activity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_schedule = null;
        target.recycler_ScheduleClass = null;
        target.layout_emptySchedule = null;
    }
}
