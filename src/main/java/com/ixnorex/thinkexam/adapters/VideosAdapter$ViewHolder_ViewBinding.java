/*
 * Wires the five views of one VideosAdapter row holder. The constructor looks each view up by id
 * in the row and assigns it straight into the holder's fields, and unbind later clears those
 * fields and this object's link to the holder.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Binds the video row's image, name, date, description and download text. Each lookup is
 * required.
 */
public class VideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is what marks the bindings as already cleared.
   */
  private VideosAdapter.ViewHolder target;

  public VideosAdapter$ViewHolder_ViewBinding(VideosAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised for a missing or wrongly typed view.
    target.doc_image = Utils.findRequiredViewAsType(source, R.id.doc_image, "field 'doc_image'", ImageView.class);
    target.doc_name = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'doc_name'", TextView.class);
    target.doc_date = Utils.findRequiredViewAsType(source, R.id.doc_date, "field 'doc_date'", TextView.class);
    target.doc_description = Utils.findRequiredViewAsType(source, R.id.doc_description, "field 'doc_description'", TextView.class);
    target.doc_download = Utils.findRequiredViewAsType(source, R.id.doc_download, "field 'doc_download'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    VideosAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the row's views be collected even while the holder object lives
    // on.
    target.doc_image = null;
    target.doc_name = null;
    target.doc_date = null;
    target.doc_description = null;
    target.doc_download = null;
  }
}
