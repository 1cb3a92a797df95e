/*
 * Turns a consult's reply thread into chat-style rows. Each ReviewBean is drawn either as a user
 * reply, using the consult's own photo and user name, or as a lawyer reply, using the lawyer name
 * and avatar given at construction. A user row whose text is a fixed marker shows four five-star
 * ratings read from the selected ConsultDetailBean in place of its text. Tapping an avatar opens
 * FansDetailActivity for that author. A long press on the other side's reply, when the signed-in
 * account is the one it was addressed to, shows a small popup whose button leads through a
 * confirmation dialog to ConsultService.submitInform.
 */
package com.velvebex.lawapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.business.ConsultService;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's argument, so rows index straight into the caller's list.
     */
    private ArrayList<ReviewBean> reviews = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String lawyerName;
    private ConsultService consultService;
    /**
     * Supplies the user side of every user row (photo, name, ratings) and the title sent with any
     * report, so it must be non-null whenever such a row or report occurs.
     */
    private ConsultDetailBean selected_consult;
    private String lawyer_avatar;
    protected PicassoImageLoader mImageLoader;
    /**
     * Stores the consult, lawyer name, avatar and image loader that every row shares. The inflater
     * and the ConsultService are built from the given context.
     */
    public ReviewAdapter(Context context, ArrayList<ReviewBean> reviews, ConsultDetailBean selected_consult, String lawyerName, String lawyer_avatar,
                         PicassoImageLoader mImageLoader) {
        this.reviews = reviews;
        mContext = context;
        this.selected_consult = selected_consult;
        this.lawyerName = lawyerName;
        this.lawyer_avatar = lawyer_avatar;
        this.mImageLoader = mImageLoader;
        mLayoutInflater = LayoutInflater.from(context);
        // One ConsultService, built with a new Volley wrapper, handles reports submitted from
        // every row.
        consultService = new ConsultService(mContext, VolleyWrapper.newVolleyWrapper());
    }

    @Override
    public int getCount() {

        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, not reply ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A row is inflated only when none is offered for reuse, so every view below must be
            // set or reset on each bind.
            convertView = mLayoutInflater.inflate(R.layout.reviews_item, parent, false);
        }

        // Kept final so that the click and long-click listeners created below can read this reply.
        final ReviewBean reviewBean = reviews.get(position);

        // Both the lawyer and user layouts exist in every row; a bind chooses one by toggling
        // visibility.
        LinearLayout lawyer_ll = (LinearLayout) ViewHolder.get(convertView, R.id.lawyer_ll);
        LinearLayout user_ll = (LinearLayout) ViewHolder.get(convertView, R.id.user_ll);
        ImageView lawyer_pic = (ImageView) ViewHolder.get(convertView, R.id.lawyer_pic);
        ImageView user_pic = (ImageView) ViewHolder.get(convertView, R.id.user_pic);

        TextView lawyer_name = (TextView) ViewHolder.get(convertView, R.id.lawyer_name);
        TextView user_name = (TextView) ViewHolder.get(convertView, R.id.user_name);
        TextView lawyer_content = (TextView) ViewHolder.get(convertView, R.id.lawyer_content);
        TextView user_content = (TextView) ViewHolder.get(convertView, R.id.user_content);

        View evaluate_container = ViewHolder.get(convertView, R.id.evaluate_container);

        TextView lawyer_time = (TextView) ViewHolder.get(convertView, R.id.lawyer_time);
        TextView user_time = (TextView) ViewHolder.get(convertView, R.id.user_time);

        // The listeners read from these preferences at click time, so they use whatever account
        // values are stored then.
        final SharedPreferences user_sp = CommonUtils.user_sp(mContext);

        // A non-null USER_ID marks a user reply; otherwise a non-null LAWER_ID marks a lawyer
        // reply. If both are null, neither branch runs and the row keeps what the inflated or
        // reused view already showed.
        if (reviewBean.getUSER_ID() != null) {

            // The avatar comes from the consult, not from the reply, so every user row shows the
            // same photo.
            mImageLoader.displayImageForAvatar(selected_consult.getPHOTO(), user_pic);
            // Set on every bind, replacing any listener a reused row still carried.
            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FansDetailActivity.class);
                    // The viewer is sent as lawyerid or userid depending on CommonUtils.isLawyer.
                    // A missing preference falls back to "-1", giving -1. A stored value that is
                    // not a number makes Long.parseLong throw NumberFormatException.
                    if (CommonUtils.isLawyer(user_sp)) {
                        intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                    } else {
                        intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                    }
                    // The tapped user's USER_ID must also parse as a long.
                    intent.putExtra("attenuserid", Long.parseLong(reviewBean.getUSER_ID()));
                    mContext.startActivity(intent);
                }
            });
            // Both containers are set because a reused view may come from a lawyer row.
            lawyer_ll.setVisibility(View.GONE);
            user_ll.setVisibility(View.VISIBLE);

            user_name.setText(selected_consult.getUSERNAME());

            // Only a reply whose text equals this exact marker string shows the rating block. Any
            // other text, null included, takes the else branch.
            if ("#用户已采纳#".equals(reviewBean.getREPLY_COMENT())) {

                user_content.setVisibility(View.GONE);
                evaluate_container.setVisibility(View.VISIBLE);

                // Every star is first reset to rate_star_02, because a reused row may still show
                // filled stars from an earlier item.
                ImageView rate_star_11 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_11);
                rate_star_11.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_12 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_12);
                rate_star_12.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_13 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_13);
                rate_star_13.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_14 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_14);
                rate_star_14.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_15 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_15);
                rate_star_15.setImageResource(R.drawable.rate_star_02);

                // Each row of five stars is collected left to right, so that the loops below can
                // fill it by index.
                final List<ImageView> rateStars_01 = new ArrayList<>();
                rateStars_01.add(rate_star_11);
                rateStars_01.add(rate_star_12);
                rateStars_01.add(rate_star_13);
                rateStars_01.add(rate_star_14);
                rateStars_01.add(rate_star_15);

                ImageView rate_star_21 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_21);
                rate_star_21.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_22 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_22);
                rate_star_22.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_23 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_23);
                rate_star_23.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_24 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_24);
                rate_star_24.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_25 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_25);
                rate_star_25.setImageResource(R.drawable.rate_star_02);

                final List<ImageView> rateStars_02 = new ArrayList<>();
                rateStars_02.add(rate_star_21);
                rateStars_02.add(rate_star_22);
                rateStars_02.add(rate_star_23);
                rateStars_02.add(rate_star_24);
                rateStars_02.add(rate_star_25);

                ImageView rate_star_31 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_31);
                rate_star_31.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_32 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_32);
                rate_star_32.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_33 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_33);
                rate_star_33.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_34 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_34);
                rate_star_34.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_35 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_35);
                rate_star_35.setImageResource(R.drawable.rate_star_02);

                final List<ImageView> rateStars_03 = new ArrayList<>();
                rateStars_03.add(rate_star_31);
                rateStars_03.add(rate_star_32);
                rateStars_03.add(rate_star_33);
                rateStars_03.add(rate_star_34);
                rateStars_03.add(rate_star_35);

                ImageView rate_star_41 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_41);
                rate_star_41.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_42 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_42);
                rate_star_42.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_43 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_43);
                rate_star_43.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_44 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_44);
                rate_star_44.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_45 = (ImageView) ViewHolder.get(convertView, R.id.rate_star_45);
                rate_star_45.setImageResource(R.drawable.rate_star_02);

                final List<ImageView> rateStars_04 = new ArrayList<>();
                rateStars_04.add(rate_star_41);
                rateStars_04.add(rate_star_42);
                rateStars_04.add(rate_star_43);
                rateStars_04.add(rate_star_44);
                rateStars_04.add(rate_star_45);

                // The four loops read PROF_LEVEL, PROF_QUALITY, RESP_SPEED and ASSESS in turn.
                // Each fills the first MathUtils.ceil(score) stars of its row with rate_star_01.
                // If ceil gives 3, stars 0 to 2 are filled and stars 3 and 4 stay empty. The
                // result must stay within 0 to 5, since index 5 makes get(i) throw
                // IndexOutOfBoundsException.
                for (int i = 0; i < MathUtils.ceil(selected_consult.getPROF_LEVEL()); i++) {
                    rateStars_01.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(selected_consult.getPROF_QUALITY()); i++) {
                    rateStars_02.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(selected_consult.getRESP_SPEED()); i++) {
                    rateStars_03.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(selected_consult.getASSESS()); i++) {
                    rateStars_04.get(i).setImageResource(R.drawable.rate_star_01);
                }
            } else {
                // The text view is shown again, since a reused row may have hidden it for ratings.
                user_content.setVisibility(View.VISIBLE);
                user_content.setText(reviewBean.getREPLY_COMENT());
                //lawyer view can long click the user's reply to report.
                user_content.setOnLongClickListener(null);
                // The long-click listener was cleared just above, so a reused row cannot keep the
                // report action of an earlier reply. It is added back only when the stored
                // lawyerid equals the reply's BE_LAWER_ID. TextUtils.equals compares nulls without
                // throwing, and a missing lawyerid reads as "", so it matches only an empty
                // BE_LAWER_ID.
                if (TextUtils.equals(user_sp.getString("lawyerid", ""), reviewBean.getBE_LAWER_ID()))
                    user_content.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // A new popup view is inflated on every long press. It has no parent,
                            // so its size is unknown until it is measured below.
                            View rootView = LayoutInflater.from(mContext).inflate(
                                    R.layout.dialog_inform, null);
                            TextView btn_inform = (TextView) rootView
                                    .findViewById(R.id.btn_inform);

                            // The final false makes the popup non-focusable.
                            final PopupWindow dialog_inform = new PopupWindow(
                                    rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    false);

                            // With a background drawable and outside touches enabled, a tap
                            // outside the popup closes it.
                            dialog_inform.setBackgroundDrawable(new BitmapDrawable());
                            dialog_inform.setOutsideTouchable(true);

                            // 获取需要在其上方显示的控件的位置信息
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            // measure(0, 0) passes an unspecified size spec in both directions, so
                            // the content reports its natural size before it is shown.
                            dialog_inform.getContentView().measure(0, 0);

                            // These sizes centre the popup over the pressed view and place it 5
                            // pixels above it. For a view at x=100, y=800 with width 400, and a
                            // popup 120 by 60, it opens at x=100+200-60=240, y=800-60-5=735.
                            int dialog_width = dialog_inform.getContentView()
                                    .getMeasuredWidth();
                            int dialog_height = dialog_inform.getContentView()
                                    .getMeasuredHeight();
                            // 在控件上方显示
                            dialog_inform.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
                                    location[0] + v.getWidth() / 2 - dialog_width / 2,
                                    location[1] - dialog_height - 5);
                            // The popup button only opens a confirmation dialog. The popup stays
                            // up until the dialog is answered, and either answer dismisses it.
                            btn_inform.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("提示")
                                            .setMessage("是否确定要举报？")
                                            .setPositiveButton(
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            // Confirming closes the popup and then reports the
                                                            // reply against its BE_LAWER_ID with usertype "0",
                                                            // along with its case id, its reply id, the consult
                                                            // title and the reply text.
                                                            dialog_inform.dismiss();

                                                            HashMap<String, String> submitParams = new HashMap<>();
                                                            submitParams.put("userid",
                                                                    reviewBean.getBE_LAWER_ID());
                                                            submitParams.put("usertype", "0");
                                                            submitParams.put("caseid",
                                                                    reviewBean.getCASE_ID());
                                                            submitParams.put("replyid",
                                                                    reviewBean.getID());
                                                            submitParams.put("consultname",
                                                                    selected_consult.getTITLE());
                                                            submitParams.put("replyoldcom",
                                                                    reviewBean.getREPLY_COMENT());
                                                            // The adapter passes null as the last argument and
                                                            // does not change the row after sending.
                                                            consultService.submitInform(true, submitParams,
                                                                    null);
                                                        }
                                                    })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog_inform.dismiss();

                                                }
                                            }).show();

                                }
                            });
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });

                // The rating block is hidden so that ratings from a reused row do not appear under
                // the text.
                evaluate_container.setVisibility(View.GONE);
            }
            // A zero CREATE_DATE leaves user_time as it was. Otherwise the epoch milliseconds are
            // formatted with the given pattern.
            if (reviewBean.getCREATE_DATE() != 0) {
                user_time.setText(DateUtils.formatDateWithPattern(new Date(reviewBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));
            }
        } else if (reviewBean.getLAWER_ID() != null) {
            // The avatar loads only when a non-empty URL was supplied. The same avatar and name
            // serve every lawyer row.
            if (!TextUtils.isEmpty(lawyer_avatar))
                mImageLoader.displayImageForAvatar(lawyer_avatar, lawyer_pic);
            lawyer_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FansDetailActivity.class);
                    if (CommonUtils.isLawyer(user_sp)) {
                        intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                    } else {
                        intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                    }
                    // The reply's LAWER_ID selects the lawyer to open and must parse as a long.
                    intent.putExtra("attenlawerid", Long.parseLong(reviewBean.getLAWER_ID()));
                    mContext.startActivity(intent);
                }
            });

            // Mirrors the user branch: only the lawyer container is shown.
            lawyer_ll.setVisibility(View.VISIBLE);
            user_ll.setVisibility(View.GONE);

            lawyer_content.setText(reviewBean.getREPLY_COMENT());
            //user view can long click the lawyer's reply to report.

            lawyer_content.setOnLongClickListener(null);
            // The long-click listener is added back only when the stored userid equals the reply's
            // BE_USER_ID. So only the user a lawyer reply was addressed to can report it.
            if (TextUtils.equals(user_sp.getString("userid", ""), reviewBean.getBE_USER_ID()))
                lawyer_content.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        View rootView = LayoutInflater.from(mContext).inflate(
                                R.layout.dialog_inform, null);

                        TextView btn_inform = (TextView) rootView
                                .findViewById(R.id.btn_inform);

                        // The popup is built, measured and placed exactly as in the user-reply
                        // branch.
                        final PopupWindow dialog_inform = new PopupWindow(
                                rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                false);

                        dialog_inform.setBackgroundDrawable(new BitmapDrawable());
                        // 设置点击窗口外边窗口消失
                        dialog_inform.setOutsideTouchable(true);

                        // 获取需要在其上方显示的控件的位置信息
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // 获取自身的长宽高
                        dialog_inform.getContentView().measure(0, 0);

                        int dialog_width = dialog_inform.getContentView()
                                .getMeasuredWidth();
                        int dialog_height = dialog_inform.getContentView()
                                .getMeasuredHeight();
                        // 在控件上方显示
                        dialog_inform.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
                                location[0] + v.getWidth() / 2 - dialog_width / 2,
                                location[1] - dialog_height - 5);
                        btn_inform.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Both dialog answers dismiss the popup, but only the positive
                                // answer submits a report.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("提示")
                                        .setMessage("是否确定要举报？")
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Here the report names the reply's BE_USER_ID with
                                                        // usertype "1". The other fields match the
                                                        // user-reply branch.
                                                        dialog_inform.dismiss();

                                                        HashMap<String, String> submitParams = new HashMap<>();
                                                        submitParams.put("userid",
                                                                reviewBean.getBE_USER_ID());
                                                        submitParams.put("usertype", "1");
                                                        submitParams.put("caseid",
                                                                reviewBean.getCASE_ID());
                                                        submitParams.put("replyid",
                                                                reviewBean.getID());
                                                        submitParams.put("consultname",
                                                                selected_consult.getTITLE());
                                                        submitParams.put("replyoldcom",
                                                                reviewBean.getREPLY_COMENT());
                                                        consultService.submitInform(true, submitParams,
                                                                null);
                                                    }
                                                })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog_inform.dismiss();

                                            }
                                        }).show();

                            }
                        });
                        // As in the other branch, the long press is not consumed.
                        return false;
                    }
                });
            lawyer_name.setText(lawyerName);

            // As for user rows, a zero date leaves lawyer_time unchanged.
            if (reviewBean.getCREATE_DATE() != 0) {
                lawyer_time.setText(DateUtils.formatDateWithPattern(new Date(reviewBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));

            }

        }

        // The returned view is the reused or newly inflated row, now bound to this position.
        return convertView;
    }
}
