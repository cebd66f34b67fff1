/*
 * Binds the toolbar, tab layout and view pager of DigitalMaterialActivity by view id, and clears
 * those fields again on unbind.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.google.android.material.tabs.TabLayout;

public class DigitalMaterialActivity_ViewBinding implements Unbinder {
    private DigitalMaterialActivity target;

    @UiThread
    public DigitalMaterialActivity_ViewBinding(DigitalMaterialActivity target) {
        // With no source view given, the window's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DigitalMaterialActivity_ViewBinding(DigitalMaterialActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name is used in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
        target.digitalviewPager = Utils.findRequiredViewAsType(source, R.id.digitalView_pager, "field 'digitalviewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DigitalMaterialActivity target = this.target;
        // A second unbind throws. The target is cleared before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.digitalviewPager = null;
    }
}
