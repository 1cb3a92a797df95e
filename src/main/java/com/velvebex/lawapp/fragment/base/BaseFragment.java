package com.velvebex.lawapp.fragment.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.velvebex.lawapp.business.CaseTypeDBService;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

/**
 * Base of the older fragments (fragment.*), kept thin over ui.activity.base.BaseFragment: it gives
 * them the names they were written against (mImageLoader and gson come from the base as they are).
 * The fields are set in onCreate, before onCreateView runs.
 */
public class BaseFragment extends com.velvebex.lawapp.ui.activity.base.BaseFragment implements View.OnClickListener {

    protected SharedPreferences user_sp;
    protected SharedPreferences location_sp;

    protected VolleyWrapper volleyWrapper;
    protected CaseTypeDBService caseTypeDBService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_sp = mUserInfo;
        location_sp = mLocationInfo;
        volleyWrapper = mVolleyWrapper;
        caseTypeDBService = new CaseTypeDBService(getContext());
    }

    /**
     * The old fragments have no title bar of their own, so there is nothing to route here; they
     * handle their views after calling super.
     */
    @Override
    public void onClick(View v) {
    }
}
