/*
 * Runs the user's main screen: a left drawer of account and device actions beside a four-page
 * ViewPager whose bottom tabs and top-right icon change together. onCreate starts and binds
 * DownloadService, asks for storage write permission, wires the drawer, asks the server whether a
 * newer app version exists, and then builds the views and pages. State is shared through the
 * "USERINFO" SharedPreferences: username, score, avatar URL, binding id and the isBinding flag,
 * which most drawer actions reread at click time before allowing anything. The int field type ties
 * the shown page to what the top-right icon does, and chosen dates are passed on through
 * MyListenerManager by sendtime.
 */
package com.alnonix.zfyl.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.alnonix.zfyl.fragment.ActualSeeFragment;
import com.alnonix.zfyl.fragment.DoctorOnlineFragment;
import com.alnonix.zfyl.fragment.HealthyFragment;
import com.alnonix.zfyl.fragment.HomeFragment;
import com.alnonix.zfyl.listener.MyListener;
import com.alnonix.zfyl.listener.MyListenerManager;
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
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Acts as the single click listener for the drawer items, tabs and top-right icon, and is
 * registered with MyListenerManager as a MyListener in onCreate.
 */
public class UserActivity extends FragmentActivity implements View.OnClickListener, MyListener {


    ImageView bt1;
    ImageView bt2;
    /**
     * Assigned in init(); onClick and onKeyDown both use it, so init must run before any click or
     * key event is handled.
     */
    DrawerLayout drawerLayout;
    /**
     * Refetched on every drawer slide as the drawer layout's first child; it is the view whose
     * left edge follows the drawer.
     */
    LinearLayout contentView;
    private TextView tv_version_code;
    /**
     * APK download URL from the version check; it stays null until the server answers "Yes", and
     * the upgrade dialog's OK button hands it to the download binder.
     */
    private String address;
    private String nickname;
    private String score;

    private TextView tv_nick_name;
    private TextView tv_level;
    private LinearLayout lin_main_home, lin_helthy_report, lin_see_online, lin_doctor;
    private TextView tv_main_home, tv_helthy_report, tv_see_online, tv_doctor;
    private ImageView iv_main_home, iv_helthy_report, iv_see_online, iv_doctor;
    private FragmentPagerAdapter adapter;
    private List<Fragment> list;
    private CustomViewPager myViewPager;
    private RelativeLayout rel_top;
    private CircleImageView civ_avatar;
    private ImageView iv_right_icon;
    private TextView tv_bingding;
    /**
     * Matches the shown page plus one (page 0 is type 1, page 3 is type 4) and picks what a tap on
     * iv_right_icon does in onClick; it starts at 1 because the pager starts on page 0.
     */
    private int type = 1;
    private String userImgUrl;
    /**
     * The default text also serves as a "no newer version" marker: initVersion resets it to this
     * text, and the lin_check handler offers an upgrade only when the value differs from both this
     * marker and versionId.
     */
    private String newVersionCode = "newVersionCode";
    /**
     * Local app version from AppUtils, sent to the server by initVersion and compared with
     * newVersionCode on lin_check.
     */
    private String versionId;
    /**
     * Request code used when the binding screen is opened for a result.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Date string that is sent through sendtime: today in yyyy-MM-dd at startup, then the day
     * picked in the calendar dialog.
     */
    private String timeStrs;
    private long currentTime;
    /**
     * Null until onServiceConnected runs, so the upgrade dialog checks it before starting a
     * download.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Only stores the binder on connect; a disconnect leaves the old binder in place.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if DownloadService returns its DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) service;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Read once when the activity is built; indexes 0, 1 and 2 are used as year, month and day in
     * showTimeSelector, so the calendar keeps opening on that day for the life of the activity.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * Update log text from the server, shown in the upgrade dialog.
     */
    private String versiondescribe;
    /**
     * Holds the server's update flag, or "No" after any answer other than "Yes".
     */
    private String update;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first back
     * press always show the hint, because the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;

    /**
     * Set in onCreate before anything else needs it; sendtime passes it to MyListenerManager.
     */
    public static Context context;

    /**
     * The order of steps matters: context is set before the listener is registered and before
     * initView calls sendtime, and init runs before initView so the drawer exists when clicks
     * arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        context = UserActivity.this;
        MyListenerManager.getInstance(context).RegisterListener(this);
        Intent intentsrevice = new Intent(this, DownloadService.class);
        // startService keeps the service running on its own, so the unbindService call in
        // onDestroy does not by itself stop it.
        startService(intentsrevice); // 启动服务
        bindService(intentsrevice, connection, BIND_AUTO_CREATE); // 绑定服务

        // Asks for write access only when it is not granted yet; the result arrives in
        // onRequestPermissionsResult under request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        init();
        versionId = AppUtils.getLocalVersion(UserActivity.this);
        // The version check is asynchronous; its callback writes into tv_version_code, which
        // initView looks up.
        initVersion(versionId);
        initView();
    }

    /**
     * Handles only request code 1: a denial shows a toast and closes the activity, while an empty
     * result array, as on an interrupted request, changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
        }
    }

    /*检测版本升级*/
    private void initVersion(String Vid) {
        // Sends the local version as the versionId query parameter; on success the server's
        // "update" field decides whether the URL, new version and log are stored and the new
        // version is shown in red, or the fields are reset and the local version is shown.
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("versionId", Vid));
        OkHttpUtil.get("http://203.0.113.10:8080/xjpp_war/androidFeedbackController/versionUpdate.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                update = jsonObject.getString("update");
                // The match is exact and case-sensitive, so a missing field or any other text
                // takes the no-update branch.
                if ("Yes".equals(update)) {
                    address = jsonObject.getString("apk_file_url");
                    newVersionCode = jsonObject.getString("new_version");
                    versiondescribe = jsonObject.getString("update_log");
                    tv_version_code.setText(newVersionCode);
                    tv_version_code.setTextColor(getResources().getColor(R.color.red_btn_normal));
                } else {
                    // Resetting newVersionCode to its marker text is what makes the lin_check
                    // handler report that the app is already current.
                    update = "No";
                    newVersionCode = "newVersionCode";
                    tv_version_code.setText(Vid);
                }
            }

            @Override
            public void onFailure(Object error) {
                // A non-null error is shown as text first, and a second fixed toast follows in
                // every failure case.
                if (error != null) {
                    Toast.makeText(UserActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserActivity.this, "32");
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the drawer's binding label and avatar when a launched screen returns result code
     * 10 or 11, whatever the request code; other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            fresh();
        }
        if (resultCode == 11) {
            fresh();
        }
    }

    /**
     * Formats epoch milliseconds as year, month and day with zero padding, so month 3 and day 5
     * come out as 03 and 05.
     */
    private static String timeToString_YMD(long time) {
        return timeToString(time, "yyyy-MM-dd");
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone.
     */
    private static String timeToString(long t, String format) {
        return new SimpleDateFormat(format).format(t);
    }

    /**
     * Looks up the views, fills the drawer from saved user info, sets up the four pages and sets
     * every listener; it also sends today's date once before any page is chosen.
     */
    private void initView() {
        currentTime = System.currentTimeMillis();
        // Today's date in yyyy-MM-dd form is the first value passed on through sendtime, before
        // the user picks any day.
        timeStrs = timeToString_YMD(currentTime);
        sendtime(timeStrs);

        // Marks the saved role as "user" in the separate "ROLE" preferences each time the screen
        // is built.
        SharedPreferences.Editor editor = getSharedPreferences("ROLE", MODE_PRIVATE).edit();
        editor.putString("role", "user");
        editor.apply();
        // Final so that the binding click handler below can read it later.
        final SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
        //获取姓名
        nickname = sharedPreferences.getString("username", "");
        //获取称号  积分
        score = sharedPreferences.getString("score", "");
        //获取绑定状态
        Boolean isBindings = sharedPreferences.getBoolean("isBinding", false);

        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_nick_name.setText(nickname);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_level.setText(score);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        lin_main_home = (LinearLayout) findViewById(R.id.lin_main_home);
        lin_helthy_report = (LinearLayout) findViewById(R.id.lin_helthy_report);
        lin_see_online = (LinearLayout) findViewById(R.id.lin_see_online);
        lin_doctor = (LinearLayout) findViewById(R.id.lin_doctor);

        tv_main_home = (TextView) findViewById(R.id.tv_main_home);
        tv_helthy_report = (TextView) findViewById(R.id.tv_helthy_report);
        tv_see_online = (TextView) findViewById(R.id.tv_see_online);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);

        iv_main_home = (ImageView) findViewById(R.id.iv_main_home);
        iv_helthy_report = (ImageView) findViewById(R.id.iv_helthy_report);
        iv_see_online = (ImageView) findViewById(R.id.iv_see_online);
        iv_doctor = (ImageView) findViewById(R.id.iv_doctor);

        myViewPager = (CustomViewPager) findViewById(R.id.myViewPager);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        civ_avatar = (CircleImageView) findViewById(R.id.civ_avatar);
        tv_bingding = (TextView) findViewById(R.id.tv_bingding);
        findViewById(R.id.bottom_view).setOnClickListener(this);
        // Must come after tv_bingding and civ_avatar are looked up, because fresh writes to both.
        fresh();

        lin_main_home.setOnClickListener(this);
        lin_helthy_report.setOnClickListener(this);
        lin_see_online.setOnClickListener(this);
        lin_doctor.setOnClickListener(this);
        rel_top.setOnClickListener(this);
        findViewById(R.id.lin_quit).setOnClickListener(this);
        // Rereads isBinding at click time rather than using the value read above, so an unbind
        // done since startup is seen.
        findViewById(R.id.lin_bingding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isBindings = sharedPreferences.getBoolean("isBinding", false);
                if (isBindings) {
                    //如果已经绑定,显示解绑对话框
                    showUnbindDialog();

                } else {
                    //未绑定进入绑定页面
                    Intent intent_binding = new Intent(UserActivity.this, BindingActivity.class);
                    // Opened with REQUEST_CODE so that a returned result code 10 or 11 can refresh
                    // the label in onActivityResult.
                    startActivityForResult(intent_binding, REQUEST_CODE);
                }

            }
        });

        findViewById(R.id.lin_nfc).setOnClickListener(this);
        findViewById(R.id.lin_update).setOnClickListener(this);
        findViewById(R.id.lin_whitelist).setOnClickListener(this);
        findViewById(R.id.lin_check).setOnClickListener(this);
        findViewById(R.id.lin_help).setOnClickListener(this);
        findViewById(R.id.lin_set).setOnClickListener(this);
        findViewById(R.id.lin_pay).setOnClickListener(this);
        findViewById(R.id.lin_kxt).setOnClickListener(this);

        // Keeps the tabs and type in step when the page changes by any means other than a tab tap.
        myViewPager.setOnPageChangeListener(new MyPagerChangeListener());
        // The list order fixes the page indexes 0 to 3 that the tab handlers, onPageSelected and
        // type all rely on.
        list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new HealthyFragment());
        list.add(new ActualSeeFragment());
        list.add(new DoctorOnlineFragment());
        // Returns the same fragment instances from the list instead of creating new ones for each
        // request.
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
        // With four pages, a limit of 4 covers every other page from any position, so no fragment
        // is torn down while the user switches tabs.
        myViewPager.setOffscreenPageLimit(4);
        myViewPager.setAdapter(adapter);
        myViewPager.setScanScroll(false);
        // The starting colour, icon and type = 1 set here match page 0, since this call may not
        // fire onPageSelected.
        myViewPager.setCurrentItem(0);
        tv_main_home.setTextColor(getResources().getColor(R.color.main_theme_color));
        iv_right_icon.setImageResource(R.drawable.seach);
        iv_right_icon.setOnClickListener(this);
    }

    /**
     * show() is called before setContentView so the dialog's window exists, and the two buttons
     * are then looked up in that window; yes runs the unbind request and dismisses, no only
     * dismisses.
     */
    private void showUnbindDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(UserActivity.this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.unbingding_dialog);
        final TextView tv_yes = (TextView) alertDialog.getWindow().findViewById(R.id.tv_yes);
        final TextView tv_no = (TextView) alertDialog.getWindow().findViewById(R.id.tv_no);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑设备
                unbingding();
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
     * Passes the date string to MyListenerManager's sendBroadCast; this activity's own
     * notifyAllActivity ignores what it receives.
     */
    private void sendtime(String time) {
        MyListenerManager.getInstance(context)
                .sendBroadCast(time);
    }

    /**
     * 解绑设备
     */
    private void unbingding() {

        // Posts the saved BindingId as productNo together with the saved username; only a
        // "success" value of exactly "true" clears isBinding and refreshes the drawer, otherwise
        // the server's message is shown.
        final SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
        //获取姓名
        nickname = sharedPreferences.getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("productNo", sharedPreferences.getString("BindingId", "")));
        paramsList.add(new RequestParams("username", nickname));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andrioRegisterController/noBind.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", "" + result);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                if ("true".equals(success)) {
                    // The preference write, toast and view refresh run on the UI thread because
                    // fresh changes views.
                    UserActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SharedPreferences.Editor editor = getSharedPreferences("USERINFO", MODE_PRIVATE).edit();
                            editor.putBoolean("isBinding", false);
                            editor.apply();
                            Toast.makeText(UserActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            fresh();
                        }
                    });

                } else {
                    // Shows the server's "message" field when success is anything other than
                    // "true", including when it is missing.
                    Toast.makeText(UserActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(UserActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserActivity.this, "失败！");
            }
        }));
    }
    /*刷新绑定状态*/
    private void fresh() {
        // Reloads the avatar URL and binding state from preferences and updates the binding label
        // and avatar; called from initView, after an unbind and when a launched screen returns 10
        // or 11.
        SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
        //头像set
        userImgUrl = sharedPreferences.getString("userImgUrl", "123");
        // A missing key gives the non-empty default "123", so the isEmpty check below skips
        // loading only when an empty string was saved.
        Log.e("userImgUrl1234", userImgUrl);
        //获取绑定状态

        Boolean isBinding = sharedPreferences.getBoolean("isBinding", false);
        // A bound device shows its saved BindingId in the unbind label; otherwise the label offers
        // binding.
        if (isBinding) {
            tv_bingding.setText("解绑设备(" + sharedPreferences.getString("BindingId", "") + ")");
        } else {
            tv_bingding.setText("绑定设备");
        }
        if (!TextUtils.isEmpty(userImgUrl)) {
            Glide.with(this).load(userImgUrl).into(civ_avatar);
        }

    }

    /**
     * Finds the drawer, makes bt1 open it, and makes the main content follow the drawer while it
     * slides.
     */
    private void init() {
        drawerLayout = (DrawerLayout) findViewById(R.id.mdrawerLayout);

        findViewById(R.id.bt1).setOnClickListener(this);

        //侧边栏滑动时，主内容区随之平移
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Moves the content's left edge by the drawer width times the slide offset; for a
            // drawer 300 px wide at offset 0.5 the edge moves to 150 px, and at offset 0 it
            // returns to 0.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                //获取侧边栏的宽度
                int drawerViewWidth = drawerView.getMeasuredWidth();

                //重新设置主内容区的左边距
                int marginLeft = (int) (drawerViewWidth * slideOffset);
                // Assumes the drawer layout's first child is the LinearLayout holding the main
                // content.
                contentView = (LinearLayout) drawerLayout.getChildAt(0);
                // setLeft moves the left edge without a new layout pass, so the shift follows the
                // slide frame by frame.
                contentView.setLeft(marginLeft);
            }
        });


    }

    /**
     * Sends each click by view id; tab items restyle the bottom bar and switch pages, and drawer
     * items either open screens or first check the saved binding state.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.bt1:
                // Opens the drawer from the left edge; the back key in onKeyDown closes it again.
                drawerLayout.openDrawer(Gravity.LEFT);  //开启
                break;
            case R.id.iv_right_icon://点击搜索
                // Types 1 and 3 open the same web page search, type 2 opens the date picker and
                // type 4 opens MessageActivity; any other value does nothing.
                switch (type) {
                    case 1:
                        Intent intent5 = new Intent(UserActivity.this, WebViewActivity.class);
                        intent5.putExtra("url", "http://drugs.dxy.cn/index.htm");
                        intent5.putExtra("type", "1");
                        startActivity(intent5);
                        break;
                    case 2://时间选择器
                        showTimeSelector();
                        break;
                    case 3:
                        //搜索
                        Intent intent7 = new Intent(UserActivity.this, WebViewActivity.class);
                        intent7.putExtra("url", "http://drugs.dxy.cn/index.htm");
                        intent7.putExtra("type", "1");
                        startActivity(intent7);
                        break;
                    case 4:
                        Intent intent4 = new Intent(getApplicationContext(), MessageActivity.class);
                        intent4.putExtra("type", "1");
                        startActivity(intent4);
                        break;
                }
                break;
            case R.id.rel_top:
                //点击头部 用户的信息
                Intent intent = new Intent(UserActivity.this, UserCenterActivity.class);
                // Opened with request code 1; drawer is closed so it is shut when the user comes
                // back.
                startActivityForResult(intent, 1);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.lin_check://版本检测
                //获取绑定状态
                Boolean isBindingss = getSharedPreferences("USERINFO", MODE_PRIVATE).getBoolean("isBinding", false);
                // Version checking is offered only with a bound device; otherwise a toast explains
                // that no product is bound.
                if (isBindingss) {
                    //已经绑定
                    Log.e("版本：", "newVersionCode:" + newVersionCode + ".........versionId:" + versionId);
                    // Example: with local versionId "1.0" and a server answer of "Yes" with
                    // new_version "1.1", both tests pass and the upgrade dialog opens; after a
                    // "No" answer newVersionCode holds the marker text and the toast reports the
                    // app is current.
                    if (!newVersionCode.equals(versionId) && !"newVersionCode".equals(newVersionCode)) {
                        showDialogUpdata();
                    } else {
                        Toast.makeText(UserActivity.this, "当前已经是最新版本！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(UserActivity.this, "您尚未绑定产品", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.lin_help:
                //开始使用
                Intent intent_help = new Intent(UserActivity.this, HelpActivity.class);
                startActivity(intent_help);
                break;
            case R.id.lin_set:
                //设置
                SharedPreferences sharedPreferencess = getSharedPreferences("USERINFO", MODE_PRIVATE);
                //获取绑定状态

                Boolean isBindings = sharedPreferencess.getBoolean("isBinding", false);
                // The settings screen opens only when a device is bound.
                if (isBindings) {
                    //已经绑定 可以设置提醒
                    Intent intent_set = new Intent(UserActivity.this, UserSetingActivity.class);
                    startActivity(intent_set);
                } else {
                    //未绑定 不能操作
                    Toast.makeText(UserActivity.this, "未绑定产品", Toast.LENGTH_SHORT).show();
                }
                break;
            // Logging out only sets isLogin to false; the other saved user fields stay in place,
            // then the login screen opens and this activity finishes.
            case R.id.lin_quit://退出登录
                SharedPreferences.Editor editor = getSharedPreferences("USERINFO", MODE_PRIVATE).edit();
                editor.putBoolean("isLogin", false);
                editor.apply();
                Intent intents = new Intent(this, LoginActivity.class);
                startActivity(intents);
                finish();
                break;
            case R.id.lin_main_home:
                //home
                tv_main_home.setTextColor(getResources().getColor(R.color.main_theme_color));
                // Each tab case sets the chosen tab's text and icon to the active style and the
                // others to gray, moves the pager and sets type; a page change also fires
                // onPageSelected, which repeats this styling.
                tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                // Tabs 1 and 2 also set the icon for the top-right button: search on home, a date
                // icon on the health report.
                iv_main_home.setImageResource(R.drawable.home_blue);
                iv_helthy_report.setImageResource(R.drawable.list_gray);
                iv_see_online.setImageResource(R.drawable.see_gray);
                iv_doctor.setImageResource(R.drawable.doctor_gray);
                iv_right_icon.setImageResource(R.drawable.seach);

                // Page index 0 pairs with type 1; each later tab follows the same pattern of page
                // index plus one.
                myViewPager.setCurrentItem(0);
                type = 1;
                iv_right_icon.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_helthy_report:
                //healthy report
                tv_helthy_report.setTextColor(getResources().getColor(R.color.main_theme_color));
                tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                iv_main_home.setImageResource(R.drawable.home_gray);
                iv_helthy_report.setImageResource(R.drawable.list_blue);
                iv_see_online.setImageResource(R.drawable.see_gray);
                iv_doctor.setImageResource(R.drawable.doctor_gray);
                iv_right_icon.setImageResource(R.drawable.date);
                myViewPager.setCurrentItem(1);
                type = 2;
                break;
            case R.id.lin_see_online:
                // see online
                tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_see_online.setTextColor(getResources().getColor(R.color.main_theme_color));


                iv_main_home.setImageResource(R.drawable.home_gray);
                iv_helthy_report.setImageResource(R.drawable.list_gray);
                iv_see_online.setImageResource(R.drawable.see_blue);
                iv_doctor.setImageResource(R.drawable.doctor_gray);
                myViewPager.setCurrentItem(2);
                iv_right_icon.setVisibility(View.VISIBLE);
                type = 3;
                break;
            case R.id.lin_doctor:
                //doctor online
                tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_doctor.setTextColor(getResources().getColor(R.color.main_theme_color));
                tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                iv_main_home.setImageResource(R.drawable.home_gray);
                iv_helthy_report.setImageResource(R.drawable.list_gray);
                iv_see_online.setImageResource(R.drawable.see_gray);
                iv_doctor.setImageResource(R.drawable.doctor_blue);

                iv_right_icon.setImageResource(R.drawable.message);
                myViewPager.setCurrentItem(3);
                iv_right_icon.setVisibility(View.VISIBLE);
                type = 4;
                break;
            case R.id.lin_update://产品更新
                SharedPreferences sharedPreferen = getSharedPreferences("USERINFO", MODE_PRIVATE);
                //获取绑定状态
                Boolean isBindinged = sharedPreferen.getBoolean("isBinding", false);
                // The product update check runs only with a bound device.
                if (isBindinged) {
                    checkUpdate();
                } else {
                    Toast.makeText(this, "您尚未绑定产品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_whitelist://产品白名单
                SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
                //获取绑定状态

                Boolean isBinding = sharedPreferences.getBoolean("isBinding", false);
                // The white list screen opens only when a device is bound.
                if (isBinding) {
                    //已经绑定
                    Intent intent_white_list = new Intent(UserActivity.this, WhiteListActivity.class);
                    startActivity(intent_white_list);
                } else {
                    Toast.makeText(this, "未绑定产品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_pay://充值查询
                // Shows a toast only; no screen is opened.
                Toast.makeText(this, "测试期间，无须充值！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.lin_kxt://科学厅
                // Passes type as the int 1 rather than the string "1" used in the other launches,
                // so the receiver must read it as an int.
                Intent intent5 = new Intent(getApplicationContext(), ExampleActivity.class);
                intent5.putExtra("type", 1);
                startActivity(intent5);
                break;
        }
    }

    /*
    * 检测软件更新
    * */
    private void checkUpdate() {
        // Posts the saved username and compares the two version fields in the reply; any
        // difference in text opens the product update dialog, and equal values change nothing.
        String usernmae = getSharedPreferences("USERINFO", MODE_PRIVATE).getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("username", usernmae));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/andriodBannerList/versionSelect.do", paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String newVersionNnumber = jsonObject.getString("newVersionNnumber");
                String oldVersionNumber = jsonObject.getString("oldVersionNumber");
                if (!newVersionNnumber.equals(oldVersionNumber)) {
                    showDialogUpDateYj();
                }
            }

            @Override
            public void onFailure(Object error) {
                if (error != null) {
                    Toast.makeText(UserActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(UserActivity.this, "32");
            }
        }));
    }

    /**
     * Shows the product update notice; show() comes before setContentView so the window exists,
     * and both of its views only dismiss the dialog.
     */
    private void showDialogUpDateYj() {
        final AlertDialog alertDialog = new AlertDialog.Builder(UserActivity.this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.update_yj_dialog);

        // Despite its name this is the tv_sj view of the update layout.
        final TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sj);


        final TextView tv_sj_no = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sj_no);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tv_sj_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens a calendar dialog on cDate's month and preselects cDate's day; the arrows and swipes
     * change the month title, and picking a day of the shown month closes the dialog and sends
     * that date if it is not in the future.
     */
    private void showTimeSelector() {
        final MaterialDialog alertDialog = new MaterialDialog(UserActivity.this);
        View viewss = LayoutInflater.from(UserActivity.this).inflate(R.layout.layout_time_select, null);
        alertDialog.setView(viewss);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The calendar's range, disabled range, starting month and preselected day are set by the
        // chained calls below, and init() must end that chain for them to take effect.
        final CalendarView calendarViews = (CalendarView) viewss.findViewById(R.id.calendar);
        ImageView iv_lastMonth = (ImageView) viewss.findViewById(R.id.iv_lastMonth);
        ImageView iv_nextMonth = (ImageView) viewss.findViewById(R.id.iv_nextMonth);
        final TextView title = (TextView) viewss.findViewById(R.id.title);
        title.setText(cDate[0] + "年" + cDate[1] + "月");
        iv_lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarViews.lastMonth();
            }
        });
        iv_nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarViews.nextMonth();
            }
        });
        //选择一个日期
        calendarViews.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate("2016.10.10", "2028.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        // This unpadded form, such as month 3 written as "3", holds only until a day is picked,
        // when a zero-padded form replaces it.
        timeStrs = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
        // Keeps the title in step with the month shown while paging.
        calendarViews.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });

        //单选日期
        calendarViews.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Picks of days outside the shown month are ignored and leave the dialog open.
                if (date.getType() == 1) {//只有选择同月日历时，才显示
                    alertDialog.dismiss();
                    String timeMonth;
                    // Months 1 to 9 get a leading zero and 10 to 12 are used as they are, so 3
                    // becomes "03" and 11 stays "11", giving the yyyy-MM-dd form date2TimeStamp
                    // expects.
                    if ("1".equals(String.valueOf(date.getSolar()[1])) || "8".equals(String.valueOf(date.getSolar()[1])) || "2".equals(String.valueOf(date.getSolar()[1])) || "3".equals(String.valueOf(date.getSolar()[1])) || "4".equals(String.valueOf(date.getSolar()[1])) || "5".equals(String.valueOf(date.getSolar()[1])) || "6".equals(String.valueOf(date.getSolar()[1])) || "7".equals(String.valueOf(date.getSolar()[1])) || "9".equals(String.valueOf(date.getSolar()[1]))) {
                        timeMonth = "0" + String.valueOf(date.getSolar()[1]);
                    } else {
                        timeMonth = String.valueOf(date.getSolar()[1]);
                    }

                    String timeDay;
                    // Days follow the same rule: 1 to 9 are padded, so day 5 becomes "05" and day
                    // 25 stays "25".
                    if ("1".equals(String.valueOf(date.getSolar()[2])) || "8".equals(String.valueOf(date.getSolar()[2])) || "2".equals(String.valueOf(date.getSolar()[2])) || "3".equals(String.valueOf(date.getSolar()[2])) || "4".equals(String.valueOf(date.getSolar()[2])) || "5".equals(String.valueOf(date.getSolar()[2])) || "6".equals(String.valueOf(date.getSolar()[2])) || "7".equals(String.valueOf(date.getSolar()[2])) || "9".equals(String.valueOf(date.getSolar()[2]))) {
                        timeDay = "0" + String.valueOf(date.getSolar()[2]);
                    } else {
                        timeDay = String.valueOf(date.getSolar()[2]);
                    }
                    timeStrs = date.getSolar()[0] + "-" + timeMonth + "-" + timeDay;
                    // Parsing gives midnight of the picked day, so today itself is always before
                    // the current time and is accepted, while any later day is rejected with a
                    // toast.
                    long time = date2TimeStamp(timeStrs);
                    if (time > System.currentTimeMillis()) {
                        Toast.makeText(UserActivity.this, "选择的日期不能大于今日", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only past days and today are passed on through MyListenerManager; the
                        // dialog is already closed either way.
                        sendtime(timeStrs);
                    }

                }
            }

        });
    }

    /**
     * Parses a yyyy-MM-dd string as midnight in the default time zone and returns epoch
     * milliseconds; on a parse failure it prints the stack trace and returns 0, which callers
     * comparing with the current time treat as a past date.
     */
    public static Long date2TimeStamp(String date_str) {
        Long l = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            l = sdf.parse(date_str).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /***
     * 创建检测更新的dialog
     */
    private void showDialogUpdata() {
        // Shows the app upgrade dialog with the new version number and update log taken from
        // initVersion's reply; OK starts the download and the close icon only dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.update_app_dialog);

        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        // newVersionCode is shown as it was last set by initVersion.
        tv_title.setText("是否升级到" + newVersionCode + "版本?");
        TextView tv_update_info = (TextView) alertDialog.getWindow().findViewById(R.id.tv_update_info);
        tv_update_info.setText(versiondescribe);

        Button btn_ok = (Button) alertDialog.getWindow().findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the service is not bound yet the tap does nothing and the dialog stays open;
                // once bound, the stored APK URL goes to the binder and the dialog closes.
                if (downloadBinder != null) {
                    String url = address;
                    downloadBinder.startDownload(url);
                    alertDialog.dismiss();
                }
            }
        });
        ImageView iv_close = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Required by MyListener; the content it receives is not used here.
     */
    @Override
    public void notifyAllActivity(String content) {

    }

    /**
     * Back first closes an open drawer; otherwise two back presses less than 2000 ms apart finish
     * the activity, so presses at t and t+1500 ms exit while presses at t and t+2500 ms show the
     * hint again. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) && KeyEvent.KEYCODE_BACK == keyCode) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return true;
        } else {
            if ((KeyEvent.KEYCODE_BACK == keyCode)) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {// 两次按键间隔超过2秒则提示
                    ToastUtil.toast(this, "再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unbinds before the activity is torn down so the connection is not left behind with a dead
     * activity.
     */
    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    //适配器的状态变化监听器
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Keeps the bottom tab styling, the top-right icon and type in step with the page the
         * pager settles on.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_main_home.setTextColor(getResources().getColor(R.color.main_theme_color));
                    tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                    iv_main_home.setImageResource(R.drawable.home_blue);
                    iv_helthy_report.setImageResource(R.drawable.list_gray);
                    iv_see_online.setImageResource(R.drawable.see_gray);
                    iv_doctor.setImageResource(R.drawable.doctor_gray);
                    iv_right_icon.setImageResource(R.drawable.seach);
                    // Sets the page that is already selected, so no new page change is requested
                    // here.
                    myViewPager.setCurrentItem(0);
                    iv_right_icon.setVisibility(View.VISIBLE);
                    type = 1;
                    break;
                case 1:
                    tv_helthy_report.setTextColor(getResources().getColor(R.color.main_theme_color));
                    tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                    iv_main_home.setImageResource(R.drawable.home_gray);
                    iv_helthy_report.setImageResource(R.drawable.list_blue);
                    iv_see_online.setImageResource(R.drawable.see_gray);
                    iv_doctor.setImageResource(R.drawable.doctor_gray);
                    iv_right_icon.setImageResource(R.drawable.date);
                    myViewPager.setCurrentItem(1);
                    type = 2;
                    break;
                case 2:
                    tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_doctor.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_see_online.setTextColor(getResources().getColor(R.color.main_theme_color));


                    iv_main_home.setImageResource(R.drawable.home_gray);
                    iv_helthy_report.setImageResource(R.drawable.list_gray);
                    iv_see_online.setImageResource(R.drawable.see_blue);
                    iv_doctor.setImageResource(R.drawable.doctor_gray);
                    // Unlike the tab click for this page, the icon is set back to search here.
                    iv_right_icon.setImageResource(R.drawable.seach);
                    myViewPager.setCurrentItem(2);
                    iv_right_icon.setVisibility(View.VISIBLE);
                    type = 3;
                    break;
                case 3:
                    tv_main_home.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_helthy_report.setTextColor(getResources().getColor(R.color.text_gray_color));
                    tv_doctor.setTextColor(getResources().getColor(R.color.main_theme_color));
                    tv_see_online.setTextColor(getResources().getColor(R.color.text_gray_color));

                    iv_main_home.setImageResource(R.drawable.home_gray);
                    iv_helthy_report.setImageResource(R.drawable.list_gray);
                    iv_see_online.setImageResource(R.drawable.see_gray);
                    iv_doctor.setImageResource(R.drawable.doctor_blue);

                    // On the last page the top-right icon becomes the message icon, matching type
                    // 4, which opens MessageActivity in onClick.
                    iv_right_icon.setImageResource(R.drawable.message);
                    myViewPager.setCurrentItem(3);
                    iv_right_icon.setVisibility(View.VISIBLE);
                    type = 4;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
