/*
 * Screen where the user binds a product by ID and manages their Bluetooth devices. initView places
 * the binding form as a list header and attaches an adapter that shares mBlueToothEntityList, then
 * getBlueTooth loads the user's devices into that list. Tapping the bind button runs judge, which
 * validates the ID before post sends it; a successful bind is saved to the USERINFO preferences
 * and returned to the caller as result code 11. Removing a row deletes it locally first, then asks
 * the server through postDelete.
 */
package com.alnonix.zfyl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.BlueToothEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.SlidingRemoveView;

import java.util.ArrayList;
import java.util.List;

public class BindingActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_product_id;
    private RelativeLayout rel_blue;
    private ListView listview;
    private BindingAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<BlueToothEntity> mBlueToothEntityList=new ArrayList<>();
    @Override
    protected void initContentView(Bundle bundle){
        setContentView(R.layout.binding_equipment_activity);
        initView();
    }

    private void initView() {
        listview = findViewById(R.id.listview);
        View add_top=LayoutInflater.from(this).inflate(R.layout.binding_activity, null);
        // The header is not selectable, and it is added before setAdapter, which older Android
        // versions require for ListView headers.
        listview.addHeaderView(add_top,null,false);
        TextView title = findViewById(R.id.title_text);
        rel_blue = add_top.findViewById(R.id.rel_blue);
        et_product_id = add_top.findViewById(R.id.et_product_id);
        title.setText("");
        ImageView lev_left = findViewById(R.id.title_left);
        lev_left.setVisibility(View.VISIBLE);
        lev_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter=new BindingAdapter(this,mBlueToothEntityList);
        listview.setAdapter(mAdapter);
        add_top.findViewById(R.id.tv_binding).setOnClickListener(this);

        getBlueTooth();
    }


    /**
     * Requests the stored user's Bluetooth devices and appends them to the shared list. Entries
     * are appended, never replaced, so this is meant to run once per screen, from initView.
     */
    private void getBlueTooth() {
        SharedPreferences sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String userId = sp.getString("", "");
        List<RequestParams> list=new ArrayList<RequestParams>();
        list.add(new RequestParams("", userId));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/selectBluetooth.do", list
                , new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                Log.e("result",""+t);
                // Success is the string field "true"; any other value shows the server's message
                // text.
                JSONObject all = JSON.parseObject(t.toString());
                String success = all.getString("success");
                if ("true".equals(success)) {
                    String map = all.getString("map");
                    JSONObject obj=JSON.parseObject(map);
                    String healthReport = obj.getString("healthReport");
                    // A missing, empty or "[]" device list hides the Bluetooth section in the
                    // header; otherwise the section is shown and the rows are filled.
                    if(!TextUtils.isEmpty(healthReport)&&!"[]".equals(healthReport)){
                        rel_blue.setVisibility(View.VISIBLE);
                        List<BlueToothEntity> mBlueToothEntityLists = JSONArray.parseArray(healthReport, BlueToothEntity.class);
                        mBlueToothEntityList.addAll(mBlueToothEntityLists);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        rel_blue.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(BindingActivity.this, all.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                // The failure object is shown only when present; the generic toast after it shows
                // every time.
                if (obj != null) {
                    Toast.makeText(BindingActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(BindingActivity.this, "");
            }
        }));
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_binding:
                judge();
                break;
        }
    }
    /**
     * Runs on tapping the bind button. An empty ID stops with a toast, and any length other than
     * 15 characters stops with the invalid-ID toast, so a 14-character entry never reaches post.
     */
    private void judge(){
        if(TextUtils.isEmpty(et_product_id.getText().toString())){
            Toast.makeText(BindingActivity.this, "", Toast.LENGTH_SHORT).show();
            return;
        }else if(15!=et_product_id.getText().toString().length()){
            Toast.makeText(BindingActivity.this, "产品ID不合法！", Toast.LENGTH_SHORT).show();
            return;
        }

        post();
    }
    /**
     * Sends the product ID together with the username stored in USERINFO. On success it records
     * isBinding and BindingId in the preferences, sets result code 11 with an extra and finishes.
     * The caller sees that result only if it started this screen for a result.
     */
    private void post() {
        SharedPreferences sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String nickname = sp.getString("username", "");
        List<RequestParams> list=new ArrayList<RequestParams>();
        list.add(new RequestParams("productNo", et_product_id.getText().toString()));
        list.add(new RequestParams("username", nickname));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/bindProduct.do", list
                , new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                Log.e("result",""+t);
                JSONObject all = JSON.parseObject(t.toString());
                String success = all.getString("success");
                if ("true".equals(success)) {

                    SharedPreferences.Editor edit = BindingActivity.this.getSharedPreferences("USERINFO", MODE_PRIVATE).edit();
                    edit.putBoolean("isBinding", true);
                    edit.putString("BindingId", et_product_id.getText().toString());
                    // apply() writes the preferences asynchronously, so the values are visible in
                    // memory at once but may reach disk after finish.
                    edit.apply();

                    Intent intent=new Intent();
                    intent.putExtra("","ww");
                    setResult(11,intent);

                    finish();
                } else {
                    Toast.makeText(BindingActivity.this, all.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (obj != null) {
                    Toast.makeText(BindingActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(BindingActivity.this, "");
            }
        }));
    }
    /**
     * Asks the server to delete one device by id. The caller has already removed the row, and
     * neither callback puts it back.
     */
    private void postDelete(String id) {
        List<RequestParams> list=new ArrayList<RequestParams>();
        list.add(new RequestParams("",id));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidHealthReportController/deleteBluetooth.do", list
                , new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                Log.e("result",""+t);
                JSONObject all = JSON.parseObject(t.toString());
                String success = all.getString("success");
                if ("true".equals(success)) {
                    Toast.makeText(BindingActivity.this, "已删除该蓝牙设备", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindingActivity.this, all.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (obj != null) {
                    Toast.makeText(BindingActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(BindingActivity.this, "");
            }
        }));
    }
    /**
     * List adapter over the activity's device list. The constructor replaces the field's initial
     * empty list with the shared one, so changes made by the activity show up here.
     */
    private class BindingAdapter extends BaseAdapter {
        private List<BlueToothEntity> BlueToothEntitylist=new ArrayList<>();
        private Context mContext;

        public BindingAdapter(Context context, List<BlueToothEntity> mBlueToothEntitylist) {
            mContext = context;
            BlueToothEntitylist=mBlueToothEntitylist;
        }

        @Override
        public int getCount() {
            return BlueToothEntitylist.size();
        }

        @Override
        public Object getItem(int position) {
            return BlueToothEntitylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id is not stable once rows are removed.
            return position;
        }

        /**
         * Reuses row views through a ViewHolder stored as the view's tag, and sets a new remove
         * listener on every bind so a recycled row acts on the entity it currently shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            //是否初始化过
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.binding_blue_tooth, null);
                holder = new ViewHolder();

                holder.tv_equip = convertView.findViewById(R.id.tv_equip);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.srv = convertView.findViewById(R.id.srv);
                holder.remove = convertView.findViewById(R.id.tv_remove);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final BlueToothEntity mUserBingdingEntity = BlueToothEntitylist.get(position);
            holder.tv_equip.setText(mUserBingdingEntity.getBluetoothname());
            holder.tv_time.setText(mUserBingdingEntity.getCreatedate());
            final ViewHolder finalHolder = holder;
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slide-out is closed, the entity removed from the shared list, the server
                    // delete started, and the list refreshed, all before any server reply.
                    finalHolder.srv.dismissRemoveView();
                    BlueToothEntitylist.remove(mUserBingdingEntity);
                    postDelete(mUserBingdingEntity.getId());
                    mAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            SlidingRemoveView srv;
            private TextView tv_equip;
            private TextView remove;
            private TextView tv_time;
        }
    }
}
