/*
 * Binds the two views of a Comparison_Topper_Adapter.ViewHolder from its row layout when
 * constructed, and clears them again on unbind.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Comparison_Topper_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Comparison_Topper_Adapter.ViewHolder target;

  public Comparison_Topper_Adapter$ViewHolder_ViewBinding(
      Comparison_Topper_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.img_topperProfile = Utils.findRequiredViewAsType(source, R.id.img_topperProfile, "field 'img_topperProfile'", CircleImageView.class);
    target.txt_topperSrNo = Utils.findRequiredViewAsType(source, R.id.txt_topperSrNo, "field 'txt_topperSrNo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    Comparison_Topper_Adapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_topperProfile = null;
    target.txt_topperSrNo = null;
  }
}
