/*
 * Base fragment that splits setup into hooks. initVariables runs once in onCreate, while
 * onCreateView inflates the layout from getLayoutResId, binds ButterKnife views to it, then calls
 * initViews and loadData. Because the view hooks sit in onCreateView, they run again whenever the
 * fragment's view is rebuilt, for example on return from the back stack. Navigation helpers start
 * activities by fully qualified class name.
 */
package com.melvetix.framgents;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragments
 *
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initVariables();

    protected abstract void loadData();

    protected abstract int getLayoutResId();

    protected abstract void initViews(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 跳转页面
     * @param activityName
     * @param intent
     */
    public void navigatorTo(String activityName, Intent intent){
        try{
            Class<?> clz = Class.forName(activityName);
            if (clz != null){
                // Needs the fragment attached so getContext() gives a context; any failure is
                // printed.
                intent.setClass(getContext(), clz);
                startActivity(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转页面
     * @param activityName
     * @param intent
     */
    public void navigatorToForResult(String activityName, Intent intent, int requestCode){
        // Started through the fragment, so the result for requestCode is delivered to this
        // fragment's onActivityResult.
        try{
            Class<?> clz = Class.forName(activityName);
            if (clz != null){
                intent.setClass(getContext(), clz);
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
