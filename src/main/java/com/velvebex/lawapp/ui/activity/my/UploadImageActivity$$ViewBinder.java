/*
 * Connects UploadImageActivity's layout to its fields. bind looks up the photo picker and the two
 * text fields by id, casts each into its field, and sends submit-button clicks through a
 * debouncing listener to target.onClick. unbind nulls those three fields.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class UploadImageActivity$$ViewBinder<T extends UploadImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_image_pickselect_view, "field 'mPickSelectPhotoView'");
    target.mPickSelectPhotoView = finder.castView(view, R.id.update_image_pickselect_view, "field 'mPickSelectPhotoView'");
    view = finder.findRequiredView(source, R.id.update_image_title_et, "field 'mContractNameEdt'");
    target.mContractNameEdt = finder.castView(view, R.id.update_image_title_et, "field 'mContractNameEdt'");
    view = finder.findRequiredView(source, R.id.update_image_content, "field 'mContentEdt'");
    target.mContentEdt = finder.castView(view, R.id.update_image_content, "field 'mContentEdt'");
    // The submit button keeps no field; it is looked up only to attach the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.update_image_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPickSelectPhotoView = null;
    target.mContractNameEdt = null;
    target.mContentEdt = null;
  }
}
