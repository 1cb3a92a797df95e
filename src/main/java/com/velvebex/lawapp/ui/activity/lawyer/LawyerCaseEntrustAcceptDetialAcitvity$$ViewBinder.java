/*
 * Wires the entrust order detail screen. Each of twelve views is looked up by id in the source and
 * cast into the matching field of LawyerCaseEntrustAcceptDetialAcitvity, and findRequiredView
 * fails if an id is missing from the layout. The avatar, cancel and accept views also get a
 * debouncing listener that forwards to the activity's onClick, so all three share one handler that
 * branches on view id. unbind nulls every field, which is what the activity's network callbacks
 * rely on when they check mAccept for null.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.widget.CustomRelativeLayout;

public class LawyerCaseEntrustAcceptDetialAcitvity$$ViewBinder<T extends LawyerCaseEntrustAcceptDetialAcitvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // The debouncing listener ignores further clicks on any such listener until a re-enable posted
    // to the view runs. The activity's onClick then applies its own anti-shake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display fields get no listener; only avatar, cancel and accept are clickable here.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.lawyer_numbers, "field 'mLawyerNumbers'");
    target.mLawyerNumbers = finder.castView(view, R.id.lawyer_numbers, "field 'mLawyerNumbers'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'mReplyContent'");
    target.mReplyContent = finder.castView(view, R.id.reply_content, "field 'mReplyContent'");
    // Cancel is routed to the same onClick as the avatar, and the handler tells the views apart by
    // id.
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Accept shares that onClick too, so a change to one button's handling must keep the id switch
    // intact.
    view = finder.findRequiredView(source, R.id.accept, "field 'mAccept' and method 'onClick'");
    target.mAccept = finder.castView(view, R.id.accept, "field 'mAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.bottom_ll, "field 'mBottomLl'");
  }

  /**
   * Once every field is cleared, later callbacks see null instead of detached views. This is why
   * the activity guards mAccept before re-enabling it.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mTop = null;
    target.mTitle = null;
    target.mContent = null;
    target.mLawyerNumbers = null;
    target.mPrice = null;
    target.mReplyContent = null;
    target.mCancel = null;
    target.mAccept = null;
    target.mBottomLl = null;
  }
}
