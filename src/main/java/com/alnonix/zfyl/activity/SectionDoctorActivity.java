/*
 * Lists the doctors of one department, passed in as departmentCode, with a region filter and a
 * sort filter in a drop-down menu and paged loading in a pull-to-refresh list. Every load goes
 * through initData, which posts the department, the stored user id, the page number, the page size
 * and the current filter fields. It then clears or appends to mDoctorDetailEntityList, the list
 * the adapter shows. mPage tracks the next page to load: a successful non-empty page 1 leaves it
 * at 2, and each further non-empty page adds one. Changing either filter restarts from page 1, and
 * tapping a row opens that doctor's detail screen.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.MenuListAdapter;
import com.alnonix.zfyl.adpter.SectionDoctorAdapter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.DoctorDetailEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.DropDownMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 科室医生
 */
public class SectionDoctorActivity extends BaseActivity {

	/**
	 * Hosts the two filter lists; tab order follows headers and popupViews, region first, then
	 * sort.
	 */
	private DropDownMenu dropDownMenu;

	/**
	 * Initial tab labels; a tap in a filter list replaces the tab text with the chosen item.
	 */
	private String headers[] = { "全部地区", "排序" };
	/**
	 * Filter fields sent with every request: city is "yes" for the same-city choice and empty for
	 * nationwide, and at most one of Doctor_score and Frequency is "1" at a time, both empty for
	 * the first sort choice.
	 */
	private String city = "";
	private String Doctor_score = "";
	private String Frequency = "";
	private String departmentCode;
	private String item1[] = { "全国", "同城" };

	private String item2[] = { "综合排序", "回答次数", "星级评分" };
	private List<View> popupViews = new ArrayList<>();
	private ListView listView1;
	private ListView listView2;
	private MenuListAdapter mMenuAdapter1;
	private MenuListAdapter mMenuAdapter2;
	private PullToRefreshListView listview;
	private SectionDoctorAdapter mSectionDoctorAdapter;
	List<DoctorDetailEntity> mDoctorDetailEntityList = new ArrayList<>();
	/**
	 * mPage is the next page to request; limit, 10, is sent with every request under the
	 * currentPage key.
	 */
	private int mPage = 1, limit = 10;
	/**
	 * User id read from the USERINFO preferences; empty when none is stored, and sent as is.
	 */
	private String id;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.section_doctor_activity);
		initView();
	}

	private void initView() {
		SharedPreferences preferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
		id = preferences.getString("id","");
		// departmentCode and descName come from the starting intent; descName is also the screen
		// title and is handed to the adapter and to the detail screen.
		departmentCode = getIntent().getStringExtra("departmentCode");
		String descName = getIntent().getStringExtra("descName");
		dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(descName);
		ImageView title_left = (ImageView) findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Loads page 1 with both filters empty, since mPage is still 1 here.
		initData(mPage);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View
					view, int i, long l) {
				Intent intent = new Intent(SectionDoctorActivity.this,DoctorDetailActivity.class);
				// Positions here start one past the entity index, so i - 1 picks the tapped
				// doctor; position 1 is the first entry of mDoctorDetailEntityList.
				DoctorDetailEntity mDoctorDetailEntity = mDoctorDetailEntityList.get(i - 1);
				intent.putExtra("doctordetailEntity", mDoctorDetailEntity);
				intent.putExtra("descName", descName);
				startActivity(intent);
			}
		});

		
		// The two filter lists are built in code and become the drop-down's popup views in the
		// order they are added below.
		listView1 = new ListView(this);
		listView2 = new ListView(this);

		//去掉listview的分隔线
		listView1.setDividerHeight(0);
		listView2.setDividerHeight(0);

		//地区菜单
		mMenuAdapter1 = new MenuListAdapter(this, Arrays.asList(item1));

		//排序菜单
		mMenuAdapter2 = new MenuListAdapter(this, Arrays.asList(item2));

		//往listview添加内容
		//区域排序
		listView1.setAdapter(mMenuAdapter1);
		//综合排序
		listView2.setAdapter(mMenuAdapter2);

		//往pop界面添加listview
		popupViews.add(listView1);
		popupViews.add(listView2);
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				//选中的内容
				dropDownMenu.setTabText(item1[position]);
				dropDownMenu.closeMenu();
				// Region choice: "同城" sets city to "yes" and "全国" clears it; either way the list
				// reloads from page 1, so old pages are replaced, not appended to.
				if(item1[position].equals("同城")){
					city = "yes";
					initData(1);
				}
				if(item1[position].equals("全国")){
					city = "";
					initData(1);
				}
			}
		});

		//设置listView2的点击事件
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				dropDownMenu.setTabText(item2[position]);
				dropDownMenu.closeMenu();
				// Sort choice: "回答次数" sends Frequency=1, "星级评分" sends Doctor_score=1 and "综合排序"
				// sends neither; the other key is always cleared, so the two never combine.
				if(item2[position].equals("回答次数")){
					Frequency = "1";
					Doctor_score = "";
					initData(1);
				}
				if(item2[position].equals("星级评分")){
					Frequency = "";
					Doctor_score = "1";
					initData(1);
				}
				if(item2[position].equals("综合排序")){
					Frequency = "";
					Doctor_score = "";
					initData(1);
				}
			}
		});

		// Binds header labels to popup views by index, so headers and popupViews must keep the
		// same length and order.
		dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
		mSectionDoctorAdapter = new SectionDoctorAdapter(SectionDoctorActivity.this,mDoctorDetailEntityList,descName);
		listview.setAdapter(mSectionDoctorAdapter);
		/**
		 * 下拉刷新第一页，上拉加载下一页
		 */
		PullHelp.setPR(listview, new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads page 1, which clears and replaces the current rows on
				// success.
				initData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling up asks for mPage, the page after the last one that returned rows; for
				// example, after pages 1 and 2 have loaded, mPage is 3.
				initData(mPage);
			}
		}, PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * Requests one page for the current department and filters and merges the result into
	 * mDoctorDetailEntityList; pages == 1 replaces the content, any other value appends.
	 */
	private void initData(final int pages) {
		List<RequestParams> paramsList = new ArrayList<>();
		paramsList.add(new RequestParams("departmentCode",departmentCode));
		paramsList.add(new RequestParams("id",id));
		paramsList.add(new RequestParams("pageNum",String.valueOf(pages)));
		// The page size goes under the currentPage key, while the page number goes under pageNum.
		paramsList.add(new RequestParams("currentPage",String.valueOf(limit)));
		paramsList.add(new RequestParams("city",city));
		paramsList.add(new RequestParams("Doctor_score",Doctor_score));
		paramsList.add(new RequestParams("Frequency",Frequency));

		OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/departmentdoctor.do", paramsList, new ResultCallback(new
																														  ResponseListener() {
																															  @Override
																															  public void onSuccess(Object result) {
																																  Log.e("result", "" + result);
																																  JSONObject jsonObject = JSON.parseObject(result.toString());
																																  String success = jsonObject.getString("success");
																																  // success is read as a string, so both a JSON
																																  // boolean true and the text "true" pass; anything
																																  // else, including a missing key, shows the server's
																																  // message.
																																  if ("true".equals(success)) {
																																	  // On a successful first-page response the old rows
																																	  // are cleared up front, so a filter with no matching
																																	  // doctors ends with an empty list rather than stale
																																	  // rows.
																																	  if (pages == 1) {
																																		  mDoctorDetailEntityList.clear();
																																		  mSectionDoctorAdapter.notifyDataSetChanged();
																																	  }
																																	  String map = jsonObject.getString("map");
																																	  if(!TextUtils.isEmpty(map)){
																																		  String doctorScore = JSON.parseObject(map).getString("doctorScore");
																																		  // Rows sit at map.doctorScore.list; an empty or "[]"
																																		  // doctorScore, or a missing list, leaves the rows
																																		  // and mPage unchanged, so the next pull-up asks for
																																		  // the same page again.
																																		  if(!TextUtils.isEmpty(doctorScore)&&!"[]".equals(doctorScore)){
																																			  String list = JSON.parseObject(doctorScore).getString("list");
																																			  if (!TextUtils.isEmpty(list)) {
																																				  List<DoctorDetailEntity> mDoctorDetailEntityLists = JSONArray.parseArray(list, DoctorDetailEntity.class);
																																				  // Resets mPage before the increment below, so a
																																				  // page-1 load always leaves mPage at 2, whatever it
																																				  // was before.
																																				  if (pages == 1) {
																																					  mPage = 1;
																																					  mDoctorDetailEntityList.clear();
																																					  //数据为空或者添加最新的数据
																																					  mDoctorDetailEntityList.addAll
																																							  (mDoctorDetailEntityLists);

																																				  } else {
																																					  //数据不为空添加新的数据
																																					  mDoctorDetailEntityList.addAll
																																							  (mDoctorDetailEntityLists);
																																				  }
																																				  // Advances once a list string was present; an empty
																																				  // JSON array still advances it, since list is then
																																				  // "[]", not empty text.
																																				  mPage++;
																																				  //然后通知适配器更新UI
																																				  mSectionDoctorAdapter.notifyDataSetChanged();
																																			  }
																																		  }
																																	  }
                                                                                                                                      // PullHelp.lvRefresh runs on success, on a refusal
                                                                                                                                      // and on failure alike, so every request ends with
                                                                                                                                      // the same call whatever its outcome.
                                                                                                                                      PullHelp.lvRefresh(listview);
																																  } else {
																																	  Toast.makeText(SectionDoctorActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
																																	  PullHelp.lvRefresh(listview);
																																  }
																															  }

																															  @Override
																															  public void onFailure(Object error) {
																																  // A non-null error is shown first, then the fixed
																																  // failure text; rows and mPage stay as they were.
																																  if (error != null) {
																																	  Toast.makeText(SectionDoctorActivity.this, String
																																			  .valueOf(error), Toast
																																			  .LENGTH_SHORT).show();
																																  }
																																  ToastUtil.toast(SectionDoctorActivity.this, "获取失败！");
																																  PullHelp.lvRefresh(listview);
																															  }
																														  }));
	}
}
