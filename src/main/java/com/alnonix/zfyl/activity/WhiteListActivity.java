/*
 * Shows and edits the logged-in user's whitelist of phone numbers, each paired with a name. On
 * start it posts the stored username to the server, reads the returned success flag and
 * patientPhones array, and wraps the parsed list in an adapter. Entries are added by typing a
 * number and naming it in a popup, or by picking contacts in TXLActivity, and removed by sliding a
 * row. The adapter and the activity hold the same list object, so every edit made by either is
 * what the save button serializes as JSON and posts back, closing the screen on success.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.WhiteListBean;
import com.alnonix.zfyl.utils.JudgePhoneNumber;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.OkHttpUtil1;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CreateEditPopWin;
import com.alnonix.zfyl.view.SlidingRemoveView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 亲友通讯录
 */
public class WhiteListActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    /**
     * Number captured when validation passes; the popup's save handler pairs it with the entered
     * name, so later edits to the input box do not change that entry.
     */
    private String mPhoneAdd;
    private ListView white_list;
    private WhiteListAdapter mWhiteListAdapter;
    /**
     * List shared with the current adapter; getWhiteList replaces it with the parsed server list
     * and setList re-wraps it, so both keep pointing at one object.
     */
    private List<WhiteListBean> mContractUserSelectBeanList = new ArrayList<>();
    /**
     * Holds only the latest batch returned by the contact picker, before it is appended to the
     * main list.
     */
    private List<WhiteListBean> mContractUserSelectBeanLists = new ArrayList<>();

    private CreateEditPopWin mCreateEditPopWin;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.white_list_activity);
        initView();

    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        white_list = (ListView) findViewById(R.id.white_list);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("白名单");
        ImageView ivBack = (ImageView) findViewById(R.id.title_left);
        ivBack.setVisibility(View.VISIBLE);
        TextView tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_sort.setVisibility(View.VISIBLE);
        tv_sort.setOnClickListener(this);
        tv_sort.setText("保存");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.lin_add_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WhiteListActivity.this, TXLActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgePhone();
            }
        });
        // Binds the empty list first so the adapter exists before the network reply arrives; the
        // add, remove and picker paths call notifyDataSetChanged on it.
        setList(mContractUserSelectBeanList);
        getWhiteList();
    }

    private void getWhiteList() {

        List<RequestParams> paramsList = new ArrayList<>();
        // Username stored under "username" in the private USERINFO preferences; an empty string is
        // sent when nothing is saved.
        SharedPreferences prefs = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String nickname = prefs.getString("username", "");
        paramsList.add(new RequestParams("username", nickname));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war//androidPatientController/getPassPhone.do", paramsList,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.e("result", "" + result);
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.toString());
                        String success = jsonObject.getString("success");
                        // success is compared as a string, so a JSON boolean true or the text
                        // "true" both pass, and a missing field falls to the else branch.
                        if ("true".equals(success)) {
                            String phones = jsonObject.getString("patientPhones");
                            // parseArray builds a new list, so the earlier empty list is dropped
                            // and setList must rebuild the adapter around the new object.
                            mContractUserSelectBeanList = JSONArray.parseArray(phones, WhiteListBean.class);
                            setList(mContractUserSelectBeanList);
                        } else {
                            Toast.makeText(WhiteListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(WhiteListActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        // Shown on every failure, after the error text when one was given.
                        ToastUtil.toast(WhiteListActivity.this, "32");
                    }
                }));


    }

    /**
     * 验证手机
     */
    private void judgePhone() {
        /**
         * 判断手机
         */
        mPhoneAdd = et_phone.getText().toString();
        // Validation runs before the empty check and either failure shows the same toast; only a
        // number passing both opens the naming popup.
        if (!JudgePhoneNumber.isPhoneNumberValid(et_phone.getText().toString())) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            Toast.makeText(WhiteListActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        } else {
            showEditPopWin();
        }
    }

    /**
     * 添加通讯录中选择的号码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code only, and the request code 0 used to launch the picker is
        // not checked; code 2 means the picker returned a list under "listdetail".
        switch (resultCode) {
            case 2:
                mContractUserSelectBeanLists = (ArrayList<WhiteListBean>) data
                        .getSerializableExtra("listdetail");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Picked contacts go to the end of the list, whereas typed numbers are
                        // inserted at the top.
                        mContractUserSelectBeanList.addAll(mContractUserSelectBeanLists);
                        mWhiteListAdapter.notifyDataSetChanged();
                    }
                });
            default:
                break;
        }
    }

    /**
     * Each call builds a fresh adapter over the given list object, not a copy, so the activity and
     * adapter see the same additions and removals.
     */
    private void setList(List<WhiteListBean> mDataList) {
        mWhiteListAdapter = new WhiteListAdapter(mDataList, this);
        white_list.setAdapter(mWhiteListAdapter);
    }

    public void showEditPopWin() {
        mCreateEditPopWin = new CreateEditPopWin(this, onClickListener);
        //这里移动中心显示
        mCreateEditPopWin.showAtLocation(findViewById(R.id.iv_add), Gravity.CENTER, 0, 0);
        //popwindow 出现时透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.5 makes the activity window half-transparent behind the popup, with
        // FLAG_DIM_BEHIND darkening it; the dismiss listener sets alpha back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mCreateEditPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出时恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }

    // 为弹出窗口实现监听类
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Save button inside the popup; the popup is dismissed whether or not a name was
                // entered, and with a blank or whitespace-only name nothing is added.
                case R.id.btn_save_pop:
                    String name = mCreateEditPopWin.text_name.getText()
                            .toString().trim();
                    mCreateEditPopWin.dismiss();
                    if (!TextUtils.isEmpty(name)) {

                        WhiteListBean mWhiteListBean = new WhiteListBean();
                        mWhiteListBean.setNamePhoneNumber(name);
                        mWhiteListBean.setPatientPhoneNumber(mPhoneAdd);
                        // Index 0 puts the new entry at the top of the list view.
                        mContractUserSelectBeanList.add(0, mWhiteListBean);
                        mWhiteListAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Renders each whitelist entry with its name and number and handles slide-to-remove; mData is
     * the activity's list itself, so removals here also change what postWhiteList sends.
     */
    public class WhiteListAdapter extends BaseAdapter {

        private Context mContext;

        private List<WhiteListBean> mData = new ArrayList<>();

        public WhiteListAdapter(List<WhiteListBean> data, Context context) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so an item's id changes when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when convertView is null, otherwise the cached holder is reused and rebound
            // below.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View
                        .inflate(parent.getContext(), R.layout.white_list_item, null);

                holder = new ViewHolder();
                holder.srv = ((SlidingRemoveView) convertView
                        .findViewById(R.id.srv));

                holder.tv_phone_na = ((TextView) convertView
                        .findViewById(R.id.tv_phone_na));
                holder.tv_phone = ((TextView) convertView
                        .findViewById(R.id.tv_phone));
                holder.remove = ((TextView) convertView
                        .findViewById(R.id.tv_remove));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WhiteListBean mWhiteListBean = mData.get(position);
            holder.tv_phone_na.setText(mWhiteListBean.getNamePhoneNumber());
            holder.tv_phone.setText(mWhiteListBean.getPatientPhoneNumber());
            final ViewHolder finalHolder = holder;
            // The listener is set again on each bind so it captures the item now shown in this
            // recycled row, not the one it showed before.
            holder.remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalHolder.srv.dismissRemoveView();
                    // remove(Object) drops the first element equal to the bound bean; the toast
                    // then names it and notifyDataSetChanged redraws the shorter list.
                    mData.remove(mWhiteListBean);
                    Toast.makeText(WhiteListActivity.this,
                            "已删除亲情号"+mWhiteListBean.getNamePhoneNumber()+"的手机号", Toast.LENGTH_SHORT).show();
                    mWhiteListAdapter.notifyDataSetChanged();

                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's views so recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder {
        private TextView tv_phone_na;
        private TextView tv_phone;
        private TextView remove;
        SlidingRemoveView srv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort:
                postWhiteList();
                break;
            default:
                break;

        }
    }

    /**
     * Rebuilt on every save to hold the fields of the JSON body.
     */
    private Map<String, Object> params;
    private static final MediaType MEDIA_TYPE_JSON = MediaType
            .parse("application/json; charset=utf-8");
    Gson gson = new Gson();

    private void postWhiteList() {
        params = new HashMap<>();
        SharedPreferences prefs = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String nickname = prefs.getString("username", "");
        String id = prefs.getString("id", "");
        params.put("username", nickname);
        params.put("id", id);
        // The bean list itself goes into the map, and Gson serializes it as a JSON array of the
        // beans' fields, giving a body shaped like {"username":…,"id":…,"passPhoneNumber":[…]}.
        params.put("passPhoneNumber", mContractUserSelectBeanList);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params));
        OkHttpUtil1.sendOkhttpPost("http://203.0.113.10:8080/xjpp_war//androidPatientController/updatePassPhone.do", requestBody, new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                // Failure only logs and toasts, leaving the list and screen as they were so save
                // can be pressed again.
                Log.e("WhiteListActivity", String.valueOf(e));
                ToastUtil.toast(WhiteListActivity.this, "失败！");

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once into a string; message is read before branching so both UI
                // runnables can capture it as a final local.
                String body = response.body().string();
                com.alibaba.fastjson.JSONObject jsonobject = JSON.parseObject(body);
                String success = jsonobject.getString("success");
                final String message = jsonobject.getString("message");
                if ("true".equals(success)) {
                    // On success the server message is shown and the activity closes; finish runs
                    // on the main thread alongside the toast.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(WhiteListActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });


                } else {
                    // 回调运行在后台线程，Toast 需在主线程显示
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(WhiteListActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }


}
