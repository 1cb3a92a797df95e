/*
 * Lets the user pick up to three specialty areas from case types grouped by category. initData
 * fills selected_skills from the comma-separated "skills" extra and loads a map from category to
 * types. It then builds one CaseTypeFragment per category, and the ViewPager shows these with a
 * title and a dot indicator. Tapping a type in a page adds it to the shared selected_skills list,
 * and tapping an entry in the top grid removes it. Every adapter reads that list directly to draw
 * its items. The title's right button returns the choices joined by commas as "selected_skills"
 * with RESULT_OK.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.DotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSkillsActivity extends BaseActivity {
	private String skills;
	private String[] skills_array;
	private ViewPager view_pager;
	private TextView case_type_title, skills_count;
	private DotView dotView;

	/**
	 * Filled in the same loop as titles, so index i in both lists refers to the same category and
	 * page.
	 */
	private List<CaseTypeFragment> fragments = new ArrayList<SelectSkillsActivity.CaseTypeFragment>();
	private Map<String, List<String>> caseTypes = new HashMap<String, List<String>>();
	private List<String> titles = new ArrayList<String>();
	/**
	 * The single selection list; the fragments reach it through host, and each adapter uses it to
	 * highlight or list items.
	 */
	private List<String> selected_skills = new ArrayList<String>();

	private GridView selected_skills_grid;
	private SeletedSkillsGridAdapter seletedSkillsGridAdapter;

	private int selected_page_index = 0; // 当前ViewPager显示的页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReport.setUserSceneTag(getContext(), 6167);
		setContentView(R.layout.activity_select_skills);
		setTitleBar("我要加盟", "确定");
		initData();
		initViews();
		initListeners();
	}

	private void initData() {
		skills = getIntent().getStringExtra("skills");
		// The placeholder text, null, empty strings and any value containing ";" are all ignored.
		// For example, "民事,刑事" gives two selected entries.
		if (!TextUtils.equals(skills, "请选择您的擅长领域")
				&& !TextUtils.isEmpty(skills) && !skills.contains(";")) {
			skills_array = skills.split(",");
			for (String string : skills_array) {
				selected_skills.add(string);
			}
		}
		caseTypes = caseTypeDBService.queryAllCaseTypesInMap();

		// Page order follows the key order of the map that queryAllCaseTypesInMap returns.
		for (String string : caseTypes.keySet()) {
			titles.add(string);
			fragments.add(new CaseTypeFragment(this, caseTypes.get(string)));
		}
	}

	private void initViews() {
		skills_count = (TextView) findViewById(R.id.skills_count);
		// Shows the count against the limit, for example "2/3".
		skills_count
				.setText(new StringBuilder().append(selected_skills.size())
						.append("/3").toString());

		selected_skills_grid = (GridView) findViewById(R.id.selected_skills_grid);
		selected_skills_grid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The grid's position equals the list index, because this grid's adapter
						// is backed directly by selected_skills.
						selected_skills.remove(position);
						seletedSkillsGridAdapter.notifyDataSetChanged();
						skills_count.setText(new StringBuilder().append(
								selected_skills.size()).append("/3").toString());
						// Every page is refreshed because the removed type could be highlighted on
						// any category's grid.
						for (CaseTypeFragment caseTypeFragment : fragments) {
							caseTypeFragment.refreshData();
						}
					}
				});
		seletedSkillsGridAdapter = new SeletedSkillsGridAdapter();
		selected_skills_grid.setAdapter(seletedSkillsGridAdapter);
		case_type_title = (TextView) findViewById(R.id.case_type_title);
		case_type_title.setText(titles.get(selected_page_index));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new CaseTypeViewPagerAdapter(
				getSupportFragmentManager()));
		view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selected_page_index = position;
				case_type_title.setText(titles.get(selected_page_index));
				// dotView is assigned further down in initViews, but this listener only fires on a
				// page change after setup, so it is set by then.
				dotView.setSelected(selected_page_index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		dotView = (DotView) findViewById(R.id.dot_view);
		// One dot for each category page.
		dotView.setNum(fragments.size());
	}

	private void initListeners() {

	}

	private class CaseTypeViewPagerAdapter extends FragmentPagerAdapter {

		public CaseTypeViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	// Static, as support Fragments must be; it reaches the screen through host.
	public static class CaseTypeFragment extends Fragment {
		private SelectSkillsActivity host;
		private List<String> caseTypes = new ArrayList<String>();
		private CaseTypeGridViewAdapter caseTypeGridViewAdapter;

		/**
		 * Used when the system recreates the fragment; host stays null until onCreateView fills it
		 * in.
		 */
		public CaseTypeFragment() {
		}

		public CaseTypeFragment(SelectSkillsActivity host, List<String> caseTypes) {
			this.host = host;
			this.caseTypes = caseTypes;
			// An inner adapter needs an activity instance, so it is created through host.
			caseTypeGridViewAdapter = host.new CaseTypeGridViewAdapter(caseTypes);
			Bundle arguments = new Bundle();
			// A copy of the types is saved in the arguments so that a recreated fragment can
			// rebuild its list.
			arguments.putStringArrayList("caseTypes", new ArrayList<String>(caseTypes));
			setArguments(arguments);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if (host == null) {
				// Built again by the system after a restart: the new screen and the saved types.
				host = (SelectSkillsActivity) getActivity();
				caseTypes = getArguments().getStringArrayList("caseTypes");
				caseTypeGridViewAdapter = host.new CaseTypeGridViewAdapter(caseTypes);
			}
			GridView view = (GridView) inflater.inflate(
					R.layout.fragment_case_type, container, false);
			view.setAdapter(caseTypeGridViewAdapter);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// 最多选择3个擅长领域
					if (host.selected_skills.size() < 3
							&& !host.selected_skills
									.contains(caseTypes.get(position))) {
						host.selected_skills.add(caseTypes.get(position));
						host.seletedSkillsGridAdapter.notifyDataSetChanged();
						refreshData();
					}
					// The counter is rewritten even when the tap added nothing.
					host.skills_count.setText(new StringBuilder()
							.append(host.selected_skills.size()).append("/3")
							.toString());
				}
			});
			return view;
		}

		public void refreshData() {
			caseTypeGridViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Draws one category's types, marking each one found in selected_skills with the app colour.
	 */
	private class CaseTypeGridViewAdapter extends BaseAdapter {
		private List<String> caseTypes = new ArrayList<String>();

		public CaseTypeGridViewAdapter(List<String> caseTypes) {
			this.caseTypes = caseTypes;
		}

		@Override
		public int getCount() {
			return caseTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return caseTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when present, and a new item is inflated only when none is
			// given.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.grid_view_item_case_type, parent, false);
			}
			TextView case_type = (TextView) ViewHolder.get(convertView,
					R.id.case_type);
			case_type.setText(caseTypes.get(position));
			// Both branches set both colours, because a reused view keeps whatever colours it had
			// before.
			if (selected_skills.contains(caseTypes.get(position))) {
				case_type.setTextColor(getResources().getColor(
						android.R.color.white));
				convertView.setBackgroundColor(getResources().getColor(
						R.color.app_primary_color));
			} else {
				case_type.setTextColor(getResources().getColor(
						android.R.color.black));
				convertView.setBackgroundColor(getResources().getColor(
						android.R.color.white));
			}
			return convertView;
		}
	}

	/**
	 * Shows the current selections in the top grid; its positions match selected_skills indexes,
	 * which the removal handler relies on.
	 */
	private class SeletedSkillsGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return selected_skills.size();
		}

		@Override
		public Object getItem(int position) {
			return selected_skills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.grid_view_item_selected_skills, parent, false);
			}
			TextView selected_skill = (TextView) ViewHolder.get(convertView,
					R.id.selected_skill);
			selected_skill.setText(selected_skills.get(position));
			return convertView;
		}
	}

	@Override
	protected void setTitleRightButtonAction(View v) {
		Intent data = new Intent();
		StringBuilder sb = new StringBuilder();
		// Joins the selections with commas and no trailing comma: ["a","b"] gives "a,b", and an
		// empty list gives "", which initData treats as no selection.
		for (int i = 0; i < selected_skills.size(); i++) {
			sb.append(selected_skills.get(i));
			if (i != selected_skills.size() - 1) {
				sb.append(",");
			}
		}
		data.putExtra("selected_skills", sb.toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
