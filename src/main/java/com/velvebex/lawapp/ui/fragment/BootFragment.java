package com.velvebex.lawapp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;

/**
 * Description：加载引导页的Fragment（启动页的替换标签）
 */
@SuppressLint("ValidFragment")
public class BootFragment extends BaseFragment{
    //布局中控件
    private ImageView mImageView;
    private ImageView mStartBtn;
    private int mResourceId;
    private Context mContext;
    //初始化状态页面后是否显示开始体验按钮
    private boolean isShowStart = false;

    /** For the system, which builds the fragment again from its arguments after a restart. */
    public BootFragment() {
    }

    /**
     * Lint's ValidFragment check is suppressed for this constructor. The image and button flag go
     * into the arguments, so a page the system builds again keeps them; the context used is the
     * activity the page is attached to, set in onCreateView.
     */
    public BootFragment(int resourceId, boolean isShowStart, Context context) {
        Bundle arguments = new Bundle();
        arguments.putInt("resourceId", resourceId);
        arguments.putBoolean("isShowStart", isShowStart);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mResourceId = getArguments().getInt("resourceId");
        isShowStart = getArguments().getBoolean("isShowStart");
        mContext = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_boot, container, false);
        mImageView = (ImageView) rootView.findViewById(R.id.guide_image_iv);
        mImageView.setImageResource(mResourceId);
        mStartBtn = (ImageView) rootView.findViewById(R.id.start_btn_iv);

        // Only a page built with isShowStart true shows and wires the start button. Other pages
        // leave it at the layout's own visibility.
        if (isShowStart) {
            mStartBtn.setVisibility(View.VISIBLE);
            mStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //标记已经启动过应用
                    mSysInfo.edit().putBoolean("been_booted", true).apply();
                    // apply() writes the been_booted flag in the background, so the activity
                    // switch below does not wait for it.
                    Intent intent = new Intent();
                    //判断进入的模块,用户 或 律师
                    if (CommonUtils.isUser()){
                        intent.setClass(mContext, MainActivity.class);
                    } else {
                        intent.setClass(mContext, LawyerMainActivity.class);
                    }
                    startActivity(intent);
                    // Finishing the host activity means Back from the main screen does not return
                    // to the guide pages.
                    getActivity().finish();
                }
            });
        }

        return rootView;
    }
}
