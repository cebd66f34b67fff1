/*
 * Assigns the empty-state layout, RecyclerView and Toolbar of a BookMark_Test_List from views
 * found under a root view, and nulls them on unbind. The one-argument constructor uses the
 * window's decor view, so the content view must already be set.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

@SuppressWarnings("Annotator")
public class BookMark_Test_List_ViewBinding implements Unbinder {
  private BookMark_Test_List target;

  public BookMark_Test_List_ViewBinding(BookMark_Test_List target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookMark_Test_List_ViewBinding(BookMark_Test_List target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must hold
    // all three.
    target.layout_noBookMark = Utils.findRequiredViewAsType(source, R.id.layout_noBookMark, "field 'layout_noBookMark'", LinearLayout.class);
    target.recycler_bookmarkTest = Utils.findRequiredViewAsType(source, R.id.recycler_bookmarkTest, "field 'recycler_bookmarkTest'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookMark_Test_List target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_noBookMark = null;
    target.recycler_bookmarkTest = null;
    target.toolbar = null;
  }
}
