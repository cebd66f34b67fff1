/*
 * Assigns the five view fields of a CompletedTest from a source view and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the source. A
 * missing view or a view of the wrong type makes findRequiredViewAsType throw.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ixnorex.thinkexam.R;

public class CompletedTest_ViewBinding implements Unbinder {
    private CompletedTest target;

    public CompletedTest_ViewBinding(CompletedTest target) {
        this(target, target.getWindow().getDecorView());
    }

    public CompletedTest_ViewBinding(CompletedTest target, View source) {
        this.target = target;

        // Each lookup passes a field description that names the binding in the error raised when
        // the view is missing.
        target.lst_complete_test = Utils.findRequiredViewAsType(source, R.id.lst_complete_test, "field 'lst_complete_test'", ListView.class);
        target.ll_no_test = Utils.findRequiredViewAsType(source, R.id.ll_no_test, "field 'll_no_test'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SimpleSearchView.class);
        target.layout_myTest = Utils.findRequiredViewAsType(source, R.id.layout_myTest, "field 'layout_myTest'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CompletedTest target = this.target;
        // A second call throws instead of clearing twice, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lst_complete_test = null;
        target.ll_no_test = null;
        target.toolbar = null;
        target.searchview = null;
        target.layout_myTest = null;
    }
}
