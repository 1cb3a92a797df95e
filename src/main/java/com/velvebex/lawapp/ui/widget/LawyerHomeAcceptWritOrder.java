/*
 * Shows one acceptable writ order in a full-screen popup and lets the lawyer either dismiss it or
 * accept it. init inflates the layout, fills the views from the order bean, keeps the order's
 * foreign table key as the id to accept, wires both buttons, and then shows the popup centered
 * over the parent's window. Accepting sends that id together with the lawyer id from the stored
 * user info. Only a successful result closes the popup, makes the main lawyer screen open on page
 * index 1, and posts an event. Each init call builds a new popup and overwrites every field.
 */
package com.velvebex.lawapp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.DocCustomizeLawyerAcceptBean;
import com.velvebex.lawapp.bean.LawyerGetlawyerAcceptableListBean;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.event.LawyerRoutineFragmentMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.widget.CustomRelativeLayout;
import com.google.gson.Gson;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class LawyerHomeAcceptWritOrder {


    /**
     * Created anew by each init call; the cancel handler and the request callback both dismiss
     * through this field, so they act on the popup from the latest init.
     */
    private PopupWindow mPopupWindow;
    private CustomRelativeLayout mCancel;
    private CustomRelativeLayout mAccept;
    private Context mContext;
    protected SharedPreferences mUserInfo;

    private CircleNetImageView mAvatar;
    private TextView mTvContent;
    private TextView mUserName;
    private TextView mTime;
    private TextView mType;
    private TextView mPrice;
    /**
     * Taken from the order bean in init and read again when Accept is clicked, where it is sent as
     * docCustomizeId.
     */
    private String mDocCustomizeId;

    public void init(Context context, View parent, final LawyerGetlawyerAcceptableListBean.DataBean orderInfo) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        final View view = mLayoutInflater.inflate(R.layout.lawyer_writ_accept, null);

        // The final true makes the popup focusable so it receives key events; MATCH_PARENT on both
        // sides makes it cover the whole window.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCancel = (CustomRelativeLayout) view.findViewById(R.id.lawyer_home_cancel_order);
        mAccept = (CustomRelativeLayout) view.findViewById(R.id.lawyer_home_accept_order);
        mAvatar = (CircleNetImageView) view.findViewById(R.id.avatar);
        mTvContent = (TextView) view.findViewById(R.id.lawyer_home_order_content);
        mUserName = (TextView) view.findViewById(R.id.order_user_name_tv);
        mTime = (TextView) view.findViewById(R.id.time);
        mType = (TextView) view.findViewById(R.id.lawyer_home_order_name);
        mPrice = (TextView) view.findViewById(R.id.lawyer_home_order_price);

        PicassoImageLoader.newInstance().displayAvatar(orderInfo.getPhoto(),mAvatar);
        mTvContent.setText(orderInfo.getContent());
        mUserName.setText(orderInfo.getUserRelName());
        // The create date is treated as epoch milliseconds and shown at day precision only.
        mTime.setText(DateUtils.formatDateWithPattern(new Date(orderInfo.getCreateDate()),"yyyy-MM-dd"));
        mType.setText(orderInfo.getAffairTypeName());
        // Building a String first makes setText use its text overload rather than any numeric one.
        mPrice.setText("" + orderInfo.getPrice());
        mDocCustomizeId = orderInfo.getForeignTablePkId();

        mContext = context;
        // Only the preferences object is kept here; the lawyer id itself is read from it when
        // Accept is clicked.
        mUserInfo = CommonUtils.userInfo(context);
        

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; no request is sent.
                mPopupWindow.dismiss();
            }
        });

        mAccept.setOnClickListener(new View.OnClickListener() {//确认接单
            @Override
            public void onClick(View v) {
                HttpParams params = new HttpParams();
                params.put("docCustomizeId",mDocCustomizeId);
                // If no lawyer id has been stored, the default empty string is sent.
                params.put("lawyerId",mUserInfo.getString("lawyerid",""));

                LawApi.docCustomizeLawyerAccept(params, new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Gson gson = new Gson();
                        DocCustomizeLawyerAcceptBean voBaseBusinessBean = gson.fromJson(response, DocCustomizeLawyerAcceptBean.class);
                        // Everything below runs only when the shared result check passes;
                        // otherwise the popup stays open.
                        if(CommonUtils.handleRequestResult(mContext,voBaseBusinessBean)){
                            ToastUtils.showShort(mContext, "接单成功");
                            mPopupWindow.dismiss();
                            // Set before the activity is started so the main screen opens on page
                            // index 1.
                            LawyerMainActivity.currentPageIndex = 1;
                            Intent intent = new Intent(mContext, LawyerMainActivity.class);
                            mContext.startActivity(intent);
                            // Listeners for LawyerRoutineFragmentMessage are told about the
                            // accepted order after the main activity has been started.
                            EventBus.getDefault().post(new LawyerRoutineFragmentMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // On a network failure only a toast is shown and the popup stays open, so
                        // Accept can be pressed again.
                        ToastUtils.showShort(mContext,mContext.getString(R.string.error_message));
                    }
                });
            }
        });

        // 设置动画效果
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        mPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // parent only supplies the window to attach to; with CENTER gravity and zero offsets the
        // popup is centered in that window.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }


}
