/*
 * Binds LiveClassListActivity's toolbar, swipe-refresh layout, recycler, title text and
 * empty-schedule layout from a view tree into the activity's fields. It also routes clicks on the
 * img_logout view to the activity's OnMenuClick through a debouncing listener. The constructor
 * does every lookup, and unbind clears the fields and detaches that listener; unbind may run only
 * once.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

public class LiveClassListActivity_ViewBinding implements Unbinder {
    private LiveClassListActivity target;

    /**
     * Kept only so unbind can remove the click listener from the img_logout view.
     */
    private View menuIconView;

    public LiveClassListActivity_ViewBinding(LiveClassListActivity target) {
        // Searches the whole window through its decor view, so the activity's layout must already
        // be set with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LiveClassListActivity_ViewBinding(final LiveClassListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view is of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefresh_LiveClass = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_LiveClass, "field 'swipeRefresh_LiveClass'", SwipeRefreshLayout.class);
        target.recyclerLiveClassList = Utils.findRequiredViewAsType(source, R.id.recyclerLiveClassList, "field 'recyclerLiveClassList'", RecyclerView.class);
        target.txt_titleName = Utils.findRequiredViewAsType(source, R.id.txt_titleName, "field 'txt_titleName'", AppCompatTextView.class);
        target.layout_emptySchedule = Utils.findRequiredViewAsType(source, R.id.layout_emptySchedule, "field 'layout_emptySchedule'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_logout, "method 'OnMenuClick'");
        menuIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnMenuClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LiveClassListActivity target = this.target;
        // A null target marks a finished unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.swipeRefresh_LiveClass = null;
        target.recyclerLiveClassList = null;
        target.txt_titleName = null;
        target.layout_emptySchedule = null;

        menuIconView.setOnClickListener(null);
        menuIconView = null;
    }
}
