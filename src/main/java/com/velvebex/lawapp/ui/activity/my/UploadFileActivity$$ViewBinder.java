/*
 * Connects UploadFileActivity's layout views to its fields and its click handler. bind looks up
 * each view by id in the source, casts it into the matching field, and routes both buttons to
 * target.onClick. unbind nulls the three fields again.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class UploadFileActivity$$ViewBinder<T extends UploadFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is absent, so the
    // layout must hold every one of these views.
    view = finder.findRequiredView(source, R.id.upload_file_preview_btn, "field 'mFilePreviewBtn' and method 'onClick'");
    target.mFilePreviewBtn = finder.castView(view, R.id.upload_file_preview_btn, "field 'mFilePreviewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_file_title_edt, "field 'mFileNameEdt'");
    target.mFileNameEdt = finder.castView(view, R.id.upload_file_title_edt, "field 'mFileNameEdt'");
    view = finder.findRequiredView(source, R.id.upload_file_content_edt, "field 'mContentEdt'");
    target.mContentEdt = finder.castView(view, R.id.upload_file_content_edt, "field 'mContentEdt'");
    // The submit button is looked up only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.upload_file_submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFilePreviewBtn = null;
    target.mFileNameEdt = null;
    target.mContentEdt = null;
  }
}
