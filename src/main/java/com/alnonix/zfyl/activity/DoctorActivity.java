/*
 * Runs the doctor's main screen: a left drawer with profile, update check, settings, help and
 * logout entries, and a three-page pager driven by a bottom tab bar. onCreate wires the drawer,
 * binds DownloadService so a download binder can arrive, reads the local version and asks a server
 * whether a newer one exists, then builds the views and pager. The server reply fills the shared
 * fields newVersionCode, address and versiondescribe, which the check entry later reads to decide
 * between the upgrade dialog and an up-to-date toast. The field type records the selected page and
 * decides where the top-right icon leads.
 */
package com.alnonix.zfyl.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.fragment.BindingUserFragment;
import com.alnonix.zfyl.fragment.ConversationListFragment;
import com.alnonix.zfyl.fragment.DoctorHomeFragment;
import com.alnonix.zfyl.service.DownloadService;
import com.alnonix.zfyl.utils.AppUtils;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.CircleImageView;
import com.alnonix.zfyl.view.CustomViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also acts as the click listener for every tab, drawer entry and top icon,
 * dispatching on view id in onClick.
 */
public class DoctorActivity extends FragmentActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    LinearLayout contentView;
    ImageView bt1;
    ImageView bt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        // init runs first because it only needs the drawer; initView does the view lookups the
        // rest of the screen depends on.
        init();
        // BIND_AUTO_CREATE starts the service if needed; downloadBinder stays null until
        // onServiceConnected fires, and onDestroy undoes this binding.
        bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);
        versionId = AppUtils.getLocalVersion(DoctorActivity.this);
        initVersion(versionId);
        initView();
    }
    /**
     * Sends the local version as the "versionId" query parameter and, on success, parses the body
     * as JSON; when "update" equals "Yes" it stores the download URL, new version and log and
     * shows the new version in red, otherwise it resets to the sentinel and shows the local
     * version. For example a reply with update "Yes" and new_version "1.2" makes the label read
     * 1.2 in red and lets a later check open the dialog.
     */
    private void initVersion(String Vid) {
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("versionId",Vid));
        OkHttpUtil.get("http://203.0.113.10:8080/xjpp_war/androidFeedbackController/versionUpdate.do",paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                update = jsonObject.getString("update");
                // Putting the literal first means a reply with no "update" key (null) falls into
                // the else branch instead of throwing.
                if ("Yes".equals(update)){
                    address = jsonObject.getString("apk_file_url");
                    newVersionCode = jsonObject.getString("new_version");
                    versiondescribe = jsonObject.getString("update_log");
                    tv_version_code.setText(newVersionCode);
                    tv_version_code.setTextColor(getResources().getColor(R.color.red_btn_normal));
                }else {
                    // Resetting newVersionCode to its sentinel value is what makes the check entry
                    // report "already latest" for this reply.
                    update = "No";
                    newVersionCode = "newVersionCode";
                    tv_version_code.setText(Vid);
                }
            }
            @Override
            public void onFailure(Object error) {
                // The error is shown only when one was passed; the second toast appears in every
                // failure case.
                if (error!=null){
                    Toast.makeText(DoctorActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(DoctorActivity.this,"32");
            }
        }));
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private LinearLayout lin_doctor_home;
    private LinearLayout lin_binding_user;
    private LinearLayout lin_solution_online;

    private ImageView iv_doctor_home;
    private ImageView iv_binding_user;
    private ImageView iv_solution_online;
    private ImageView doctor_icon_right;
    private RelativeLayout rel_top;

    private TextView tv_version_code;

    private CustomViewPager myViewPager;
    private TextView tv_doctor_home;
    private TextView tv_binding_user;
    private TextView tv_solution_online;
    private List<Fragment> list;
    private FragmentPagerAdapter adapter;

    private CircleImageView civ_avatar;
    private String userImgUrl;
    private TextView tv_nick_name;
    /**
     * 1, 2 and 3 mark the home, binding-user and conversation pages, one more than their pager
     * index; only the top-right icon's click handler reads it.
     */
    private int type = 1;
    private void initView() {
        // Each time the views are built, the role "doctor" is written to the "ROLE" preferences.
        SharedPreferences.Editor editor = getSharedPreferences("ROLE", Context.MODE_PRIVATE).edit();
        editor.putString("role", "doctor");
        editor.apply();
        SharedPreferences preferencesy = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
        // Falls back to an empty nickname when no username is stored.
        String nickname = preferencesy.getString("username","");
        tv_nick_name = (TextView)findViewById(R.id.tv_nick_name);
        tv_nick_name.setText(nickname);
        lin_doctor_home = (LinearLayout)findViewById(R.id.lin_doctor_home);
        lin_binding_user = (LinearLayout)findViewById(R.id.lin_binding_user);
        lin_solution_online = (LinearLayout)findViewById(R.id.lin_solution_online);
        civ_avatar = (CircleImageView)findViewById(R.id.civ_avatar);

        tv_doctor_home = (TextView)findViewById(R.id.tv_doctor_home);
        tv_binding_user = (TextView)findViewById(R.id.tv_binding_user);
        tv_solution_online = (TextView)findViewById(R.id.tv_solution_online);

        tv_version_code = (TextView)findViewById(R.id.tv_version_code);
        // fresh must run after civ_avatar is looked up above, since it loads the stored avatar URL
        // into that view.
        fresh();
        iv_doctor_home = (ImageView)findViewById(R.id.iv_doctor_home);
        iv_binding_user = (ImageView)findViewById(R.id.iv_binding_user);
        iv_solution_online = (ImageView)findViewById(R.id.iv_solution_online);
        doctor_icon_right = (ImageView)findViewById(R.id.doctor_icon_right);

        myViewPager = (CustomViewPager) findViewById(R.id.myViewPager);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        lin_doctor_home.setOnClickListener(this);
        lin_binding_user.setOnClickListener(this);
        lin_solution_online.setOnClickListener(this);
        rel_top.setOnClickListener(this);
        findViewById(R.id.lin_quit).setOnClickListener(this);
        findViewById(R.id.lin_check).setOnClickListener(this);
        findViewById(R.id.lin_set).setOnClickListener(this);
        findViewById(R.id.lin_help).setOnClickListener(this);

        // Keeps the tab bar and type in step when the page changes by any means, mirroring the tab
        // clicks in onClick.
        myViewPager.setOnPageChangeListener(new MyPagerChangeListener());

        // The order of this list fixes the page indices: 0 home, 1 binding users, 2 conversations,
        // matching the tab click cases and type values.
        list = new ArrayList<Fragment>();
        list.add(new DoctorHomeFragment());
        list.add(new BindingUserFragment());
        list.add(new ConversationListFragment());


        // getItem returns the instances held in list, so each page index always maps to the same
        // fragment object.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        // With three pages, a limit of 3 keeps every page's fragment alive rather than recreating
        // them when the user switches tabs.
        myViewPager.setOffscreenPageLimit(3);
        myViewPager.setAdapter(adapter);
        myViewPager.setScanScroll(false);
        myViewPager.setCurrentItem(0);
        // Only the home label and the search icon are set for the starting page; the other tabs
        // keep whatever the layout gives them.
        tv_doctor_home.setTextColor(getResources().getColor(R.color.main_theme_color));
        doctor_icon_right.setImageResource(R.drawable.seach);
        findViewById(R.id.doctor_icon_right).setOnClickListener(this);
        findViewById(R.id.bottom_view).setOnClickListener(this);
    }

    /**
     * Each case highlights one tab's label and icon, greys the other two, picks the top-right icon
     * (search on home, message elsewhere) and sets type to the page index plus one.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_doctor_home.setTextColor(getResources().getColor(R.color.main_theme_color));
                    tv_binding_user.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_solution_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                    iv_doctor_home.setImageResource(R.drawable.home_blue);
                    iv_binding_user.setImageResource(R.drawable.user_gray);
                    iv_solution_online.setImageResource(R.drawable.answer_gray);
                    doctor_icon_right.setImageResource(R.drawable.seach);
                    myViewPager.setCurrentItem(0);
                    type = 1;
                    break;
                case 1:
                    tv_binding_user.setTextColor(getResources().getColor(R.color.main_theme_color));
                    tv_doctor_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_solution_online.setTextColor(getResources().getColor(R.color.text_gray_color));
                    iv_doctor_home.setImageResource(R.drawable.home_gray);
                    iv_binding_user.setImageResource(R.drawable.user_blue);
                    iv_solution_online.setImageResource(R.drawable.answer_gray);
                    doctor_icon_right.setImageResource(R.drawable.message);
                    myViewPager.setCurrentItem(1);
                    type = 2;
                    break;
                case 2:
                    tv_doctor_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_binding_user.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_solution_online.setTextColor(getResources().getColor(R.color.main_theme_color));
                    iv_doctor_home.setImageResource(R.drawable.home_gray);
                    iv_binding_user.setImageResource(R.drawable.user_gray);
                    iv_solution_online.setImageResource(R.drawable.answer_blue);
                    doctor_icon_right.setImageResource(R.drawable.message);
                    myViewPager.setCurrentItem(2);
                    type = 3;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Finds the drawer, makes bt1 open it, and moves the main content along with the drawer as it
     * slides.
     */
    private void init() {
        drawerLayout = (DrawerLayout) findViewById(R.id.mdrawerLayout);
        findViewById(R.id.bt1).setOnClickListener(this);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //右划滑动
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open), so a 600 px drawer at offset 0.5
                // gives a left edge of 300 px.
                int drawerViewWidth = drawerView.getMeasuredWidth();
                int marginLeft = (int) (drawerViewWidth * slideOffset);
                // Requires the drawer layout's first child to be a LinearLayout, or the cast
                // throws.
                contentView = (LinearLayout) drawerLayout.getChildAt(0);
                contentView.setLeft(marginLeft);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt1:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.doctor_icon_right:
                // type 2 or 3 opens MessageActivity with extra "2"; type 1 opens WebViewActivity
                // with a fixed page and extra "1". The values are exclusive, so at most one branch
                // starts an activity.
                if (type==2 || type==3){
                    Intent intent_message = new Intent(DoctorActivity.this,MessageActivity.class);
                    intent_message.putExtra("type","2");
                    startActivity(intent_message);
                }if(type==1){
                    Intent intent5 = new Intent(DoctorActivity.this, WebViewActivity.class);
                    intent5.putExtra("url","http://drugs.dxy.cn/index.htm");
                    intent5.putExtra("type","1");
                    startActivity(intent5);
                }
                break;
            case R.id.rel_top:
                Intent intent = new Intent(DoctorActivity.this, DoctorCenterActivity.class);
                // The profile screen is started for a result so that onActivityResult can reload
                // the avatar when it finishes.
                startActivityForResult(intent,REQUEST_CODE);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.lin_check:
                Log.e("版本：","newVersionCode:" + newVersionCode
                        + ".........versionId:" + versionId);
                // The dialog appears only when the server reported a different version. Example:
                // local "1.0", reply with update "Yes" and new_version "1.1" opens the dialog; a
                // "No" reply, a failed request or one not yet answered leaves the sentinel, so the
                // toast is shown.
                if (!newVersionCode.equals(versionId) && !"newVersionCode".equals(newVersionCode)) {
                    showDialogUpdata();
                } else {
                    Toast.makeText(DoctorActivity.this, "当前已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_help:
                Intent intent_help = new Intent(DoctorActivity.this, HelpActivity.class);
                startActivity(intent_help);
                break;
            case R.id.lin_set:
                Intent intent_set = new Intent(DoctorActivity.this, DoctorSetingActivity.class);
                startActivity(intent_set);
                break;
            case R.id.lin_quit:
                // Logging out clears the isLogin flag before opening the login screen and
                // finishing this activity, so it leaves the back stack.
                SharedPreferences.Editor editor = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLogin",false);
                editor.apply();
                Intent intents = new Intent(DoctorActivity.this,LoginActivity.class);
                startActivity(intents);
                finish();
                break;
            // The three tab cases below repeat the page listener's work for a direct tap;
            // setCurrentItem then also triggers that listener.
            case R.id.lin_doctor_home:
                tv_doctor_home.setTextColor(getResources().getColor(R.color.main_theme_color));

                tv_binding_user.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_solution_online.setTextColor(getResources().getColor(R.color.text_gray_color));
                iv_doctor_home.setImageResource(R.drawable.home_blue);
                iv_binding_user.setImageResource(R.drawable.user_gray);
                iv_solution_online.setImageResource(R.drawable.answer_gray);
                doctor_icon_right.setImageResource(R.drawable.seach);
                myViewPager.setCurrentItem(0);
                type = 1;

                break;
            case R.id.lin_binding_user:
                tv_binding_user.setTextColor(getResources().getColor(R.color.main_theme_color));
                tv_doctor_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_solution_online.setTextColor(getResources().getColor(R.color.text_gray_color));
                iv_doctor_home.setImageResource(R.drawable.home_gray);
                iv_binding_user.setImageResource(R.drawable.user_blue);
                iv_solution_online.setImageResource(R.drawable.answer_gray);
                doctor_icon_right.setImageResource(R.drawable.message);
                myViewPager.setCurrentItem(1);
                type = 2;
                break;
            case R.id.lin_solution_online:
                tv_doctor_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_binding_user.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_solution_online.setTextColor(getResources().getColor(R.color.main_theme_color));
                iv_doctor_home.setImageResource(R.drawable.home_gray);
                iv_binding_user.setImageResource(R.drawable.user_gray);
                iv_solution_online.setImageResource(R.drawable.answer_blue);
                doctor_icon_right.setImageResource(R.drawable.message);
                myViewPager.setCurrentItem(2);
                type = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long exitTime = 0;
    /**
     * Sentinel meaning no newer version is known; lin_check compares against this exact string.
     */
    private String newVersionCode = "newVersionCode";
    private String update;
    private String address;
    private String versionId;
    private String versiondescribe;
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Stores the service binder when the bind completes so the update dialog can start a download;
     * nothing is cleared on disconnect.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * show() is called before setContentView so the custom layout replaces the dialog's window
     * content, and its views are then found through the window. The title and body come from the
     * fields filled by initVersion.
     */
    private void showDialogUpdata() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.update_app_dialog);
        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText("是否升级到" + newVersionCode + "版本?");
        TextView tv_update_info = (TextView) alertDialog.getWindow().findViewById(R.id.tv_update_info);
        tv_update_info.setText(versiondescribe);
        Button btn_ok = (Button) alertDialog.getWindow().findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connected binder the click does nothing and the dialog stays open;
                // otherwise the download of address starts and the dialog closes.
                if (downloadBinder == null) {
                    return;
                }else {
                    downloadBinder.startDownload(address);
                    alertDialog.dismiss();
                }
        } });
        ImageView iv_close = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Back first closes an open drawer; otherwise two back presses within 2000 ms finish the
     * activity. Example: a press at t shows the toast, a second at t+1500 finishes, but one at
     * t+2500 shows the toast again and restarts the window. Back is always consumed; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) && KeyEvent.KEYCODE_BACK == keyCode) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if ((KeyEvent.KEYCODE_BACK == keyCode)) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.toast(DoctorActivity.this, "再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return true;
    }
    private static final int REQUEST_CODE = 0;
    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the activity is torn down.
        unbindService(connection);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 reloads the avatar; the request code is not checked.
        if (resultCode == 10){
            fresh();
        }
    }
    /**
     * Reads the stored avatar URL (empty when absent) and lets Glide load it into the round avatar
     * view.
     */
    private void fresh() {
        SharedPreferences preferences = getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
        userImgUrl = preferences.getString("userImgUrl","");
        Glide.with(this).load(userImgUrl).into(civ_avatar);
    }
}
