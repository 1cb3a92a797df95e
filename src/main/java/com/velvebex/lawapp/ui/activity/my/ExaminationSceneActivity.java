/*
 * Shows the enterprise check-up screen: a grid of questionnaire scenes and, inside a
 * pull-to-refresh frame, a list of users' recent check-up results. getLayoutResId, initViews and
 * loadData are base-activity hooks. initViews needs mCaseBox, which getLayoutResId looks up, and
 * getHomeScene needs the two adapters that initViews creates. getHomeScene first fills the grid
 * from bundled mock JSON and then starts the report-list and scene-list requests, whose callbacks
 * replace the adapters' contents. Tapping an enabled scene opens ExaminedActivity with that
 * scene's questionnaire data.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.GetUserReportListBean;
import com.velvebex.lawapp.bean.SceneBean;
import com.velvebex.lawapp.mockservice.MockExaminationEntripriseSceneInfo;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.activity.main.ExaminedActivity;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.widget.L;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExaminationSceneActivity extends AppNewBaseActivity {
    private CommonAdapter<GetUserReportListBean.DataBean> mAdapter;
    private List<GetUserReportListBean.DataBean> mUserReprotList;
    private CommonAdapter<SceneBean.DataBean.HomeScreenBean> mBoxGridViewAdapter;
    private GridView mCaseBox;
    @Bind(R.id.examination_scene_hot_state_listview)
    ListView mExaminationSceneHotStateListview;
    @Bind(R.id.examination_scene_hot_state_refresh)
    PtrClassicFrameLayout mExaminationSceneHotStateRefresh;
    /**
     * Drawable resource ids for the grid, indexed by grid position; the list stays empty until
     * getHomeScene assigns the six entries from setUserCaseImages.
     */
    List<Integer> mImages = new ArrayList();

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_examination_scene);
        setTitleBar("企业体检");
        // Looked up directly rather than bound by ButterKnife; initSceneList reads this field, so
        // this hook has to run before initViews.
        mCaseBox = ((GridView) findViewById(R.id.examination_case_box_gv));
    }

    @Override
    protected void initViews() {
        initSceneList();
        initEntripriseExaminationHotState();
    }

    @Override
    protected void loadData() {
        getHomeScene();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh header on every resume after a one-second delay; onRefreshBegin below
        // closes it after two seconds and fetches nothing.
        mExaminationSceneHotStateRefresh.autoRefresh(true, 1000);
    }

    private void initSceneList() {
        mBoxGridViewAdapter = new CommonAdapter<SceneBean.DataBean.HomeScreenBean>(ExaminationSceneActivity.this, R.layout.gridview_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SceneBean.DataBean.HomeScreenBean item, int position) {
                TextView contentTv = helper.getView(R.id.case_box_item_tv);
                // Titles of up to five characters are shown whole; longer ones are cut to their
                // first four, so a six-character title shows characters 0 to 3.
                if (item.getTitle().length() <= 5) {
                    contentTv.setText(item.getTitle());
                } else {
                    contentTv.setText(item.getTitle().substring(0, 4));
                }
                // The icon is picked by position, so grid item i uses mImages entry i; it is sized
                // to a 55dp square and drawn above the text.
                Drawable drawable = mContext.getResources().getDrawable(mImages.get(position));
                drawable.setBounds(0, 0, DeviceInfoUtils.Dip2px(mContext, 55), DeviceInfoUtils.Dip2px(mContext, 55));
                contentTv.setCompoundDrawables(null, drawable, null, null);
            }
        };
        mCaseBox.setAdapter(mBoxGridViewAdapter);
        mCaseBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that UtilsAntiShake reports as a repeat are ignored, so a double tap opens
                // only one screen.
                if (!UtilsAntiShake.isDoubleClick()) {
                    SceneBean.DataBean.HomeScreenBean sceneItem = (SceneBean.DataBean.HomeScreenBean) parent.getAdapter().getItem(position);
                    // A scene with isShow 0 is not available yet and only shows a "stay tuned"
                    // toast.
                    if (sceneItem.getIsShow() == 0) {
                        ToastUtils.showShort(ExaminationSceneActivity.this, "敬请期待");
                    } else {
                        // ExaminedActivity receives the questionnaire id, its first question id,
                        // its title and its type as extras under these keys.
                        Intent intent = new Intent();
                        intent.setClass(ExaminationSceneActivity.this, ExaminedActivity.class);
                        intent.putExtra("questionaireId", sceneItem.getId());
                        intent.putExtra("id", sceneItem.getFirstQuestionId());
                        intent.putExtra("questionaireName", sceneItem.getTitle());
                        intent.putExtra("type", sceneItem.getType());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getHomeScene() {
        //设置图片
        mImages = setUserCaseImages();
        //先去加载一波模拟数据
        setConstantExaminationListFirst();
        // The report list is requested alongside the scene list, and its callback fills the lower
        // list independently.
        getExaminationHotState();
        LawApi.userExaminationList(new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                SceneBean sceneBean = gson.fromJson(response, SceneBean.class);
                // handleRequestResult decides from the parsed bean whether the reply counts as
                // success; if it does not, the grid keeps the mock data.
                if (handleRequestResult(sceneBean)) {
                    List<SceneBean.DataBean.HomeScreenBean> tempSceneBeens = sceneBean.getData().getResult();
                    int size = tempSceneBeens.size();
                    List<SceneBean.DataBean.HomeScreenBean> sceneBeens = new ArrayList<>();
                    //如果服务器返回功能数<=6，用服务器数据覆盖模拟数据
                    if (size <= 6) {
                        // The merge happens only when the server returns six or fewer scenes, and
                        // the result keeps the mock list's length: server items fill the first
                        // slots and mock items fill the rest. With 6 mock items and 4 server
                        // items, positions 0 to 3 come from the server and 4 to 5 stay mock. With
                        // 7 server items the mock grid stays unchanged.
                        for (int i = 0; i < mBoxGridViewAdapter.getCount(); i++) {
                            if (tempSceneBeens.size() > i) {
                                sceneBeens.add(tempSceneBeens.get(i));
                            } else {
                                sceneBeens.add(mBoxGridViewAdapter.getItem(i));
                            }
                        }
                        mBoxGridViewAdapter.replaceAll(sceneBeens);
                    }
                }
            }
        });
    }

    //体检热况
    private void getExaminationHotState() {
        LawApi.getUserReportList(new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                L.json(response);
                GetUserReportListBean getUserReportListBean = gson.fromJson(response, GetUserReportListBean.class);
                if (handleRequestResult(getUserReportListBean)) {
                    // The field and the adapter both take the server list. On a rejected result,
                    // the rows shown before stay in place.
                    mUserReprotList = getUserReportListBean.getData();
                    mAdapter.replaceAll(mUserReprotList);
                }
            }
        });
    }

    private void setConstantExaminationListFirst() {
        // Parses the bundled mock scene JSON so the grid has entries before any reply arrives; the
        // merge in getHomeScene sizes its result from this count.
        SceneBean scene = gson.fromJson(new MockExaminationEntripriseSceneInfo().getJsonData(), SceneBean.class);
        mBoxGridViewAdapter.replaceAll(scene.getData().getResult());
    }

    private void initEntripriseExaminationHotState() {
        View headerMarginView = new View(this);
        // A blank 20dp header view gives the list its top spacing.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mExaminationSceneHotStateListview.addHeaderView(headerMarginView);
        // Rows are filled later, when getExaminationHotState calls replaceAll.
        mAdapter = new CommonAdapter<GetUserReportListBean.DataBean>(ExaminationSceneActivity.this,
                R.layout.examination_examination_hot_state, mUserReprotList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GetUserReportListBean.DataBean item, int position) {
                // The report value is cast to int before the comparison, so a score of 49 gets the
                // score_0_50 color and 50 gets score_50_100.
                int score = (int) item.getReportValue();
                int color;
                if (score < 50) {
                    color = R.color.score_0_50;
                } else {
                    color = R.color.score_50_100;
                }
                helper.setText(R.id.content, item.getUserName() + "进行了" + item.getQuestionaireName() + "体检")
                        .setText(R.id.time, DateUtils.formatDateWithPattern(new Date(item.getCreateDate()), "yy-MM-dd"))
                        .setText(R.id.examination_score, "得到" + score + "分")
                        .setTextColorRes(R.id.examination_score, color);
            }
        };
        mExaminationSceneHotStateListview.setAdapter(mAdapter);
        // Once a refresh starts, the header stays visible for at least 500 ms.
        mExaminationSceneHotStateRefresh.setLoadingMinTime(500);
        mExaminationSceneHotStateRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is judged on the list view rather than the content view passed in, so a
                // refresh can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mExaminationSceneHotStateListview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No data is reloaded here; the header just closes two seconds later. The null
                // check covers unbind clearing the field before the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mExaminationSceneHotStateRefresh != null)
                            mExaminationSceneHotStateRefresh.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    public ArrayList<Integer> setUserCaseImages() {
        // The order matters: entry i is the icon for grid position i, matching the order of the
        // mock scenes.
        ArrayList<Integer> mImages = new ArrayList<>();
        mImages.add(R.drawable.examination_test_gscl);
        mImages.add(R.drawable.examination_test_qyyg);
        mImages.add(R.drawable.examination_test_zcbh);
        mImages.add(R.drawable.examination_test_qqjf);
        mImages.add(R.drawable.examination_test_htjs);
        mImages.add(R.drawable.examination_test_debt);
        return mImages;
    }
}
