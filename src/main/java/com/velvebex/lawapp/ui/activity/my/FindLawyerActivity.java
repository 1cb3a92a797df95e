/*
 * Shows a paged, pull-to-refresh list of lawyers that can be filtered by a name keyword, a
 * province/city pair and a specialty, and opens a detail screen for a tapped lawyer. initViews
 * sets up the adapter, a spacer header, the search key, and the refresh and load-more handlers.
 * loadData then fills the two pickers before the first request. Every search, filter change or
 * pull resets mPageNum to 1 and calls getLawyerList(true), which replaces the list. Load-more
 * increments mPageNum and calls getLawyerList(false), which appends. The request reads its filters
 * from the search box and the two labels at call time.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.CityModel;
import com.velvebex.lawapp.bean.GoodFieldBean;
import com.velvebex.lawapp.bean.LawyerBeanV2;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.LawyerBusinessBeanV2;
import com.velvebex.lawapp.mockservice.MockGoodField;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.TextDrawable;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindLawyerActivity extends AppNewBaseActivity {
    @Bind(R.id.search_et)
    EditText mSearchEt;
    @Bind(R.id.lawyer_listview)
    ListView mLawyerListView;
    @Bind(R.id.area_ll)
    LinearLayout mAreaLl;
    @Bind(R.id.good_filed)
    LinearLayout mGoodFiled;
    @Bind(R.id.area_tv)
    TextDrawable mAreaTv;
    @Bind(R.id.good_field_tv)
    TextDrawable mGoodFieldTv;
    @Bind(R.id.find_lawyer_load_more)
    MyLoadMoreListViewContainer mFindLawyerLoadMore;
    @Bind(R.id.find_lawyer_refresh)
    PtrClassicFrameLayout mFindLawyerRefresh;

    /**
     * Backing list shared with mCommonAdapter; getLawyerList clears or extends it and then pushes
     * it to the adapter.
     */
    private List<LawyerBeanV2> mLawyerBeanList = new ArrayList<>();
    private CommonAdapter<LawyerBeanV2> mCommonAdapter;
    OptionsPickerView mAreaOptinos;
    OptionsPickerView mGoodFieldsPickView;
    private ArrayList<String> mGoodFields;
    /**
     * mProvinceModels and mCityModel are parallel lists. Index i of mCityModel holds the city
     * names of province i, and after initAreaPickView index 0 of both is the "不限" entry.
     */
    List<ProvinceModel> mProvinceList;
    ArrayList<String> mProvinceModels = new ArrayList<>();
    ArrayList<ArrayList<String>> mCityModel = new ArrayList<>();
    /**
     * Current area choice. It starts as "不限" and is sent only when mAreaTv shows something other
     * than "不限".
     */
    private String mCityString;

    private String mProvinceString;
    /**
     * 1-based page number to request. Refresh, search and filter changes set it to 1, load-more
     * increments it, and a failed load-more rolls it back.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_find_lawyer);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initViews() {
        setTitleBar("找律师");

        mAreaOptinos = new OptionsPickerView(this);
        mGoodFieldsPickView = new OptionsPickerView(this);

        // Each row shows the name, the specialty, and the years of practice with province and
        // city, and loads the photo into a circular image view.
        mCommonAdapter = new CommonAdapter<LawyerBeanV2>(this, R.layout.item_find_lawyer_list, mLawyerBeanList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, LawyerBeanV2 item, int position) {
                helper.setText(R.id.lawyer_name, item.getRelName())
                        .setText(R.id.good_field, "专长: " + item.getGoodField())
                        .setText(R.id.be_lawyer_year_tv, "从业" + item.getWorkTime() + "年  " + item.getProvince() + " " + item.getCity());
                CircleNetImageView circleNetImageView = helper.getView(R.id.lawyer_avatar);
                UtilsNetImage.setNetImageUrl(item.getPhoto(), circleNetImageView);
            }
        };
        mLawyerListView.setAdapter(mCommonAdapter);
        mLawyerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent(FindLawyerActivity.this, LawyerDetailActivity.class);
                    // parent.getAdapter() is the list's wrapping adapter, so position counts the
                    // spacer header added below. Tapping the header yields a null item, which the
                    // check below ignores.
                    LawyerBeanV2 lawyerBean = (LawyerBeanV2) parent.getAdapter().getItem(position);
                    if (lawyerBean == null) {
                        return;
                    }
                    intent.putExtra("lawyerid", lawyerBean.getId() + "");
                    startActivity(intent);
                }
            }
        });


        // 1 is InputType.TYPE_CLASS_TEXT, plain text input.
        mSearchEt.setInputType(1);
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press runs it once rather
                // than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // searchConsultList returns false after a search ran, so the key event is
                    // consumed only then. When validation fails, the key falls through to default
                    // handling.
                    return !searchConsultList(v);
                }
                return false;
            }
        });

        // A 20dp blank header gives the list top spacing; it also shifts item positions by one.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mLawyerListView.addHeaderView(headerMarginView);
        // 下拉刷新
        mFindLawyerRefresh.setLoadingMinTime(500);
        // A pull is allowed only when the list cannot scroll further up. Starting a refresh goes
        // back to page 1 and replaces the list.
        mFindLawyerRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLawyerListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageNum = 1;
                getLawyerList(true);
            }
        });
        // With auto load-more, reaching the footer increments the page and appends the next page
        // of results.
        mFindLawyerLoadMore.setAutoLoadMore(true);
        mFindLawyerLoadMore.useDefaultFooter();
        mFindLawyerLoadMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                mPageNum++;
                getLawyerList(false);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both pickers are filled before the first request, so mProvinceString and mCityString
        // already hold "不限" when getLawyerList first reads them.
        initAreaPickView();
        initGoodFieldView();
        getLawyerList(true);
    }

    private void initAreaPickView() {
        //选项选择器
        mProvinceList = JsonParseHandler.readLocalJson(this, "province_data.json", gson);

        //选项1
        int provinceListSize = mProvinceList.size();
        // Builds the two picker levels in step: each province name goes into mProvinceModels, and
        // a list of its city names goes into mCityModel at the same index.
        for (int i = 0; i < provinceListSize; i++) {
            mProvinceModels.add(mProvinceList.get(i).getName());

            //遍历该省份的所有城市
            //该省的城市列表（第二级）
            ArrayList<String> cityList = new ArrayList<>();
            int cityListSize = mProvinceList.get(i).getCityList().size();
            for (int c = 0; c < cityListSize; c++) {
                CityModel cityModel = mProvinceList.get(i).getCityList().get(c);
                cityList.add(cityModel.getName());
            }
            mCityModel.add(cityList);
        }
        mProvinceString = "不限";
        mCityString = "不限";
        // Inserting "不限" at index 0 of both lists keeps them aligned. For example, the province at
        // JSON index 0 moves to picker index 1, and its cities move to mCityModel index 1. The
        // "不限" province has the single city "不限".
        mProvinceModels.add(0, mProvinceString);
        ArrayList<String> cityModelsTemp = new ArrayList<>();
        cityModelsTemp.add(mCityString);
        mCityModel.add(0, cityModelsTemp);

        mAreaOptinos.setPicker(mProvinceModels, mCityModel, true);
        mAreaOptinos.setTitle("选择城市");

        //设置选择的三级单位
        mAreaOptinos.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                mProvinceString = mProvinceModels.get(options1);
                mCityString = mCityModel.get(options1).get(option2);
                String tx;
                // Picking "不限" shows just that text, which getLawyerList reads as no area filter.
                // Otherwise the label is province and city joined by "-"; e.g. a pick of (1, 0)
                // shows the first JSON province and its first city.
                if ("不限".equals(mProvinceString)) {
                    tx = mProvinceString;
                } else {
                    tx = mProvinceModels.get(options1)
                            + "-" + mCityModel.get(options1).get(option2);
                }
                mAreaTv.setText(tx);
                // Any new area choice restarts at page 1 and replaces the list.
                mPageNum = 1;
                getLawyerList(true);
            }
        });
    }

    private void initGoodFieldView() {
        // Specialty names come from the mock JSON. "不限" is prepended, so picker index 0 means no
        // specialty filter.
        GoodFieldBean goodFieldBean = gson.fromJson(new MockGoodField().getJsonData(), GoodFieldBean.class);
        mGoodFields = (ArrayList<String>) goodFieldBean.getGoodFields();
        mGoodFields.add(0, "不限");
        mGoodFieldsPickView.setPicker(mGoodFields, null, true);
        mGoodFieldsPickView.setTitle("选择专长");
        mGoodFieldsPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                mGoodFieldTv.setText(mGoodFields.get(options1));
                // The label text set above is what getLawyerList later sends as goodField.
                mPageNum = 1;
                getLawyerList(true);
            }
        });
    }

    /**
     * When isPaging is true, the response replaces mLawyerBeanList; when false, it is appended.
     * The keyword may be empty, and a "不限" label becomes an empty goodField, or empty province and
     * city values.
     */
    private void getLawyerList(final boolean isPaging) {
        HashMap<String, String> params = new HashMap<>();
        String relName = mSearchEt.getText().toString();
        params.put("relName", relName);
        params.put("pageNo", mPageNum + "");
        params.put("pageSize", mPageSize + "");
        if ("不限".equals(mGoodFieldTv.getText().toString())) {
            params.put("goodField", "");
        } else {
            params.put("goodField", mGoodFieldTv.getText().toString());
        }
        if ("不限".equals(mAreaTv.getText().toString())) {
            params.put("province", "");
            params.put("city", "");
        } else {
            params.put("province", mProvinceString);
            params.put("city", mCityString);
        }
        LawApi.netLawyerListV2(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                LawyerBusinessBeanV2 lawyerBusinessBeanV2 = gson.fromJson(response, LawyerBusinessBeanV2.class);
                // The list is touched only when handleRequestResult accepts the response. The
                // refresh indicator is stopped either way.
                if (handleRequestResult(lawyerBusinessBeanV2)) {
                    if (isPaging) {
                        mLawyerBeanList.clear();
                    }
                    if (lawyerBusinessBeanV2.getData() != null && lawyerBusinessBeanV2.getData().getResult() != null) {
                        mLawyerBeanList.addAll(lawyerBusinessBeanV2.getData().getResult());
                    }
                    mCommonAdapter.replaceAll(mLawyerBeanList);
                    if (lawyerBusinessBeanV2.getData() != null && lawyerBusinessBeanV2.getData().getResult() != null && mFindLawyerLoadMore != null) {
                        // The load-more state follows the size of the returned page. For example,
                        // 10 rows gives (false, true, false) and 0 rows gives (false, false,
                        // true). No call is made when data or result is null.
                        mFindLawyerLoadMore.loadMoreFinish(false, lawyerBusinessBeanV2.getData().getResult().size() != 0, lawyerBusinessBeanV2.getData().getResult().size() != 0 ? false : true);
                    }
                }
                // The null checks cover a response arriving after unbind has cleared the views.
                if (mFindLawyerRefresh != null) {
                    mFindLawyerRefresh.refreshComplete();
                }

            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // A failed load-more undoes its increment. For example, if page 3 fails, mPageNum
                // returns to 2, so the next load asks for 3 again. A failed refresh leaves the
                // page at 1.
                if (!isPaging && mPageNum > 1) {
                    mPageNum--;
                }
                if (mFindLawyerRefresh != null) {
                    mFindLawyerRefresh.refreshComplete();
                }
                if (mFindLawyerLoadMore != null) {
                    // On failure the container receives (false, true, false), the same arguments
                    // as a non-empty page.
                    mFindLawyerLoadMore.loadMoreFinish(false, true, false);
                }

            }
        }, this);
    }

    @OnClick({R.id.area_ll, R.id.good_filed})
    public void onClick(View view) {
        // The ViewBinder already debounces these taps; UtilsAntiShake adds a further repeat-tap
        // check before a picker opens.
        if (!UtilsAntiShake.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.area_ll:
                    mAreaOptinos.show();
                    break;
                case R.id.good_filed:
                    mGoodFieldsPickView.show();
                    break;
                default:
                    break;
            }
        }
    }

    private boolean searchConsultList(View v) {
        // The keyboard is hidden before validation, whatever the outcome.
        CommonUtils.hideSoftKeyboard(v);
        boolean pass = InputValidateUtils.validate(this, mSearchEt.getText().toString(), "关键字");

        // On valid input the search restarts from page 1 using the keyword. Returning false makes
        // onKey consume the Enter key, while true lets it pass on.
        if (pass) {
            CommonUtils.hideSoftKeyboard(v);
            mPageNum = 1;
            getLawyerList(true);
            return false;
        }
        return true;
    }
}
