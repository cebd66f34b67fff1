/*
 * Looks up five views of a BookMarkActivity under a root view and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor searches the window's decor view, so
 * it only works after the activity's content view is set.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

@SuppressWarnings("Annotator")
public class BookMarkActivity_ViewBinding implements Unbinder {
  private BookMarkActivity target;

  public BookMarkActivity_ViewBinding(BookMarkActivity target) {
    // The decor view spans the whole window, so any id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public BookMarkActivity_ViewBinding(BookMarkActivity target, View source) {
    this.target = target;

    target.ll_bottom_icons = Utils.findRequiredViewAsType(source, R.id.ll_bottom_icons, "field 'll_bottom_icons'", RelativeLayout.class);
    target.img_previousbtn = Utils.findRequiredViewAsType(source, R.id.img_previousbtn, "field 'img_previousbtn'", ImageView.class);
    target.img_checkbtn = Utils.findRequiredViewAsType(source, R.id.img_checkbtn, "field 'img_checkbtn'", ImageView.class);
    target.img_nextbtn = Utils.findRequiredViewAsType(source, R.id.img_nextbtn, "field 'img_nextbtn'", ImageView.class);
    target.language_filter_dropdown = Utils.findRequiredViewAsType(source, R.id.language_filter_dropdown, "field 'language_filter_dropdown'", TextView.class);
  }

  @Override
  public void unbind() {
    BookMarkActivity target = this.target;
    // Clearing this.target before the fields means a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom_icons = null;
    target.img_previousbtn = null;
    target.img_checkbtn = null;
    target.img_nextbtn = null;
    target.language_filter_dropdown = null;
  }
}
