/*
 * Shows a banner of enterprise images above a list of service packs, and opens a pack's detail
 * screen when a row is tapped. initViews fills the banner with two placeholder entries and builds
 * the list adapter over mServicePackList, which is still null at that point. loadData then sends
 * two independent requests: the image response rebuilds the banner entries and its adapter, and
 * the pack response replaces the list data. The pack callback uses mCommonAdapter, so initViews
 * must have run before that response is handled.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.SliderBannerAdapter;
import com.velvebex.lawapp.bean.EnServicePackGetOverImageListBean;
import com.velvebex.lawapp.bean.EnServicePackListBean;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.image.PicassoImageLoader;

import in.srain.cube.views.banner.SliderBanner;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseServicePackActivity extends AppNewBaseActivity {

    @Bind(R.id.enterprise_slider_banner)
    SliderBanner mEnterpriseSliderBanner;
    private SliderBannerAdapter mImageAdapter;
    /**
     * An entry with no URL set; it holds the first banner slot until the server images replace it.
     */
    private VersionBean.OverImage defaultImages = new VersionBean.OverImage();
    private List<VersionBean.OverImage> mOverImageList = new ArrayList<>();
    /**
     * Null until the pack request succeeds. Row taps index into it, so it must hold the same items
     * in the same order as the adapter.
     */
    private List<EnServicePackListBean.DataBean> mServicePackList;
    private CommonAdapter<EnServicePackListBean.DataBean> mCommonAdapter;
    @Bind(R.id.service_pack_lv)
    ListView mServicePackLv;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_service_pack);
    }

    @Override
    protected void initViews() {

        setTitleBar("企业服务包");
        // Both entries lack an image URL, so the banner has two placeholder slots before the
        // server list arrives, while setDotNum(1) shows only one dot.
        mOverImageList.add(defaultImages);//添加一张默认图片
        VersionBean.OverImage overImage = new VersionBean.OverImage();
        overImage.setIMAGE_URL(null);
        mOverImageList.add(overImage);
        mImageAdapter = new SliderBannerAdapter(mOverImageList, this, false, R.drawable.banner_servicepack_default);
        mEnterpriseSliderBanner.setAdapter(mImageAdapter);
        mEnterpriseSliderBanner.setDotNum(1);

        mCommonAdapter = new CommonAdapter<EnServicePackListBean.DataBean>(this, R.layout.item_enterprise_service_pack, mServicePackList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, EnServicePackListBean.DataBean item, int position) {
                helper.setImageLoad(PicassoImageLoader.newInstance())
                        .setImageUrl(R.id.service_pack_img_iv, item.getIconUrl())
                        .setText(R.id.service_pack_name_tv, item.getTitle())
                        .setText(R.id.description_service_pack_tv, item.getFeature())
                        .setText(R.id.service_pack_price_tv, "\u00A5" + item.getPrice());
                // The badge is made visible first because rows are reused, and a row hidden for an
                // earlier item would otherwise stay hidden. isHot 1 shows hot_sales, 2 shows
                // sales, and any other value hides the badge but keeps its space.
                ImageView activitiy = helper.getView(R.id.activity);
                activitiy.setVisibility(View.VISIBLE);
                if (item.getIsHot() == 1) {
                    activitiy.setImageResource(R.drawable.hot_sales);
                } else if (item.getIsHot() == 2) {
                    activitiy.setImageResource(R.drawable.sales);
                } else {
                    activitiy.setVisibility(View.INVISIBLE);
                }
            }
        };
        mServicePackLv.setAdapter(mCommonAdapter);
        mServicePackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation happens only when UtilsAntiShake.isDoubleClick returns false for this
                // tap.
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent();
                    // The pack id is passed to the detail screen under the extra key
                    // enServicePackId.
                    int ids = mServicePackList.get(position).getId();
                    intent.putExtra("enServicePackId", ids);
                    navigatorTo(ActivityNameConstants.ServincePackDetailActivity, intent);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        LawApi.enServicePackGetOverImageList(new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                EnServicePackGetOverImageListBean enServicePackGetOverImageListBean = gson.fromJson(response, EnServicePackGetOverImageListBean.class);
                if (handleRequestResult(enServicePackGetOverImageListBean)) {
                    List<EnServicePackGetOverImageListBean.DataBean.OverImageListBean> imageList = enServicePackGetOverImageListBean.getData().getOverImageList();
                    int size = imageList.size();
                    // Clearing before refilling drops the two placeholders; an empty server list
                    // leaves the banner with no entries.
                    mOverImageList.clear();
                    for (int i = 0; i < size; i++) {
                        VersionBean.OverImage overImage = new VersionBean.OverImage();
                        overImage.setIMAGE_URL(imageList.get(i).getIMAGE_URL());
                        mOverImageList.add(overImage);
                    }
                    // isOnlyOnePicture is true for zero or one image. With three images it is
                    // false, three dots are shown and the banner starts playing; with one image
                    // one dot is shown and it does not play.
                    boolean isOnlyOnePicture = size > 1 ? false : true;
                    // The binder's unbind sets this field to null, so a response arriving after
                    // unbinding skips the banner update.
                    if (mEnterpriseSliderBanner != null) {
                        mEnterpriseSliderBanner.setAdapter(new SliderBannerAdapter(mOverImageList, EnterpriseServicePackActivity.this, isOnlyOnePicture, R.drawable.banner_servicepack_default));
                        mEnterpriseSliderBanner.setDotNum(size);
                        if (size > 1) {
                            mEnterpriseSliderBanner.beginPlay();
                        }
                    }
                }
            }
        });

        LawApi.enServicePackList(new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Only the pack request shows a network error toast; the image request keeps the
                // base callback's error handling.
                ToastUtils.showShort(EnterpriseServicePackActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                EnServicePackListBean enServicePackListBean = gson.fromJson(response, EnServicePackListBean.class);
                if (handleRequestResult(enServicePackListBean)) {
                    mServicePackList = enServicePackListBean.getData();
                    mCommonAdapter.replaceAll(mServicePackList);

                }
            }
        });

    }
}
