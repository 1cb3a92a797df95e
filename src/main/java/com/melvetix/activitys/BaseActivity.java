/*
 * Base screen that runs subclass setup hooks in a fixed order while the activity is created, and
 * opens other activities by fully qualified class name. onCreate calls initVariables, then
 * getLayoutResId, then binds ButterKnife views, then initViews and loadData. Any content view that
 * getLayoutResId sets therefore exists before binding, and the bound fields are ready for the last
 * two hooks. onDestroy releases the bindings.
 */
package com.melvetix.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * BaseActivity
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 公用控件的设置
     *
     */
    protected abstract void initViews();

    /**
     * 公用数据的初始化
     *
     */
    protected abstract void initVariables();

    /**
     * 加载数据
     *
     */
    protected abstract void loadData();

    /**
     * 加载资源文件
     */
    protected abstract void getLayoutResId();

    /**
     * 跳转页面
     * @param activityName
     * @param intent
     */
    public void navigatorTo(String activityName, Intent intent){
        // An unknown class name is logged, so nothing opens and no error reaches the caller.
        try{
            Class<?> clz = Class.forName(activityName);
            if (clz != null){
                intent.setClass(this, clz);
                startActivity(intent);
            }
        } catch (Exception e){
            Log.e("BaseActivity", "navigatorTo failed: " + activityName, e);
        }
    }

    /**
     * 跳转页面
     * @param activityName
     * @param intent
     */
    public void navigatorToForResult(String activityName, Intent intent, int requestCode){
        // Same class-name lookup as navigatorTo; the result for requestCode comes back to this
        // activity's onActivityResult.
        try{
            Class<?> clz = Class.forName(activityName);
            if (clz != null){
                intent.setClass(this, clz);
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e){
            Log.e("BaseActivity", "navigatorToForResult failed: " + activityName, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        getLayoutResId();
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the bound view fields.
        ButterKnife.unbind(this);
    }
}
