/*
 * Shows the users bound to the logged-in doctor in a pull-up-to-load list, a page at a time, with
 * a header row that shows how many have been loaded. onCreateView inflates the layout once and
 * hands it to initView, which adds the header, requests page 1, attaches the adapter and registers
 * the pull-up listener. getAllUser posts the doctor's username and a page number; its callback
 * replaces or extends mUserBingdingEntitylist, which the adapter was built with. mPage holds the
 * next page to ask for and advances only when a page comes back non-empty.
 */
package com.alnonix.zfyl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.AddMyClassRoomActivity;
import com.alnonix.zfyl.adpter.BindingUserAdapter;
import com.alnonix.zfyl.entity.UserBingdingEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BindingUserFragment extends Fragment {
    /**
     * Cached root view, so that a later onCreateView returns the same tree instead of inflating
     * and requesting again.
     */
    View view;
    private BindingUserAdapter adapter;
    private PullToRefreshListView listview;

    /**
     * Next page to request; getAllUser raises it only after a page that holds at least one user.
     */
    private int mPage = 1;//当前页数
    private int limit = 10;//每页显示数量
    /**
     * Handed to BindingUserAdapter; getAllUser changes it only by clear and addAll, then calls
     * notifyDataSetChanged.
     */
    private List<UserBingdingEntity> mUserBingdingEntitylist = new ArrayList<UserBingdingEntity>();
    private TextView tv_number;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs initView, so the header, listeners and first
        // request are set up once per cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.binding_user, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(final View view) {
        listview = view.findViewById(R.id.listview);


        // The header is added as non-selectable, and tv_number inside it receives the loaded
        // count.
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.binding_user_head, null);
        listview.getRefreshableView().addHeaderView(views, null, false);
        tv_number = views.findViewById(R.id.tv_number);
        getAllUser(mPage);//获取数据


        //listView+adpter初始化
        adapter = new BindingUserAdapter(getActivity(), mUserBingdingEntitylist);
        listview.setAdapter(adapter);


        //往上滑动分页
        PullHelp.setPR1(listview, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉
                // Asks for mPage, which is 2 after a first page that came back non-empty, or still
                // 1 if page 1 was empty.
                getAllUser(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
        view.findViewById(R.id.iv_add_my_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddMyClassRoomActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取绑定该医生的用户
     *
     * @param page 页码
     */
    private void getAllUser(final int page) {
        // Username saved in the "DOCTORINFO" preferences, or an empty string when none is stored.
        String username = getActivity().getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE).getString("username", "");
        List<RequestParams> paramsList = new ArrayList<RequestParams>();
        //登录医生的用户名
        paramsList.add(new RequestParams("DoctorUsername", username));
        paramsList.add(new RequestParams("pageNum", String.valueOf(page)));
        // The page size limit (10) is sent under the key "currentPage".
        paramsList.add(new RequestParams("currentPage", String.valueOf(limit)));
        OkHttpUtil.post("http://203.0.113.155:8080/xjpp_war/androidDoctorController/selectBindDoctorUser.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultOnlinegetuser", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {//判断是否获取到后台数据
                    String map = jsonObject.getString("map");

                    //数据不为空时解析
                    if (!TextUtils.isEmpty(map)) {
                        // The users sit at map.doctorScore.list in the response and are parsed
                        // straight into UserBingdingEntity objects.
                        String doctorScore = JSON.parseObject(map).getString("doctorScore");
                        String list = JSON.parseObject(doctorScore).getString("list");
                        List<UserBingdingEntity> mUserBingdingEntitylists = JSONArray.parseArray(list, UserBingdingEntity.class);
                        // Page 1 replaces the list and later pages append to it; for example, two
                        // full pages of 10 leave 20 entries.
                        if (page == 1) {//第一页
                            mUserBingdingEntitylist.clear();
                            mUserBingdingEntitylist.addAll(mUserBingdingEntitylists);
                        } else {
                            mUserBingdingEntitylist.addAll(mUserBingdingEntitylists);
                        }
                        // An empty page leaves mPage unchanged, so the next pull-up asks for the
                        // same page again.
                        if (mUserBingdingEntitylists.size() > 0) {
                            mPage++;
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Ends the pull indicator once a successful response has been handled, even
                    // when map was empty.
                    PullHelp.lvRefresh(listview);
                    // The header shows how many users are loaded so far, not a total reported by
                    // the server.
                    int num=mUserBingdingEntitylist.size();
                    tv_number.setText(String.valueOf(num));



                } else {
                    ToastUtil.toast(getActivity(), jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailure(Object error) {
                // Shows the error text when there is one, then always shows the generic failure
                // toast.
                if (error != null) {
                    ToastUtil.toast(getActivity(), String.valueOf(error));
                }
                ToastUtil.toast(getActivity(), "获取失败！");
            }
        }));
    }


}
