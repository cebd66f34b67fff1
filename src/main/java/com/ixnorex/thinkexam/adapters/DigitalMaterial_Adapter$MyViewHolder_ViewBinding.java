/*
 * Fills the ten view fields of a DigitalMaterial_Adapter.MyViewHolder from a row view when
 * constructed. Each field is looked up by ID and checked against its expected view class. unbind()
 * clears every one of those fields and the stored target. The constructor is marked for the UI
 * thread, and unbind() may run only once per binding. After it, every field of the holder reads
 * null until it is bound again.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.ReadMoreTextView;

public class DigitalMaterial_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private DigitalMaterial_Adapter.MyViewHolder target;

  @UiThread
  public DigitalMaterial_Adapter$MyViewHolder_ViewBinding(DigitalMaterial_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing from the row view or names a view of
    // another class, so the layout must hold all ten views with these types. The quoted field name
    // is used in that error.
    target.img_DocType = Utils.findRequiredViewAsType(source, R.id.img_DocType, "field 'img_DocType'", AppCompatImageView.class);
    target.txt_subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subjectName, "field 'txt_subjectName'", AppCompatTextView.class);
    target.txt_topicName = Utils.findRequiredViewAsType(source, R.id.txt_topicName, "field 'txt_topicName'", AppCompatTextView.class);
    target.txt_materialName = Utils.findRequiredViewAsType(source, R.id.txt_materialName, "field 'txt_materialName'", AppCompatTextView.class);
    target.txt_materialDate = Utils.findRequiredViewAsType(source, R.id.txt_materialDate, "field 'txt_materialDate'", AppCompatTextView.class);
    target.txt_materialTime = Utils.findRequiredViewAsType(source, R.id.txt_materialTime, "field 'txt_materialTime'", AppCompatTextView.class);
    // The description view must be a ReadMoreTextView in the layout, not a plain text view, or the
    // lookup fails.
    target.txt_materialDesc = Utils.findRequiredViewAsType(source, R.id.txt_materialDesc, "field 'txt_materialDesc'", ReadMoreTextView.class);
    target.layout_materialView = Utils.findRequiredViewAsType(source, R.id.layout_materialView, "field 'layout_materialView'", ConstraintLayout.class);
    target.txt_materialView = Utils.findRequiredViewAsType(source, R.id.txt_materialView, "field 'txt_materialView'", AppCompatTextView.class);
    target.txt_notesType = Utils.findRequiredViewAsType(source, R.id.txt_notesType, "field 'txt_notesType'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalMaterial_Adapter.MyViewHolder target = this.target;
    // The null check makes a second unbind() throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.img_DocType = null;
    target.txt_subjectName = null;
    target.txt_topicName = null;
    target.txt_materialName = null;
    target.txt_materialDate = null;
    target.txt_materialTime = null;
    target.txt_materialDesc = null;
    target.layout_materialView = null;
    target.txt_materialView = null;
    target.txt_notesType = null;
  }
}
