package com.ixnorex.thinkexam.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

/**
 * Looks up the list and the empty note by id. findRequiredViewAsType fails if an id is missing or
 * the view has the wrong type.
 */
public class DigitalMaterial_Fragment_ViewBinding implements Unbinder {
  private DigitalMaterial_Fragment target;

  public DigitalMaterial_Fragment_ViewBinding(DigitalMaterial_Fragment target, View source) {
    this.target = target;

    target.recycler_digitalMaterial = Utils.findRequiredViewAsType(source, R.id.recycler_digitalMaterial, "field 'recycler_digitalMaterial'", RecyclerView.class);
    target.layout_emptyState = Utils.findRequiredViewAsType(source, R.id.layout_emptyState, "field 'layout_emptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DigitalMaterial_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_digitalMaterial = null;
    target.layout_emptyState = null;
  }
}
