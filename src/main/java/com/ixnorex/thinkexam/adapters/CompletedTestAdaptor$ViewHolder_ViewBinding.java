/*
 * Fills the fields of a CompletedTestAdaptor row holder with views looked up in the row layout,
 * and nulls them again on unbind. The constructor does every lookup at once, so a row layout
 * missing any of the ids fails as soon as the holder is bound rather than later, when the adaptor
 * touches the field. unbind first drops the held holder and then clears each field.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the completed-test row: name, date/time, type icon, the report/analysis/solution links
 * and the certificate row. Each lookup is required.
 */
public class CompletedTestAdaptor$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CompletedTestAdaptor.ViewHolder target;

  public CompletedTestAdaptor$ViewHolder_ViewBinding(CompletedTestAdaptor.ViewHolder target,
      View source) {
    this.target = target;

    target.viewReports = Utils.findRequiredViewAsType(source, R.id.viewReports, "field 'viewReports'", TextView.class);
    target.certificate_download_ll = Utils.findRequiredViewAsType(source, R.id.certificate_download_ll, "field 'certificate_download_ll'", LinearLayout.class);
    target.analysis = Utils.findRequiredViewAsType(source, R.id.analysis, "field 'analysis'", TextView.class);
    target.solution = Utils.findRequiredViewAsType(source, R.id.solution, "field 'solution'", TextView.class);
    // Taken as a plain View, so no type check applies to this one.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.testname = Utils.findRequiredViewAsType(source, R.id.testname, "field 'testname'", TextView.class);
    target.testdatetime = Utils.findRequiredViewAsType(source, R.id.testdatetime, "field 'testdatetime'", TextView.class);
    target.sampletesttype_img = Utils.findRequiredViewAsType(source, R.id.sampletesttype_img, "field 'sampletesttype_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompletedTestAdaptor.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail the check above.
    this.target = null;

    target.viewReports = null;
    target.certificate_download_ll = null;
    target.analysis = null;
    target.solution = null;
    target.view = null;
    target.testname = null;
    target.testdatetime = null;
    target.sampletesttype_img = null;
  }
}
