/*
 * A fragment that shows a paged list of discussion topics under a header with up to two bound
 * doctors. From the header the user can unbind either doctor, open the question or bound-doctor
 * screens, or start a chat with the first doctor. onCreateView builds the layout once, and
 * initView starts two requests: getData for the first topic page and getAllDoctor for the bound
 * doctors. getData appends each page and advances mPage, which later pull-ups reuse. getAllDoctor
 * replaces mBindingDoctorDetailEntityList, which the unbind dialogs and toChat index into when
 * clicked.
 */
package com.alnonix.zfyl.fragment;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.BindingDoctorActivity;
import com.alnonix.zfyl.activity.DoctorClassDetailActivity;
import com.alnonix.zfyl.activity.MyProblemActivity;
import com.alnonix.zfyl.activity.NewChatActivity;
import com.alnonix.zfyl.adpter.DoctorOnlineAdapter;
import com.alnonix.zfyl.entity.BindingDoctorDetailEntity;
import com.alnonix.zfyl.entity.DoctorClassEntity;
import com.alnonix.zfyl.entity.Event;
import com.alnonix.zfyl.entity.EventType;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.PullHelp;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 医线上
 */
public class DoctorOnlineFragment extends Fragment implements View.OnClickListener {

    private PullToRefreshListView listview;
    private DoctorOnlineAdapter adapter;
    /**
     * Backing list for the adapter; getData only clears or appends to it and never replaces it, so
     * the adapter keeps seeing the same instance.
     */
    private List<DoctorClassEntity> mDoctorClassEntityList = new ArrayList<>();
    /**
     * Bound doctors from the last getAllDoctor answer; index 0 feeds the first header slot and
     * index 1 the second. Unbind and chat actions read it at click time.
     */
    private List<BindingDoctorDetailEntity> mBindingDoctorDetailEntityList = new ArrayList<>();
    private RelativeLayout rel_doctor1;
    private RelativeLayout rel_doctor2;
    private CircleImageView iv_doctors;
    private CircleImageView iv_doctors1;
    private TextView tv_doctor_name1;
    private TextView ratings1;
    private TextView tv_far1;
    private TextView tv_ks1;
    /**
     * Root view kept across onCreateView calls so the layout is inflated and initView run only
     * once per fragment instance.
     */
    View view;
    private TextView tv_unbing1;
    private TextView tv_unbing2;
    private String nickname;
    private TextView tv_doctor_name;
    private TextView ratings;
    private TextView tv_far;
    private TextView tv_ks;
    private Context mContext;
    /**
     * Chat conversation with the first bound doctor; created on the first granted toChat call and
     * reused after that.
     */
    private Conversation conv;
    private String doctor;
    /**
     * Number of the next topic page to request; starts at 1 and grows only when a page returns at
     * least one topic.
     */
    private int mPage=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored for the unbind dialogs and the chat intent, which use mContext instead of calling
        // getActivity again.
        mContext=getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.doctor_online, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        // Read from the USERINFO preferences with an empty default when no username is stored.
        nickname = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("username", "");
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The header layout holds the doctor slots, unbind buttons and "my problem" entry; passing
        // false to addHeaderView makes the header itself unselectable.
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.lv_doctor_online_top, null);
        listview.getRefreshableView().addHeaderView(views, null, false);
        views.findViewById(R.id.rel_my_problem).setOnClickListener(this);
        views.findViewById(R.id.tv_doctor_name).setOnClickListener(this);
        views.findViewById(R.id.rel_doctor).setOnClickListener(this);
        rel_doctor1 = (RelativeLayout) view.findViewById(R.id.rel_doctor1);
        rel_doctor2 = (RelativeLayout) view.findViewById(R.id.rel_doctor2);

        iv_doctors = (CircleImageView) views.findViewById(R.id.iv_doctors);
        iv_doctors1 = (CircleImageView) views.findViewById(R.id.iv_doctors1);
        tv_doctor_name1 = (TextView) views.findViewById(R.id.tv_doctor_name1);
        ratings1 = (TextView) views.findViewById(R.id.ratings1);
        tv_far1 = (TextView) views.findViewById(R.id.tv_far1);
        tv_ks1 = (TextView) views.findViewById(R.id.tv_ks1);
        tv_unbing2 = (TextView) views.findViewById(R.id.tv_unbing2);
        tv_unbing1 = (TextView) views.findViewById(R.id.tv_unbing1);
        tv_unbing1.setOnClickListener(this);
        tv_unbing2.setOnClickListener(this);
        tv_doctor_name = (TextView) views.findViewById(R.id.tv_doctor_name);
        ratings = (TextView) views.findViewById(R.id.ratings);
        tv_far = (TextView) views.findViewById(R.id.tv_far);
        tv_ks = (TextView) views.findViewById(R.id.tv_ks);

        // Both requests start as soon as the views exist; getData uses mPage, which is still 1
        // here, so the first answer clears and fills the topic list.
        getData(mPage);
        getAllDoctor();
        // A topic row's position counts two rows ahead of the first topic, one being the header
        // added above, so subtracting two gives the list index. For example, position 2 opens
        // mDoctorClassEntityList.get(0) and sends its tId as "tid".
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入主题详情
                DoctorClassEntity mDoctorClassEntity = mDoctorClassEntityList.get(position - 2);
                Intent intent = new Intent(getActivity(), DoctorClassDetailActivity.class);
                intent.putExtra("tid", mDoctorClassEntity.gettId());
                startActivity(intent);
            }
        });

        adapter = new DoctorOnlineAdapter(getActivity(), mDoctorClassEntityList);
        listview.setAdapter(adapter);
        // With PULL_FROM_END only the pull-up gesture is active, so the empty pull-down handler is
        // not reached here.
        PullHelp.setPR1(listview, new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests whatever mPage holds now, which getData has already advanced past the
                // last page that returned topics.
                getData(mPage);
            }
        }, PullToRefreshBase.Mode.PULL_FROM_END);
    }


    /**
     * Posts the patient's username and fills the two header slots from the "doctorScore" array
     * under "map". Slot 1 is shown when the array has one entry or more, slot 2 when it has two or
     * more, and each is hidden otherwise. If "map" is empty, the slots keep whatever they showed
     * before.
     */
    private void getAllDoctor() {
        String username = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("PatientUsername", username));
        String selectBindDoctorList = "http://203.0.113.10:8080/xjpp_war/androidPatientController/selectBindDoctorList.do";
        OkHttpUtil.post(selectBindDoctorList, paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultOnlineqq", "" + result);
                // The answer arrives after the request completes, so every view access below is
                // skipped if the fragment is no longer attached.
                if (getActivity() == null) return; // the screen was left before the answer came
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    if (!TextUtils.isEmpty(map)) {
                        String doctorScore = JSON.parseObject(map).getString("doctorScore");
                        mBindingDoctorDetailEntityList = JSONArray.parseArray(doctorScore, BindingDoctorDetailEntity.class);
                        if (mBindingDoctorDetailEntityList.size() > 0) {
                            rel_doctor1.setVisibility(View.VISIBLE);
                            tv_doctor_name.setText(mBindingDoctorDetailEntityList.get(0).getRealname());
                            // An empty score is shown as "0" rather than as blank text; the same
                            // rule applies to the second slot.
                            if (TextUtils.isEmpty(mBindingDoctorDetailEntityList.get(0).getDoctorscore())) {
                                ratings.setText("0");
                            } else {
                                ratings.setText(mBindingDoctorDetailEntityList.get(0).getDoctorscore());
                            }
                            tv_ks.setText(mBindingDoctorDetailEntityList.get(0).getSectionname());
                            tv_far.setText(mBindingDoctorDetailEntityList.get(0).getDistance());
                            Glide.with(getActivity()).load(mBindingDoctorDetailEntityList.get(0).getUserImgUrl()).into(iv_doctors);
                        } else {
                            rel_doctor1.setVisibility(View.GONE);
                        }
                        if (mBindingDoctorDetailEntityList.size() > 1) {
                            rel_doctor2.setVisibility(View.VISIBLE);
                            tv_doctor_name1.setText(mBindingDoctorDetailEntityList.get(1).getRealname());
                            if (TextUtils.isEmpty(mBindingDoctorDetailEntityList.get(1).getDoctorscore())) {
                                ratings1.setText("0");
                            } else {
                                ratings1.setText(mBindingDoctorDetailEntityList.get(1).getDoctorscore());
                            }
                            tv_ks1.setText(mBindingDoctorDetailEntityList.get(1).getSectionname());
                            tv_far1.setText(mBindingDoctorDetailEntityList.get(1).getDistance());
                            Glide.with(getActivity()).load(mBindingDoctorDetailEntityList.get(1).getUserImgUrl()).into(iv_doctors1);
                        } else {
                            rel_doctor2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When success is anything but the string "true", the server's "message" field
                    // is shown as is.
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Object error) {
                // A non-null error is toasted first, followed by a generic failure toast, so the
                // user can see two messages in a row.
                if (error != null) {
                    ToastUtil.toast(getActivity(), String.valueOf(error));
                }
                ToastUtil.toast(getActivity(), "获取失败！");
            }
        }));
    }

    /**
     * Requests one page of topics, sending the page number as "pageNum" and the fixed value 10 as
     * "currentPage". Topics come from map → topicPos → list. Page 1 replaces the list and any
     * later page is appended. If a page returns zero topics, mPage stays the same, so the next
     * pull-up asks for that page again instead of skipping it.
     */
    private void getData(final int page) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("pageNum", String.valueOf(page)));
        paramsList.add(new RequestParams("currentPage",String.valueOf(10)));
        String getAllTopic = "http://203.0.113.10:8080/xjpp_war/postController/getAllTopic.do";
        OkHttpUtil.post(getAllTopic, paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultOnlinessaa", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    if (!TextUtils.isEmpty(map)) {
                        String postVos = JSON.parseObject(map).getString("topicPos");
                        String list = JSON.parseObject(postVos).getString("list");
                        if (!TextUtils.isEmpty(list)){
                            List<DoctorClassEntity> mDoctorClassEntityLists = JSONArray.parseArray(list, DoctorClassEntity.class);
                            if (page == 1) {
                                mDoctorClassEntityList.clear();
                                mDoctorClassEntityList.addAll(mDoctorClassEntityLists);
                            } else {
                                mDoctorClassEntityList.addAll(mDoctorClassEntityLists);
                            }

                            if (mDoctorClassEntityLists.size() > 0) {
                                mPage++;
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // Called on every outcome, including the error and failure branches, to end
                    // the pull-up animation started by the gesture.
                    PullHelp.lvRefresh(listview);
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    PullHelp.lvRefresh(listview);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(getActivity(), String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(getActivity(), "获取失败！");
                PullHelp.lvRefresh(listview);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_doctor_name:
                toChat();
                break;
            case R.id.rel_doctor:
                // The isBinding flag comes from USERINFO and defaults to false, so users with no
                // stored flag only get the toast.
                Boolean isBindings = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getBoolean("isBinding", false);
                if (isBindings){
                    //进入绑定医生界面
                    Intent intents = new Intent(getActivity(), BindingDoctorActivity.class);
                    startActivity(intents);
                }else {
                    Toast.makeText(getActivity(),"未绑定产品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rel_my_problem:
                //进入我的问题界面
                Intent intent = new Intent(getActivity(), MyProblemActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_unbing1:
                showDialogUnbindDoctor1();
                break;
            case R.id.tv_unbing2:
                showDialogUnbindDoctor2();
                break;
        }
    }

    /**
     * The dialog is shown first and its content then replaced with the unbinding layout, so the
     * yes/no buttons are looked up in the dialog's window rather than in the fragment.
     */
    private void showDialogUnbindDoctor1() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.unbinding);
        TextView tv_yes = (TextView) alertDialog.getWindow().findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) alertDialog.getWindow().findViewById(R.id.tv_no);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the first bound doctor when Yes is clicked, not when the dialog opens, so
                // a getAllDoctor answer that arrives in between changes the target.
                unbin1(mBindingDoctorDetailEntityList.get(0).getUsername());
                alertDialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts the doctor's and the patient's usernames. If the server answers success "true", it
     * hides the first header slot. Other answers do nothing visible, and failures toast the error
     * followed by a generic message. mBindingDoctorDetailEntityList is not changed here.
     */
    private void unbin1(String doctor) {
        String username = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("DoctorUsername", doctor));
        paramsList.add(new RequestParams("PatientUsername", username));
        String NOBindDoctor = "http://203.0.113.10:8080/xjpp_war/androidDoctorController/NOBindDoctor.do";
        OkHttpUtil.post(NOBindDoctor, paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    rel_doctor1.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "已经解绑该医生", Toast.LENGTH_SHORT).show();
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
     * Same request as unbin1, but a "true" success hides the second header slot instead of the
     * first.
     */
    private void unbin2(String doctor) {
        String username = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("DoctorUsername", doctor));
        paramsList.add(new RequestParams("PatientUsername", username));
        String NOBindDoctor = "http://203.0.113.10:8080/xjpp_war/androidDoctorController/NOBindDoctor.do";
        OkHttpUtil.post(NOBindDoctor, paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    rel_doctor2.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "已经解绑该医生", Toast.LENGTH_SHORT).show();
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
     * Same dialog as showDialogUnbindDoctor1, but Yes unbinds the doctor at index 1 of the
     * bound-doctor list.
     */
    private void showDialogUnbindDoctor2() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.unbinding);
        TextView tv_yes = (TextView) alertDialog.getWindow().findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) alertDialog.getWindow().findViewById(R.id.tv_no);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbin2(mBindingDoctorDetailEntityList.get(1).getUsername());
                alertDialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks for audio recording and external storage read/write together. Because
     * requestEachCombined reports a single combined result, the chat opens only when all three are
     * granted. The first time, it creates a single conversation with doctor 0's username and
     * announces it on EventBus as createConversation. NewChatActivity then gets that username as
     * both target and title, the conversation's app key, and an empty draft.
     */
    private void toChat() {
        final Intent intent = new Intent(mContext, NewChatActivity.class);
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.requestEachCombined(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The conversation is built once for the fragment's life; later calls
                            // reuse it and do not post the event again.
                            if (conv == null) {
                                conv = Conversation.createSingleConversation(mBindingDoctorDetailEntityList.get(0).getUsername());
                                EventBus.getDefault().post(new Event.Builder()
                                        .setType(EventType.createConversation)
                                        .setConversation(conv)
                                        .build());
                            }
                            intent.putExtra("targetId", mBindingDoctorDetailEntityList.get(0).getUsername());
                            intent.putExtra("conv_title", mBindingDoctorDetailEntityList.get(0).getUsername());
                            intent.putExtra("targetAppKey", conv.getTargetAppKey());
                            intent.putExtra("draft", "");
                            getActivity().startActivity(intent);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.toast(getActivity(), "您没有授权该权限，请在设置中打开授权");
                        } else {
                            ToastUtil.toast(getActivity(), "您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });

    }

}
