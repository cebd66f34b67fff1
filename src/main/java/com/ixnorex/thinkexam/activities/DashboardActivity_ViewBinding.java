/*
 * Finds the dashboard's views in a source view, stores them into DashboardActivity's fields and
 * wires the clickable ones to the activity's onClickActivity. Six views get click listeners. Five
 * of them are also stored as activity fields, while txt_viewAll only gets the listener. Each
 * clickable view is kept in a private field here so that unbind can detach its listener after
 * clearing the activity fields.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashboardActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where it is nulled; a null value marks the bindings as already cleared.
     */
    private DashboardActivity target;

    /**
     * These six View fields hold the views that received click listeners; each is set next to its
     * listener in the constructor and used by unbind to remove it.
     */
    private View view7f0a06a2;

    private View view7f0a06c3;

    private View view7f0a06cd;

    private View view7f0a06ac;

    private View view7f0a0618;

    private View view7f0a0ff5;

    public DashboardActivity_ViewBinding(DashboardActivity target) {
        // Looks up views in the window's decor view, so the activity's content must already be
        // set, or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: findRequiredView fetches it untyped, castView checks its
        // type for the field, and the same reference is kept for unbind.
        View view;
        target.expListView = Utils.findRequiredViewAsType(source, R.id.navigationmenu, "field 'expListView'", ExpandableListView.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.txt_userName = Utils.findRequiredViewAsType(source, R.id.txt_userName, "field 'txt_userName'", TextView.class);
        target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
        // The description names both the field and the method, so the error for a missing view
        // shows which binding failed.
        view = Utils.findRequiredView(source, R.id.layout_buypackage, "field 'layout_buypackage' and method 'onClickActivity'");
        target.layout_buypackage = Utils.castView(view, R.id.layout_buypackage, "field 'layout_buypackage'", LinearLayout.class);
        view7f0a06a2 = view;
        // ButterKnife's DebouncingOnClickListener holds back rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClickActivity and passes the clicked view
                // as its only argument.
                target.onClickActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mytest, "field 'layout_mytest' and method 'onClickActivity'");
        target.layout_mytest = Utils.castView(view, R.id.layout_mytest, "field 'layout_mytest'", LinearLayout.class);
        view7f0a06c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_reports, "field 'layout_reports' and method 'onClickActivity'");
        target.layout_reports = Utils.castView(view, R.id.layout_reports, "field 'layout_reports'", LinearLayout.class);
        view7f0a06cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_document, "field 'layout_document' and method 'onClickActivity'");
        target.layout_document = Utils.castView(view, R.id.layout_document, "field 'layout_document'", LinearLayout.class);
        view7f0a06ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_profile, "field 'img_profile' and method 'onClickActivity'");
        target.img_profile = Utils.castView(view, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
        view7f0a0618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivity(p0);
            }
        });
        // Views without click handlers are only looked up, type-checked and stored.
        target.recycler_ActiveTest = Utils.findRequiredViewAsType(source, R.id.recycler_ActiveTest, "field 'recycler_ActiveTest'", RecyclerView.class);
        target.layout_courseViewAll = Utils.findRequiredViewAsType(source, R.id.layout_courseViewAll, "field 'layout_courseViewAll'", RelativeLayout.class);
        target.txt_test = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txt_test'", TextView.class);
        target.quick_links = Utils.findRequiredViewAsType(source, R.id.quick_links, "field 'quick_links'", TextView.class);
        target.txt_mytest = Utils.findRequiredViewAsType(source, R.id.txt_mytest, "field 'txt_mytest'", TextView.class);
        target.layout_quickLinks = Utils.findRequiredViewAsType(source, R.id.layout_quickLinks, "field 'layout_quickLinks'", LinearLayout.class);
        target.appBar_Layout = Utils.findRequiredViewAsType(source, R.id.appBar_Layout, "field 'appBar_Layout'", AppBarLayout.class);
        target.nestedScrollDashboard = Utils.findRequiredViewAsType(source, R.id.nestedScrollDashboard, "field 'nestedScrollDashboard'", NestedScrollView.class);
        target.layout_Coordinator = Utils.findRequiredViewAsType(source, R.id.layout_Coordinator, "field 'layout_Coordinator'", CoordinatorLayout.class);
        // txt_viewAll has no activity field; only its listener is bound, and the reference kept
        // here is the only one unbind has.
        view = Utils.findRequiredView(source, R.id.txt_viewAll, "method 'onClickActivity'");
        view7f0a0ff5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivity(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // Throws on a second call instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are cleared first, and the listeners are then detached through the
        // references kept here.
        target.expListView = null;
        target.navigationView = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.drawer = null;
        target.txt_userName = null;
        target.recycler_courses = null;
        target.layout_buypackage = null;
        target.layout_mytest = null;
        target.layout_reports = null;
        target.layout_document = null;
        target.img_profile = null;
        target.recycler_ActiveTest = null;
        target.layout_courseViewAll = null;
        target.txt_test = null;
        target.quick_links = null;
        target.txt_mytest = null;
        target.layout_quickLinks = null;
        target.appBar_Layout = null;
        target.nestedScrollDashboard = null;
        target.layout_Coordinator = null;

        // Setting the listener to null removes from the view the anonymous listener, which holds
        // the captured target activity.
        view7f0a06a2.setOnClickListener(null);
        view7f0a06a2 = null;
        view7f0a06c3.setOnClickListener(null);
        view7f0a06c3 = null;
        view7f0a06cd.setOnClickListener(null);
        view7f0a06cd = null;
        view7f0a06ac.setOnClickListener(null);
        view7f0a06ac = null;
        view7f0a0618.setOnClickListener(null);
        view7f0a0618 = null;
        view7f0a0ff5.setOnClickListener(null);
        view7f0a0ff5 = null;
    }
}
