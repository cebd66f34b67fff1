/*
 * Looks up the pdfView and toolbar views under a root view and assigns them to
 * Remote_PDF_Activity's fields. unbind() later sets both fields back to null.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.github.barteksc.pdfviewer.PDFView;

public class Remote_PDF_Activity_ViewBinding implements Unbinder {
  private Remote_PDF_Activity target;

  /**
   * Uses the activity window's decor view as the root, so both views are searched for in the whole
   * window.
   */
  public Remote_PDF_Activity_ViewBinding(Remote_PDF_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Remote_PDF_Activity_ViewBinding(Remote_PDF_Activity target, View source) {
    this.target = target;

    // The quoted field description is used in the error this helper raises when the id is missing
    // or has the wrong type.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    Remote_PDF_Activity target = this.target;
    // Because target is cleared below, a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.toolbar = null;
  }
}
