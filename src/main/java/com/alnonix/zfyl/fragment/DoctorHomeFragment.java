/*
 * Builds the doctor home screen: a banner carousel in a list header above a paged, pull-to-refresh
 * list of messages, both loaded from the server. Tapping a banner or a row opens
 * MessageDetailActivity. initView adds the header and starts both requests through initData and
 * initListData, then attaches the adapter and listeners. initData fills mMessageBeanList and the
 * image URLs for the banner, and initListData fills mMessageBeansList for the list, replacing it
 * for page 1 and appending for later pages. mPage holds the next page to request; it grows only
 * when a page returns items, and the pull-down handler resets it to 1.
 */
package com.alnonix.zfyl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.MessageDetailActivity;
import com.alnonix.zfyl.adpter.HomeAdpter;
import com.alnonix.zfyl.entity.MessageBean;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.ImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DoctorHomeFragment extends Fragment {
    /**
     * views is the list header that holds the banner.
     */
    private View view, views;
    private PullToRefreshListView mListView;
    private HomeAdpter adapter;

    private int mPage = 1;
    /**
     * Page size, sent as a string under the key "currentPage".
     */
    private String limit = "10";
    private ConvenientBanner banners;
    private List<String> mImagelists = new ArrayList<>();
    /**
     * Image URLs taken from each banner bean, in the same order as mMessageBeanList, so banner
     * position N matches bean N.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Beans behind the banner; the banner click listener reads this field at click time, so it
     * uses whatever initData stored last.
     */
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    /**
     * Beans shown in the message list; the adapter is created with this list in initView.
     */
    private List<MessageBean> mMessageBeansList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            initView(view);
        }
        return view;
    }

    /**
     * 获取轮播图
     */
    private void initData() {
        List<RequestParams> paramsList = new ArrayList<>();
        // The banner request sends no parameters.
        OkHttpUtil.post("http://203.0.113.155:8080/xjpp_war/andriodBannerList/homepage.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {//判断是否获取到后台数据
                    String map = jsonObject.getString("map");
                    // The banner items come from map.provinces in the response.
                    String provinces = JSON.parseObject(map).getString("provinces");
                    mMessageBeanList = JSONArray.parseArray(provinces, MessageBean.class);
                    // The URL list is cleared before it is rebuilt so that a repeated call does
                    // not duplicate images.
                    imgs.clear();
                    for (int i = 0; i < mMessageBeanList.size(); i++) {
                        imgs.add(mMessageBeanList.get(i).getListConversationImg());
                    }
                    //初始化轮播图
                    banners.setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public ImageHolderView createHolder() {
                                    return new ImageHolderView();
                                }
                            }, imgs)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_gray})
                            //设置指示器的方向
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .startTurning(2000)
                            .setManualPageable(true);

                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(getActivity(), "失败！");
            }
        }));
    }


    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        mListView = view.findViewById(R.id.lv_home);
        // The header is added as non-selectable, and the banner view is looked up inside it.
        views = LayoutInflater.from(getActivity()).inflate(R.layout.list_user_head, null);
        mListView.getRefreshableView().addHeaderView(views, null, false);
        Log.e("123", "sadas");
        banners = views.findViewById(R.id.banners);
        //轮播图
        initData();
        //获取消息列表内容
        initListData(mPage);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the ListView position back to mMessageBeansList by subtracting 2; for
                // example, the row at position 2 opens the bean at index 0.
                MessageBean mMessageBean = mMessageBeansList.get(position - 2);
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("id", mMessageBean.getId());
                // Passes both the id and the whole bean serialized as JSON to the detail screen.
                intent.putExtra("json", JSON.toJSONString(mMessageBean));
                startActivity(intent);
            }
        });


        // A fresh list is assigned here and handed to HomeAdpter; initListData's callback later
        // fills this field.
        mMessageBeansList = new ArrayList<>();
        //listView+adpter初始化
        adapter = new HomeAdpter(getActivity(), mMessageBeansList);
        mListView.setAdapter(adapter);


        //下拉刷新，往上滑动分页
        PullHelp.setPR(mListView, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
                // Requests page 1, which replaces the list, then resets mPage to 1.
                initListData(1);
                mPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉
                // Asks for mPage, the page after the last one that returned items.
                initListData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);


        //跳转详情页
        banners.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("id", mMessageBeanList.get(position).getId());
                intent.putExtra("json", JSON.toJSONString(mMessageBeanList.get(position)));
                startActivity(intent);

            }
        });

    }

    /**
     * 轮播图下方列表内容
     */
    private void initListData(final int page1) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("pageNum", String.valueOf(page1)));
        paramsList.add(new RequestParams("currentPage", limit));
        OkHttpUtil.post("http://203.0.113.155:8080/xjpp_war/andriodBannerList/seletBannerList.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultListData", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {//判断是否获取到后台数据
                    String map = jsonObject.getString("map");
                    if (!TextUtils.isEmpty(map)) {
                        String page = JSON.parseObject(map).getString("page");
                        // The messages sit at map.page.list in the response.
                        String provinces = JSON.parseObject(page).getString("list");
                        List<MessageBean> list = JSONArray.parseArray(provinces, MessageBean.class);
                        // Page 1, from the first load or a pull-down, replaces the list and later
                        // pages append; for example, pages 1 and 2 of 10 give 20 rows.
                        if (page1 == 1) {//第一页或者下拉刷新
                            mMessageBeansList.clear();
                            mMessageBeansList.addAll(list);
                        } else {
                            mMessageBeansList.addAll(list);
                        }
                        // An empty page leaves mPage unchanged, so the next pull-up requests the
                        // same page again.
                        if (list.size() > 0) {
                            mPage++;
                        }
                        adapter.notifyDataSetChanged();


                    }
                } else {
                    ToastUtil.toast(getActivity(), jsonObject.getString("message"));
                }
                // Ends the pull indicator after any response is handled, whether success was
                // "true" or not.
                PullHelp.lvRefresh(mListView);
            }

            @Override
            public void onFailure(Object error) {
                // Shows the error text when there is one, then the generic failure toast, and ends
                // the pull indicator in either case.
                if (error != null) {
                    Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(getActivity(), "失败！");
                PullHelp.lvRefresh(mListView);
            }
        }));
    }

}
