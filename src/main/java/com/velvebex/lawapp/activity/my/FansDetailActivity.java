/*
 * Shows one person's follow profile, user or lawyer: avatar, name, follow and fan counts, an
 * optional follow button, and a paged list of consultations from the detail request. queryParams
 * is shared state: initData sets the viewer and target ids once, and every load path rewrites
 * pageno and pagesize before calling getFansDetail. getFansDetail either replaces or appends to
 * consultBeans, the list the adapter reads. onResume, pull-to-refresh and a follow action reload
 * from page 1, while scrolling to the end appends the next page. Following posts focusParams,
 * stores the returned counts in user_sp and then reloads the profile.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.consult.ConsultDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.adapter.ConsultListAdapter;
import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.bean.business.FocusBusinessBean;
import com.velvebex.lawapp.bean.business.GetFansDetailBusinessBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * 粉丝详情
 *
 */
public class FansDetailActivity extends BaseActivity {

	private View btn_back, btn_focus;
	private ImageView fans_avatar;
	private TextView fans_name, fans_focus, fans_fans;
	private ConsultListAdapter consultAdapter;
	private PtrFrameLayout mPtrFrameLayout;
	private ListView mListView;
	private MyLoadMoreListViewContainer myLoadMoreListViewContainer;

	/**
	 * Number of 10-row pages loaded so far. Full reloads ask for page 1 with page_no * 10 rows so
	 * everything already shown comes back in one request; for example, page_no 3 gives pageno 1
	 * and pagesize 30.
	 */
	private int page_no = 1;
	/**
	 * Raw ListView position of the last tapped row, counting the header spacer.
	 */
	private int selected_list_index = 0;
	private HashMap<String, String> queryParams = new HashMap<String, String>();
	private HashMap<String, String> focusParams = new HashMap<String, String>();
	
	private ArrayList<ConsultBean> consultBeans = new ArrayList<ConsultBean>();
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CrashReport.setUserSceneTag(getContext(), 6140);
		
		setContentView(R.layout.activity_fans_detail);

		initData();
		initViews();
		initListeners();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so returning from a detail screen shows
        // fresh data. The pagesize covers all pages seen so far, and clearData true replaces the
        // list rather than appending to it.
        queryParams.put("pageno", "1");
		queryParams.put("pagesize", new StringBuilder(String.valueOf(page_no * 10)).toString());
		getFansDetail(true, true);
    }

    private void initData() {
    	intent = getIntent();
		// An absent long extra reads as -1. The viewer is sent as userid when that extra is
		// present, otherwise as lawyerid, which is -1 when neither was given.
		if(intent.getLongExtra("userid", -1) != -1){
			queryParams.put("userid", new StringBuilder(String.valueOf(intent.getLongExtra("userid", -1))).toString());
		}else{
			queryParams.put("lawyerid", new StringBuilder(String.valueOf(intent.getLongExtra("lawyerid", -1))).toString());
		}

		// The profile's owner is identified the same way, attenuserid first, then attenlawerid;
		// onClick and focus repeat this choice.
		if(intent.getLongExtra("attenuserid", -1) != -1){
			queryParams.put("attenuserid", new StringBuilder(String.valueOf(intent.getLongExtra("attenuserid", -1))).toString());
		}else{
			queryParams.put("attenlawerid", new StringBuilder(String.valueOf(intent.getLongExtra("attenlawerid", -1))).toString());
		}
	}

    private void initViews() {
    	btn_back = findViewById(R.id.btn_back);
    	btn_focus = findViewById(R.id.btn_focus);
    	
        fans_avatar = (ImageView) findViewById(R.id.fans_avatar);
        fans_name = (TextView) findViewById(R.id.fans_name);
        fans_focus = (TextView) findViewById(R.id.fans_focus);
        fans_fans = (TextView) findViewById(R.id.fans_fans);
        
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		// Keeps the refresh header up for at least 1000 ms even when the reply is faster.
		mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-to-refresh starts only when mListView is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh goes back to a single 10-row first page without a progress dialog, and
				// clearData true replaces the list.
				page_no = 1;
				queryParams.put("pageno", new StringBuilder(String.valueOf(page_no)).toString());
				queryParams.put("pagesize", "10");
				getFansDetail(false, true);
			}
		});
        
        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // The 20 dp spacer is header position 0, so list positions are one ahead of consultBeans
        // indexes, hence position - 1 in the item click handler.
        mListView.addHeaderView(headerMarginView);
        
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		myLoadMoreListViewContainer.setAutoLoadMore(true);
		myLoadMoreListViewContainer.useDefaultFooter();
		
		// consultBeans is handed to the adapter and later changed in place, each time followed by
		// notifyDataSetChanged.
		consultAdapter = new ConsultListAdapter(getContext(), consultBeans, true);
		mListView.setAdapter(consultAdapter);
		myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
			@Override
			public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
				// page_no moves forward before the request, and clearData false appends the new
				// rows to those already shown.
				page_no++;
				queryParams.put("pageno", new StringBuilder(String.valueOf(page_no)).toString());
				queryParams.put("pagesize", "10");
				getFansDetail(false, false);
			}
		});

	}


    private void initListeners() {
    	btn_back.setOnClickListener(this);
    	btn_focus.setOnClickListener(this);
    	fans_focus.setOnClickListener(this);
    	fans_fans.setOnClickListener(this);
    	
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header spacer are ignored.
                if(position < mListView.getHeaderViewsCount()){
                	return;
                }
                selected_list_index = position;
                String userId;
                // Lawyers open the lawyer detail page, which also gets the id as
                // consult_detail_id; other users open the regular consult detail.
                if(CommonUtils.isLawyer(user_sp)){
                	userId = user_sp.getString("lawyerid", "");
                	Intent intent = new Intent(getContext(), LawyerConsultDetailActivity.class);	//律师的法律资讯详情页面
                    intent.putExtra("cstid", consultBeans.get(position - 1).getID());
                    intent.putExtra("consult_detail_id", consultBeans.get(position - 1).getID());
                    intent.putExtra("userid", consultBeans.get(position - 1).getUSER_ID());	//发起咨询的用户/律师ID
                    startActivity(intent);
                }else{
                	userId = user_sp.getString("userid", "");
                	Intent intent = new Intent(getContext(), ConsultDetailActivity.class);
                    intent.putExtra("cstid", consultBeans.get(position - 1).getID());
                    intent.putExtra("userid", consultBeans.get(position - 1).getUSER_ID());	//发起咨询的用户/律师ID
                    startActivity(intent);
                }
                
                // The visit is recorded under the viewer's id from user_sp, an empty string if
                // absent, with the constant 1.
                BrowsingHistoryUtils.record(userId, consultBeans.get(position - 1).getID(), 1);
            }
        });
    }

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.fans_focus:			//我的关注
			Intent intent1 = new Intent(getContext(), MyFocusActivity.class);
			// Follow and fan lists open for the profile's owner, not the viewer, using the same
			// attenuserid-first rule as initData.
			if(this.intent.getLongExtra("attenuserid", -1) != -1){	//用户关注列表
				intent1.putExtra("userid", this.intent.getLongExtra("attenuserid", -1));
			}else{													//律师关注列表
				intent1.putExtra("lawyerid", this.intent.getLongExtra("attenlawerid", -1));
			}
			startActivity(intent1);
			break;
		case R.id.fans_fans:			//我的粉丝
			Intent intent2 = new Intent(getContext(), MyFansActivity.class);
			if(this.intent.getLongExtra("attenuserid", -1) != -1){	//用户粉丝列表
				intent2.putExtra("userid", this.intent.getLongExtra("attenuserid", -1));
			}else{													//律师粉丝列表
				intent2.putExtra("lawyerid", this.intent.getLongExtra("attenlawerid", -1));
			}
			startActivity(intent2);
			break;
		case R.id.btn_back:				//返回
			finish();
			break;
		case R.id.btn_focus:			//关注ta
			focus();
			break;

		default:
			break;
		}
	}
    
    /**
     * isShowProgressDialog is handed to post, and clearData chooses between replacing consultBeans
     * and appending to it. Parsing fills the bean step by step. If a field is missing, the
     * exception is only printed, later fields stay unset, and the bean still goes to
     * handleRequestResult.
     */
    private void getFansDetail(boolean isShowProgressDialog, final boolean clearData){
    	post(isShowProgressDialog, "http://www.lawapp.example/law/if/userattention/detail", queryParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {	
				GetFansDetailBusinessBean getFansDetailBusinessBean = new GetFansDetailBusinessBean();
				
				try {
					JSONObject result_obj = new JSONObject(response);
					getFansDetailBusinessBean.setResultcode(result_obj.getString("resultcode"));
					getFansDetailBusinessBean.setResultdesc(result_obj.getString("resultdesc"));
					
					JSONObject data = result_obj.getJSONObject("data");
					getFansDetailBusinessBean.setATTEN_NUMBER(data.getString("ATTEN_NUMBER"));
					getFansDetailBusinessBean.setREL_NAME(data.getString("REL_NAME"));
					getFansDetailBusinessBean.setPHOTO(data.getString("PHOTO"));
					getFansDetailBusinessBean.setType(data.getInt("TYPE"));
					
					JSONObject list = data.getJSONObject("list");
					getFansDetailBusinessBean.setPagesize(list.getInt("pagesize"));
					getFansDetailBusinessBean.setCurrentpage(list.getInt("currentpage"));
					getFansDetailBusinessBean.setTotalpage(list.getInt("totalpage"));
					getFansDetailBusinessBean.setTotalrecord(list.getInt("totalrecord"));
					
					JSONArray lstdata = list.getJSONArray("lstdata");
					// This local list shadows the field; it holds the page's rows that are added
					// below.
					ArrayList<ConsultBean> consultBeans = gson.fromJson(lstdata.toString(), new TypeToken<ArrayList<ConsultBean>>(){}.getType());
					getFansDetailBusinessBean.setLstdata(consultBeans);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(handleRequestResult(getFansDetailBusinessBean)){
					// A TYPE of 0 shows the follow button; other values leave its visibility as it
					// was.
					if(getFansDetailBusinessBean.getType() == 0){
						btn_focus.setVisibility(View.VISIBLE);
					}
					
					if(!TextUtils.isEmpty(getFansDetailBusinessBean.getPHOTO())){
						mImageLoader.displayImageForAvatar(getFansDetailBusinessBean.getPHOTO(), fans_avatar);
					}
					fans_name.setText(getFansDetailBusinessBean.getREL_NAME());
					
					if(!TextUtils.isEmpty(getFansDetailBusinessBean.getATTEN_NUMBER())){
						// ATTEN_NUMBER holds the follow and fan counts joined by a pipe, escaped
						// because split takes a regex; "12|30" gives labels ending in (12) and
						// (30). Any other shape leaves both labels unchanged.
						String[] count_array = getFansDetailBusinessBean.getATTEN_NUMBER().split("\\|");
						if(count_array.length == 2){
							boolean is_self = false;
							if(CommonUtils.isLawyer(user_sp)){
								// The profile is the viewer's own when the stored id for the
								// viewer's role equals the matching target extra, compared as
								// strings.
								if(user_sp.getString("lawyerid", "-1").equals(String.valueOf(intent.getLongExtra("attenlawerid", -1)))){
									is_self = true;
								}
							}else{
								if(user_sp.getString("userid", "-1").equals(String.valueOf(intent.getLongExtra("attenuserid", -1)))){
									is_self = true;
								}
							}
							
							if(is_self){
								// On the viewer's own profile the follow button is hidden even if
								// TYPE was 0, and the labels use the self wording.
								btn_focus.setVisibility(View.GONE);
								fans_focus.setText("我的关注(" + count_array[0] + ")");
								fans_fans.setText("我的粉丝(" + count_array[1] + ")");
							}else{
								fans_focus.setText("TA的关注(" + count_array[0] + ")");
								fans_fans.setText("TA的粉丝(" + count_array[1] + ")");
							}
						}
					}
					
					if(clearData){
						consultBeans.clear();
					}
					consultBeans.addAll(getFansDetailBusinessBean.getLstdata());
					consultAdapter.notifyDataSetChanged();
				}
				
				// These steps run whether or not handleRequestResult accepted the reply, so the
				// refresh header and the load-more state are finished either way.
				mPtrFrameLayout.refreshComplete();
				// More pages are offered while the list holds fewer rows than totalrecord. The
				// footer shows only when records exceed one page: for example, 25 records with
				// pagesize 10 shows it, and 8 records does not.
				boolean hasMore = consultBeans.size() < getFansDetailBusinessBean.getTotalrecord();
				boolean showFooter = getFansDetailBusinessBean.getTotalrecord() > getFansDetailBusinessBean.getPagesize();
				myLoadMoreListViewContainer.loadMoreFinish(consultBeans.isEmpty(), hasMore, showFooter);
				
				CommonUtils.dismissProgressDialog();
			}
		}, 1);
    }
    
    /**
     * The viewer id is taken from the intent's userid or lawyerid extra according to the role
     * stored in user_sp. initData instead goes by which extra is present. The target follows the
     * attenuserid-first rule.
     */
    private void focus(){
		if(CommonUtils.isLawyer(user_sp)){
			focusParams.put("lawyerid", new StringBuilder(String.valueOf(intent.getLongExtra("lawyerid", -1))).toString());
		}else{
			focusParams.put("userid", new StringBuilder(String.valueOf(intent.getLongExtra("userid", -1))).toString());
		}
		if(intent.getLongExtra("attenuserid", -1) != -1){
			focusParams.put("attenuserid", new StringBuilder(String.valueOf(intent.getLongExtra("attenuserid", -1))).toString());
		}else{
			focusParams.put("attenlawerid", new StringBuilder(String.valueOf(intent.getLongExtra("attenlawerid", -1))).toString());
		}
		post(true, "http://www.lawapp.example/law/if/userattention/save", focusParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				FocusBusinessBean focusBusinessBean = gson.fromJson(response, FocusBusinessBean.class);
				
				if(handleRequestResult(focusBusinessBean)){
					ToastUtils.showShort(getContext(), focusBusinessBean.getResultdesc());
					
					btn_focus.setVisibility(View.GONE);
					
					//更新个人信息里的关注列表和粉丝列表数量
					String attention = focusBusinessBean.getData().getATTEN_NUMBER();
					if(!TextUtils.isEmpty(attention)){
						String[] attention_array = attention.split("\\|");
						if(attention_array.length == 2){
							user_sp.edit().putString("focus_count", attention_array[0]).apply();
							user_sp.edit().putString("fans_count", attention_array[1]).apply();
						}
					}
		
					// After a follow, the profile reloads every page shown so far in one request,
					// replacing the list so the counts reflect the new state.
					queryParams.put("pageno", "1");
					queryParams.put("pagesize", new StringBuilder(String.valueOf(page_no * 10)).toString());
					getFansDetail(false, true);
				}
				CommonUtils.dismissProgressDialog();
			}
		}, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                // A failed follow request still reloads the profile the same way after showing the
                // network error toast.
                queryParams.put("pageno", "1");
                queryParams.put("pagesize", new StringBuilder(String.valueOf(page_no * 10)).toString());
                getFansDetail(false, true);
            }
        });
	}	
}
