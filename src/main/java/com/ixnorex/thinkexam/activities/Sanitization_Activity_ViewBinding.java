/*
 * Connects Sanitization_Activity's fields to views in its layout, including a WebRTC
 * SurfaceViewRenderer, an edit box and a RecyclerView. Taps on txt_start, back_arrow and img_post
 * all pass through debouncing listeners to the single onActivityControlClicks method, which
 * receives the tapped view and must tell the three apart by it. unbind nulls every bound field,
 * detaches the three listeners and may run only once.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnorex.thinkexam.R;

import org.webrtc.SurfaceViewRenderer;

public class Sanitization_Activity_ViewBinding implements Unbinder {
  private Sanitization_Activity target;

  private View viewTxtStart;

  private View viewBackArrow;

  private View viewImgPost;

  public Sanitization_Activity_ViewBinding(Sanitization_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Sanitization_Activity_ViewBinding(final Sanitization_Activity target, View source) {
    this.target = target;

    View view;
    // txt_start is both a field and a click source, so the view is found once, cast for the field,
    // and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.txt_start, "field 'txt_start' and method 'onActivityControlClicks'");
    target.txt_start = Utils.castView(view, R.id.txt_start, "field 'txt_start'", AppCompatTextView.class);
    viewTxtStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityControlClicks(v);
      }
    });
    target.txt_pleaseWait = Utils.findRequiredViewAsType(source, R.id.txt_pleaseWait, "field 'txt_pleaseWait'", AppCompatTextView.class);
    target.sanitizeCameraView = Utils.findRequiredViewAsType(source, R.id.sanitizeCameraView, "field 'sanitizeCameraView'", SurfaceViewRenderer.class);
    target.layout_sanitizeCamera = Utils.findRequiredViewAsType(source, R.id.layout_sanitizeCamera, "field 'layout_sanitizeCamera'", ConstraintLayout.class);
    target.layout_sanitize = Utils.findRequiredViewAsType(source, R.id.layout_sanitize, "field 'layout_sanitize'", ConstraintLayout.class);
    target.txt_roomSanitizationNote = Utils.findRequiredViewAsType(source, R.id.txt_roomSanitizationNote, "field 'txt_roomSanitizationNote'", AppCompatTextView.class);
    target.edit_msg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'edit_msg'", AppCompatEditText.class);
    target.recycler_chatList = Utils.findRequiredViewAsType(source, R.id.recycler_chatList, "field 'recycler_chatList'", RecyclerView.class);
    // back_arrow and img_post have no fields; only their views are kept, so that unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onActivityControlClicks'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityControlClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_post, "method 'onActivityControlClicks'");
    viewImgPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityControlClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    Sanitization_Activity target = this.target;
    // Calling unbind again throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_start = null;
    target.txt_pleaseWait = null;
    target.sanitizeCameraView = null;
    target.layout_sanitizeCamera = null;
    target.layout_sanitize = null;
    target.txt_roomSanitizationNote = null;
    target.edit_msg = null;
    target.recycler_chatList = null;

    // Each listener is removed before its reference is dropped; otherwise the view would still
    // call into the released activity.
    viewTxtStart.setOnClickListener(null);
    viewTxtStart = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewImgPost.setOnClickListener(null);
    viewImgPost = null;
  }
}
