/*
 * Shows a home screen made of an image banner in a list header, with a paged list of messages
 * below it; both are loaded by HTTP POST. initView wires the header, requests the banner
 * (initData) and page 1 of the list (initListData), then sets the adapter and click handlers.
 * Banner entries live in mMessageBeanList, which each banner reply replaces. List rows live in
 * mMessageBeansList, which the adapter holds and which replies clear or extend in place. Tapping
 * either a banner slide or a row opens MessageDetailActivity with the message id and the whole
 * entity as JSON. mPage is reset on pull-down and raised after any list reply that has rows.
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

public class HomeFragment extends Fragment {

    private View view;
    private HomeAdpter adapter;
    private ConvenientBanner banners;
    private PullToRefreshListView mListView;
    /**
     * Next list page for pull-up; it starts at 1 and advances after each reply that returned rows.
     */
    private int mPage = 1;
    private View views;
    /**
     * Rows asked for per request, sent as currentPage.
     */
    private String limit = "10";
    private List<String> mImagelists=new ArrayList<>();
    private List<String> imgs=new ArrayList<>();
    /**
     * Banner entries; each banner reply replaces this field, and banner clicks index it in the
     * same order as imgs.
     */
    private List<MessageBean> mMessageBeanList=new ArrayList<>();
    /**
     * Rows shown by the list; initView puts a new list here before handing it to the adapter, and
     * replies change it in place.
     */
    private List<MessageBean> mMessageBeansList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            initView(view);
        }
        return view;
    }

    /**
     * 获取轮播图片数据
     */
   private void initData() {

       // The banner request sends no parameters.
       List<RequestParams> paramsList = new ArrayList<>();
       OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andriodBannerList/homepage.do",paramsList, new ResultCallback(new ResponseListener(){
           @Override
           public void onSuccess(Object result) {
               Log.e("result",""+result);
               JSONObject jsonObject = JSON.parseObject(result.toString());
               String success = jsonObject.getString("success");
               if ("true".equals(success)){
                   String map = jsonObject.getString("map");
                   // Banner items are read from map.provinces, with map read as a JSON string and
                   // parsed again.
                   String provinces = JSON.parseObject(map).getString("provinces");
                   mMessageBeanList = JSONArray.parseArray(provinces, MessageBean.class);
                   // imgs is rebuilt in the same order as mMessageBeanList, so slide n shows
                   // entity n.
                   imgs.clear();
                   for (int i=0;i<mMessageBeanList.size();i++){
                    imgs.add(mMessageBeanList.get(i).getListConversationImg());
                   }
                   // Each image string is shown through a new ImageHolderView; slides turn every
                   // 2000 ms, can also be swiped, and have indicator dots at the right.
                   banners.setPages(new CBViewHolderCreator() {
                       @Override
                       public Object createHolder() {
                           return new ImageHolderView();
                       }
                   }, imgs)
                           //设置指示器是否可见
                           .setPointViewVisible(true)
                           //设置指示器的样式
                           .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_gray})
                           //设置指示器的位置
                           .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                           //启动自动翻页
                           .startTurning(2000)
                           //设置可手动翻页
                           .setManualPageable(true);
               }else {
                   // When success is not true, the server's message field is shown.
                   Toast.makeText(getActivity(),jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onFailure(Object error) {
               //其他原因不进行解析
               if (error != null) {
                   Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
               }
               // The fixed failure text follows any error text; there is no pull to finish for the
               // banner.
               ToastUtil.toast(getActivity(), "失败！");
           }
       }));
    }

    /**
     * 初始化视图
     * @param view 对象
     */
    private void initView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_home);
        views = LayoutInflater.from(getActivity()).inflate(R.layout.list_user_head, null);
        // Non-selectable header holding the banner, placed above the message rows.
        mListView.getRefreshableView().addHeaderView(views,null,false);
        Log.e("123","sadas");
        banners = (ConvenientBanner) views.findViewById(R.id.banners);
        // The banner and list page 1 are requested once, when the view is first built.
        initData();
        initListData(mPage);

        //ListView控件点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Two rows sit ahead of the data, so position 2 maps to index 0 of mMessageBeansList;
            // the id and the whole entity as JSON go to MessageDetailActivity.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //创建javabean，获取集合中对象的ID
                MessageBean mMessageBean = mMessageBeansList.get(position -2);
                //创建intent传入ID到详情页面展示
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("id",mMessageBean.getId());
                intent.putExtra("json", JSON.toJSONString(mMessageBean));
                //启动intent
                startActivity(intent);
            }
        });

        // The adapter holds this list, so replies use clear and addAll on it rather than replacing
        // it.
        mMessageBeansList =new ArrayList<>();
        adapter = new HomeAdpter(getActivity(),mMessageBeansList);
        mListView.setAdapter(adapter);

        //下来刷新上啦加载
        PullHelp.setPR(mListView, new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down reloads page 1 and resets mPage at once, so a pull-up made before the
                // reply arrives also asks for page 1.
                initListData(1);
                mPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // After an empty reply mPage stays the same, so the same page is asked for again.
                initListData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);

        //轮播图点击事件
        banners.setOnItemClickListener(new OnItemClickListener() {
            // position indexes mMessageBeanList, the list the slides were built from; the id and
            // the entity as JSON go to the detail screen.
            @Override
            public void onItemClick(int position) {
                //取出集合中对应item的ID传入到详情活动中
                Intent  intent1 = new Intent(getActivity(), MessageDetailActivity.class);
                intent1.putExtra("id",mMessageBeanList.get(position).getId());
                intent1.putExtra("json", JSON.toJSONString(mMessageBeanList.get(position)));
                startActivity(intent1);
            }
        });

    }

    /**
     * 数据初始化
     * @param pageNum 分页
     */
    private void initListData(final int pageNum) {
        List<RequestParams> paramsList = new ArrayList<>();
        // pageNum carries the page asked for, and currentPage carries limit.
        paramsList.add(new RequestParams("pageNum",String.valueOf(pageNum)));
        paramsList.add(new RequestParams("currentPage",limit));

        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andriodBannerList/seletBannerList.do",paramsList, new ResultCallback(new ResponseListener(){
            @Override
            public void onSuccess(Object result) {
                Log.e("resultListData",""+result);
                //使用fastJson解析
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // Any other success value leaves the rows as they are but still finishes the pull
                // below.
                if ("true".equals(success)){
                    String map = jsonObject.getString("map");
                    // Without a map nothing changes; with one, the rows are read from
                    // map.page.list.
                    if (!TextUtils.isEmpty(map)){
                    String page = JSON.parseObject(map).getString("page");
                    String provinces = JSON.parseObject(page).getString("list");
                    //解析list中的数据列表，并添加到集合中
                    List<MessageBean> mList = JSONArray.parseArray(provinces, MessageBean.class);
                        // Page 1 clears and refills the adapter's list; later pages append.
                        if(pageNum == 1){
                            mMessageBeansList.clear();
                            mMessageBeansList.addAll(mList);
                        }else {
                            mMessageBeansList.addAll(mList);
                        }
                        // mPage advances only when rows came back; for example, after a first load
                        // of 10 rows it becomes 2.
                        if (mList.size() > 0) {
                            mPage++;
                        }
                        //更新Adapter中的数据
                        adapter.notifyDataSetChanged();
                    }
                }
                // Reached after parsing whether or not rows were added.
                PullHelp.lvRefresh(mListView);
            }

            @Override
            public void onFailure(Object error) {
                //其他原因不进行解析
                if (error != null) {
                    // The raw error text is shown first if there is one, then the fixed failure
                    // text, and the pull is finished.
                    Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(getActivity(), "失败！");
                PullHelp.lvRefresh(mListView);
            }
        }));
    }
}
