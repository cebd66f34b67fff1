/*
 * Finds the RecyclerView and Toolbar of a BookMark_Question_List under a root view, assigns them
 * to its fields, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

@SuppressWarnings("Annotator")
public class BookMark_Question_List_ViewBinding implements Unbinder {
  private BookMark_Question_List target;

  public BookMark_Question_List_ViewBinding(BookMark_Question_List target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookMark_Question_List_ViewBinding(BookMark_Question_List target, View source) {
    this.target = target;

    target.recycler_bookmarkTest = Utils.findRequiredViewAsType(source, R.id.recycler_bookmarkTest, "field 'recycler_bookmarkTest'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookMark_Question_List target = this.target;
    // A null target means unbind already ran, so a repeated call fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_bookmarkTest = null;
    target.toolbar = null;
  }
}
