/*
 * Lists advice and feedback messages for the signed-in user. The extra "type" picks the account:
 * "2" reads the username from DOCTORINFO and any other value reads it from USERINFO. The same type
 * is sent to the message endpoint. A successful reply replaces every stored MessageEntity in Realm
 * with the returned list, and the list view is drawn from Realm, so after a failed request earlier
 * saved messages still show. The Realm instance opens in initContentView and closes in onDestroy,
 * and the callbacks check it for null so no work is done after the screen is gone.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.MessageEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * 消息：extra "type" 为 "1" 患者 / "2" 医生；取回的消息存进 Realm，再从 Realm 列出
 */
public class MessageActivity extends BaseActivity {
    /**
     * This field is set to null in onDestroy; the callbacks test it to tell whether the screen
     * still exists.
     */
    private Realm realm;
    private ListView lv_message;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.title_text)).setText("消息");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_message = (ListView) findViewById(R.id.lv_message);
        realm = Realm.getDefaultInstance();
        String type = getIntent().getStringExtra("type");
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("username", getSharedPreferences("2".equals(type) ? "DOCTORINFO" : "USERINFO",
                MODE_PRIVATE).getString("username", "")));
        params.add(new RequestParams("type", type));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidFeedbackController/selectMessage.do", params,
                new ResultCallback(new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = JSON.parseObject(result.toString());
                        // A reply that arrives after onDestroy finds realm null and stops before
                        // touching a closed instance.
                        if (realm == null) {
                            return;
                        }
                        if ("true".equals(object.getString("success"))) {
                            List<MessageEntity> list = JSONArray.parseArray(object.getJSONObject("map").getString("list"), MessageEntity.class);
                            // Delete and insert share one transaction, so the stored list is
                            // swapped in a single step; a null list leaves the store empty.
                            realm.beginTransaction();
                            realm.delete(MessageEntity.class);
                            if (list != null) {
                                for (MessageEntity message : list) {
                                    realm.copyToRealm(message);
                                }
                            }
                            realm.commitTransaction();
                        } else {
                            ToastUtil.toast(mContext, object.getString("message"));
                        }
                        // This runs on both branches, so a server error still shows whatever Realm
                        // holds from before.
                        showList();
                    }

                    @Override
                    public void onFailure(Object error) {
                        ToastUtil.toast(mContext, "获取消息失败！");
                        // The same null test as on success keeps a late failure from reading a
                        // closed Realm.
                        if (realm != null) {
                            showList();
                        }
                    }
                }));
    }

    private void showList() {
        lv_message.setAdapter(new ArrayAdapter<MessageEntity>(this, android.R.layout.simple_list_item_1,
                realm.where(MessageEntity.class).findAll()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                MessageEntity message = getItem(position);
                // A parametertype of "0" is tagged as advice and any other value as feedback. Each
                // row has three lines: tag and time, then doctor and user names, then the content.
                tv.setText(("0".equals(message.getParametertype()) ? "【医嘱】" : "【反馈】") + message.getTimeparameter()
                        + "\n" + message.getDoctorName() + " / " + message.getUserName() + "\n" + message.getContent());
                return tv;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        realm = null;
    }
}
