/*
 * Lets the user pick contacts from the device address book and returns them to the calling screen.
 * While the view is set up, syncContactMen reads every contact into mContractUserBeanList.
 * initListViewData then copies that list, in the same order, into row maps, and loadData wraps
 * those rows in a TxlAdpter. When the user taps the confirm text, onClick walks the adapter rows
 * and reads the check state the adapter keeps. It builds WhiteListBean objects for the checked
 * rows and returns them with result code 2 before finishing.
 */
package com.alnonix.zfyl.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.adpter.TxlAdpter;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.WhiteListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取通讯录
 */
public class TXLActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * One entry per contact row, in cursor order. An entry's index must match the adapter row
     * built from it, because the confirm handler checks the phone number by the same index j.
     */
    private List<WhiteListBean> mContractUserBeanList = new ArrayList<WhiteListBean>();
    /**
     * Rebuilt on each confirm tap and sent back to the caller as the "listdetail" extra.
     */
    private ArrayList<WhiteListBean> mContractUserSelectBeanList = new ArrayList<WhiteListBean>();
    private TxlAdpter mTxlAdpter;
    private ListView listview;
    /**
     * Row maps with "name", "phone" and "selected" keys, filled from mContractUserBeanList and
     * handed to TxlAdpter.
     */
    private ArrayList<HashMap<String, Object>> listData;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.contract_man);
        // initView has to run before initListViewData, because it calls syncContactMen and the
        // list rows are copied from the contacts that method loads.
        initView();
        listData = new ArrayList<HashMap<String, Object>>();
        initListViewData(listData);
        loadData();
    }

    private void initView() {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("通讯录列表");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        TextView tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_sort.setVisibility(View.VISIBLE);
        tv_sort.setText("确定");
        tv_sort.setOnClickListener(this);
        title_left.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        syncContactMen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_sort:
                // Cleared first so that repeated confirm taps don't pile up duplicate entries.
                mContractUserSelectBeanList.clear();
                //取得相应位置Item的选中状态
                HashMap<Integer, HashMap<String, Object>> state = mTxlAdpter.state;
                String options = "选中数据:";
                //将选中的数据显示出来
                for (int j = 0; j < mTxlAdpter.getCount(); j++) {
                    System.out.println("state.get(" + j + ")==" + state.get(j) + "");
                    //如果当前j位置的checkbox为选中
                    if (state.get(j) != null && mContractUserBeanList.get(j).getPatientPhoneNumber() != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) mTxlAdpter.getItem(j);
                        String username = map.get("name").toString();
                        String phone = map.get("phone").toString();
                        options += "\n" + phone + "." + username;
                        WhiteListBean mContract = new WhiteListBean();
                        mContract.setNamePhoneNumber(username);
                        mContract.setPatientPhoneNumber(phone);
                        // 存入已选择的数据
                        mContractUserSelectBeanList.add(mContract);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("qwe", "awew");
                intent.putExtra("listdetail", mContractUserSelectBeanList);
                // Result code 2, together with the selected contacts, goes back to the activity
                // that started this screen.
                setResult(2, intent);
                finish();
        }
    }

    // 获取所有通讯录
    private void syncContactMen() {
        mContractUserBeanList.clear();
        ContentResolver contentResolver = getContentResolver();
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        // Queries every contact row with all columns. Each row's _id and display_name are read
        // below.
        Cursor c = contentResolver.query(uri,
                null, //保存我们要返回值的列名
                null,//查询条件
                null, //查询参数
                null); //默认排序
        StringBuilder sb = new StringBuilder();

        while (c.moveToNext()) {

            WhiteListBean mContractUserBean = new WhiteListBean();
            //获取联系人的ID
            String contactId = c.getString(c.getColumnIndex("_id"));
            //获取联系人的名字
            String name = c.getString(c.getColumnIndex("display_name"));
            mContractUserBean.setNamePhoneNumber(name);
            //使用联系人ID查询电话号码
            Cursor phoneC = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            // Each phone row overwrites the previous one. A contact with three numbers keeps only
            // the third row's number, and a contact with no phone rows keeps a null number.
            while (phoneC.moveToNext()) {

                String phoneNumber = phoneC.getString(phoneC.getColumnIndex("data1"));
                mContractUserBean.setPatientPhoneNumber(phoneNumber);
            }
            // Every contact is added, whether or not a number was found, so indices stay aligned
            // with the cursor order.
            mContractUserBeanList.add(mContractUserBean);
            phoneC.close();
        }
        //别忘了关闭游标
        c.close();
    }

    /**
     * ListView中存入数据
     *
     * @param listData
     */
    private void initListViewData(ArrayList<HashMap<String, Object>> listData) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Builds one row per contact in the same order, so row j of the adapter corresponds to
        // mContractUserBeanList index j.
        for (int i = 0; i < mContractUserBeanList.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", mContractUserBeanList.get(i).getNamePhoneNumber()); //存放name的值
            map.put("phone", mContractUserBeanList.get(i).getPatientPhoneNumber());  //存放phone的值
            // Every row starts unchecked.
            map.put("selected", false);  //用于标记checkbox的选择与否。默认都为没被选择；
            listData.add(map);
        }
    }

    /**
     * 生成适配器
     */
    private void loadData() {
        // The adapter wraps the listData rows built above.
        mTxlAdpter = new TxlAdpter(TXLActivity.this, listData);
        listview.setAdapter(mTxlAdpter);
    }
}
