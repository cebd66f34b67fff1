/*
 * Connects each view in one row of ConceptDetail_Adapter to a field of its ViewHolder, and later
 * clears those links. The constructor finds thirteen views by id under the row's root view. Each
 * is required and cast to its declared type, then stored directly in the holder's public fields.
 * unbind nulls the same fields and drops the target, so it works only once per binding object.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.ixnorex.thinkexam.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moos.library.CircleProgressView;

public class ConceptDetail_Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ConceptDetail_Adapter.ViewHolder target;

  public ConceptDetail_Adapter$ViewHolder_ViewBinding(ConceptDetail_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row or the view has another type.
    // The quoted field name only labels that failure message.
    target.txt_contentName = Utils.findRequiredViewAsType(source, R.id.txt_contentName, "field 'txt_contentName'", AppCompatTextView.class);
    target.txt_contentCount = Utils.findRequiredViewAsType(source, R.id.txt_contentCount, "field 'txt_contentCount'", AppCompatTextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    target.layout_ripplepulse = Utils.findRequiredViewAsType(source, R.id.layout_ripplepulse, "field 'layout_ripplepulse'", RipplePulseLayout.class);
    target.txt_liveNow = Utils.findRequiredViewAsType(source, R.id.txt_liveNow, "field 'txt_liveNow'", AppCompatTextView.class);
    target.img_playIcon = Utils.findRequiredViewAsType(source, R.id.img_playIcon, "field 'img_playIcon'", AppCompatImageView.class);
    target.img_videoIcon = Utils.findRequiredViewAsType(source, R.id.img_videoIcon, "field 'img_videoIcon'", RoundedImageView.class);
    target.txt_videoTime = Utils.findRequiredViewAsType(source, R.id.txt_videoTime, "field 'txt_videoTime'", AppCompatTextView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", RelativeLayout.class);
    target.progressView_circle = Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressView_circle'", CircleProgressView.class);
    target.layout_playControl = Utils.findRequiredViewAsType(source, R.id.layout_playControl, "field 'layout_playControl'", RelativeLayout.class);
    target.img_menuIcon = Utils.findRequiredViewAsType(source, R.id.img_menuIcon, "field 'img_menuIcon'", AppCompatImageView.class);
    target.img_Download = Utils.findRequiredViewAsType(source, R.id.img_Download, "field 'img_Download'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after the instance field
    // is nulled below.
    ConceptDetail_Adapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields lets the holder be collected even if this
    // binding object lives on.
    this.target = null;

    // Nulling every bound field releases the row's views from the holder, in the same order the
    // constructor assigned them.
    target.txt_contentName = null;
    target.txt_contentCount = null;
    target.layout_content = null;
    target.layout_ripplepulse = null;
    target.txt_liveNow = null;
    target.img_playIcon = null;
    target.img_videoIcon = null;
    target.txt_videoTime = null;
    target.layout_video = null;
    target.progressView_circle = null;
    target.layout_playControl = null;
    target.img_menuIcon = null;
    target.img_Download = null;
  }
}
