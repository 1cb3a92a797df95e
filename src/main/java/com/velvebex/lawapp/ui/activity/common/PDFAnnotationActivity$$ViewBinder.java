/*
 * Binds the activity's layout views into its fields and sends their clicks to its one onClick
 * handler. bind looks up each required view in source by resource id and casts it to the field's
 * type. For the title-right, text, paint, save and title-left views, it also attaches a debouncing
 * listener that forwards the click to target.onClick. unbind nulls the seven view fields. The
 * description string passed with each lookup names the field or method that appears in
 * ButterKnife's error when that view is missing from the layout.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class PDFAnnotationActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.common.PDFAnnotationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before view is
    // reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.title_middle_tv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.title_middle_tv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'mTitleRightTv' and method 'onClick'");
    target.mTitleRightTv = finder.castView(view, R.id.title_right_tv, "field 'mTitleRightTv'");
    // The debouncing listener drops further clicks until the current one has been dispatched, then
    // calls doClick, which forwards to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdfviewer, "field 'mPDFViewCtrl'");
    target.mPDFViewCtrl = finder.castView(view, R.id.pdfviewer, "field 'mPDFViewCtrl'");
    view = finder.findRequiredView(source, R.id.annotation_pdf_text, "field 'mTextBtn' and method 'onClick'");
    target.mTextBtn = finder.castView(view, R.id.annotation_pdf_text, "field 'mTextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.annotation_pdf_paint, "field 'mPaintBtn' and method 'onClick'");
    target.mPaintBtn = finder.castView(view, R.id.annotation_pdf_paint, "field 'mPaintBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.annotation_pdf_save, "field 'mSavePDFBtn' and method 'onClick'");
    target.mSavePDFBtn = finder.castView(view, R.id.annotation_pdf_save, "field 'mSavePDFBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rd_main_id, "field 'mParentLL'");
    target.mParentLL = finder.castView(view, R.id.rd_main_id, "field 'mParentLL'");
    // The title-left view is bound only for its click and gets no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_left_clk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitleMiddleTv = null;
    target.mTitleRightTv = null;
    target.mPDFViewCtrl = null;
    target.mTextBtn = null;
    target.mPaintBtn = null;
    target.mSavePDFBtn = null;
    target.mParentLL = null;
  }
}
