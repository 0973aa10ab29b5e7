/*
 * A map fragment that shows the user's latest heart rate, blood pressure, sleep quality, steps,
 * mileage and calories, and draws the bracelet's track with start and end markers. onCreateView
 * inflates the layout once, binds the views and starts the first request through initview and
 * initData, then sets up the map and its location layer. onResume sends the request again, so on
 * first display two requests go out. Each reply fills the text views and refills the shared coords
 * list, which setUpMap and showListLat then turn into a polyline. Location runs through the
 * LocationSource pair activate and deactivate: activate creates a client that reports every 2000
 * ms, and onLocationChanged centres the camera on the first successful fix.
 */
package com.alnonix.zfyl.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.ExampleActivity;
import com.alnonix.zfyl.activity.MinuteChartActivity;
import com.alnonix.zfyl.activity.OneKeyCheckActivity;
import com.alnonix.zfyl.entity.ActualSeeEntitiy;
import com.alnonix.zfyl.entity.CllEntity;
import com.alnonix.zfyl.utils.AMapUtil;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.MapContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 实时查看fragment
 */

public class ActualSeeFragment extends SupportMapFragment implements LocationSource, AMapLocationListener, View.OnClickListener {

    /**
     * The MapView's lifecycle is passed on by hand in onCreateView, onPause, onResume,
     * onSaveInstanceState and onDestroyView.
     */
    private MapView mMapView;
    /**
     * Null until initMap runs, and set back to null in onDestroyView so that a re-created view
     * fetches its map again.
     */
    private AMap mAmap;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged forwards fixes through it to
     * the map's location layer.
     */
    private LocationSource.OnLocationChangedListener mLocationChangeListener = null;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation mMyLocationPoint;
    private TextView tv_blood_value;
    private TextView tv_sleep_value;
    private TextView tv_step;
    private TextView tv_calorie;
    private TextView tv_heart_every;
    private TextView tv_heart_time;
    private TextView tv_blood_value_time;
    private TextView tv_routing;
    /**
     * Cached root view: onCreateView inflates only while this is null, and onDestroyView clears
     * it.
     */
    View view;
    private ScrollView scrollview;
    /**
     * Rebuilt from coords on every setUpMap call.
     */
    private List<LatLng> list;
    /**
     * Reset to 0 before each summing loop in initData, so repeated loads don't add onto earlier
     * totals.
     */
    private int stepTotal = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.actual_see, container, false);
            mMapView = (MapView) view.findViewById(R.id.map);
            // The MapView must receive onCreate with the saved state before its map is used.
            mMapView.onCreate(savedInstanceState);
            initview(savedInstanceState, view);
            initMap();
        }

        return view;
    }

    private void initMap() {
        // Runs once per view lifetime: mAmap is non-null until onDestroyView clears it.
        if (mAmap == null) {
            mAmap = mMapView.getMap();
            // Setting this fragment as the location source and turning on the location layer is
            // what leads the map to call activate, which creates the location client.
            initMyLocation();
        }
    }

    private void setUpMap() {
        // setUpMap is called only from initData after at least one location entry was added, so
        // coords holds at least one latitude/longitude pair when the indices below are read.
        list = showListLat();
        mAmap.clear(true); // the track of the last load goes, the own position stays
        mAmap.setMapTextZIndex(2);
        mAmap.addPolyline((new PolylineOptions()).addAll(list).width(10.0F).setDottedLine(true).geodesic(true).color(Color.argb(255, 255, 20, 147)));
        // 设置起点图标
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(coords.get(0)), Double.parseDouble(coords.get(1)));
        Log.e("经纬度", "----lat" + coords.get(0) + "----lat" + coords.get(1));
        mAmap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(latLonPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        // 设置终点图标
        int sizee = coords.size();
        // The end marker uses the last pair: with three points coords has 6 entries, so indices 4
        // and 5. With one point, the start and end markers share a position.
        LatLonPoint latLonPointEnd = new LatLonPoint(Double.parseDouble(coords.get(sizee - 2)), Double.parseDouble(coords.get(sizee - 1)));
        Log.e("经纬度", "----起点lat" + coords.get(sizee - 2) + "----终点lat" + coords.get(sizee - 1));
        mAmap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(latLonPointEnd))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getActivity());
        // The listener is this fragment, so each fix arrives in onLocationChanged.
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //false表示连续定位，true表示单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * 显示定位蓝点
     */
    private void initMyLocation() {
        //设置定位监听
        mAmap.setLocationSource(this);
        //设置为true表示显示定位按钮
        mAmap.getUiSettings().setMyLocationButtonEnabled(true);
        //开启定位图层
        mAmap.setMyLocationEnabled(true);
        //设置定位的类型为定位模式
        mAmap.setMyLocationType(1);
        //设置logo位置为左下
        mAmap.getUiSettings().setLogoPosition(0);
        // Stroke and fill are both fully transparent, so the accuracy circle around the location
        // dot is not drawn.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // 只显示定位蓝点，不移动视角
        myLocationStyle.myLocationType(0);
        mAmap.setMyLocationStyle(myLocationStyle);
        // Zoom 13 is also used by onResume and by the first location fix, so the view keeps one
        // zoom level.
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(13));

    }

    private void initview(Bundle savedInstanceState, View view) {
        scrollview = view.findViewById(R.id.scrollview);
        MapContainer map_container = view.findViewById(R.id.map_container);
        map_container.setScrollView(scrollview);

        // All four tiles route to onClick, which tells them apart by view id.
        view.findViewById(R.id.rel_blood).setOnClickListener(this);
        view.findViewById(R.id.rel_heart).setOnClickListener(this);
        view.findViewById(R.id.rel_one_key).setOnClickListener(this);
        view.findViewById(R.id.rel_sleep).setOnClickListener(this);
        tv_routing = view.findViewById(R.id.tv_routing);
        tv_step = view.findViewById(R.id.tv_step);
        tv_calorie = view.findViewById(R.id.tv_calorie);
        tv_heart_every = view.findViewById(R.id.tv_heart_every);
        tv_heart_time = view.findViewById(R.id.tv_heart_time);
        tv_blood_value = view.findViewById(R.id.tv_blood_value);
        tv_blood_value_time = view.findViewById(R.id.tv_blood_value_time);
        tv_sleep_value = view.findViewById(R.id.tv_sleep_value);
        // Runs last because the request's callback writes into the text views bound above.
        initData();
    }

    /**
     * A flat list holding latitude then longitude for each location entry, so its size is always
     * even. initData clears and refills it, and showListLat and setUpMap read it.
     */
    private List<String> coords = new ArrayList<>();

    private void initData() {
        // If no id is stored, userId is an empty string and the request is still sent with it.
        SharedPreferences spPersonInfo = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        String userId = spPersonInfo.getString("id", "");
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("userId", userId));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/realtimeview.do", params, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("resultActualSeeFragment", result + "");
                // The reply is expected to hold a "success" text, a nested "map" object, and
                // inside that a "Realtimeview" JSON array held as a string.
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                // Compared as text, so a "true" value is read the same whether it arrives as a
                // JSON string or a JSON boolean.
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectMap = JSON.parseObject(map);
                    String Realtimeview = jsonObjectMap.getString("Realtimeview");
                    // Blank, "null" and "[null]" payloads are skipped, and the views keep their
                    // earlier text.
                    if (!TextUtils.isEmpty(Realtimeview) && !"[null]".equals(Realtimeview) && !"null".equals(Realtimeview)) {
                        List<ActualSeeEntitiy> mActualSeeEntitiylists = JSONArray.parseArray(Realtimeview, ActualSeeEntitiy.class);
                        // Only the first entry of the array is shown.
                        ActualSeeEntitiy mActualSeeEntitiy = mActualSeeEntitiylists.get(0);
                        String createDate = mActualSeeEntitiy.getCreateDate();//心率数据产生时间
                        String heartrate = mActualSeeEntitiy.getHeartrate();//心率
                        String bloodPressurecreateDate = mActualSeeEntitiy.getBloodPressurecreateDate();//血压数据产生时间
                        String highpressure = mActualSeeEntitiy.getHighpressure();//高压
                        String lowpressure = mActualSeeEntitiy.getLowpressure();//低压
                        String writhe = mActualSeeEntitiy.getWrithe();//辗转次数
                        String sleepQuality = mActualSeeEntitiy.getSleepQuality();//睡眠质量
                        // The value is parsed as a float before display, so "72" is shown as
                        // "72.0次/每分钟".
                        tv_heart_every.setText(Float.parseFloat(heartrate) + "次/每分钟");
                        tv_heart_time.setText(createDate);
                        // For example, "120" and "80" become "120/80 mmhg".
                        tv_blood_value.setText(highpressure + "/" + lowpressure + " mmhg");
                        tv_blood_value_time.setText(bloodPressurecreateDate);
                        tv_sleep_value.setText(sleepQuality);
                        String braceletLocations = mActualSeeEntitiy.getBraceletLocations();
                        // Mileage and calories come from the first location entry only, while
                        // steps are summed over all entries.
                        if (!TextUtils.isEmpty(braceletLocations)) {
                            List<CllEntity> mCllEntitylists = JSONArray.parseArray(braceletLocations, CllEntity.class);
                            if (mCllEntitylists.size() > 0) {
                                CllEntity mCllEntity = mCllEntitylists.get(0);
                                String mileage = mCllEntity.getMileage();//里程
                                String calorie = mCllEntity.getCalorie();//卡路里
                                tv_routing.setText(mileage + "km");
                                tv_calorie.setText(calorie + "cll");
                                stepTotal = 0;
                                // Cleared so that a reload draws only this reply's track, not one
                                // appended to the previous track.
                                coords.clear();
                                for (int index = 0; index < mCllEntitylists.size(); index++) {
                                    String step = mCllEntitylists.get(index).getThenumberofSteps();
                                    // An empty step value counts as 0: the values "100", "" and
                                    // "250" sum to 350.
                                    int stepInt = TextUtils.isEmpty(step) ? 0 : Integer.parseInt(step);
                                    stepTotal = stepTotal + stepInt;
                                    coords.add(mCllEntitylists.get(index).getLatitude());
                                    coords.add(mCllEntitylists.get(index).getLongitude());
                                }
                                // Must run after the loop, since setUpMap reads the coords that
                                // the loop just filled.
                                setUpMap();
                                tv_step.setText(String.format("%s步", String.valueOf(stepTotal)));
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                // When an error object is present, two toasts appear: the error text, then the
                // generic failure message.
                if (error != null) {
                    ToastUtil.toast(getActivity(), String.valueOf(error));
                }
                ToastUtil.toast(getActivity(), "失败！");
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * deactivate destroys the client and sets it to null, so the null check in onResume then skips
     * startLocation. A new client is made only when activate runs again.
     */
    @Override

    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        deactivate();

    }

    @Override
    public void onResume() {
        // Every resume sends the data request again, so the readings and the track are refreshed
        // each time the fragment returns.
        super.onResume();
        mMapView.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        //设置缩放级别
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(13));
        initData();

    }

    private List<LatLng> showListLat() {
        List<LatLng> points = new ArrayList();
        // Steps by two over the flat list: with coords holding "1.0", "2.0", "3.0" and "4.0", the
        // result is the points (1.0, 2.0) and (3.0, 4.0).
        for (int i = 0; i < coords.size(); i = i + 2) {
            points.add(new LatLng(Double.parseDouble(coords.get(i)), Double.parseDouble(coords.get(i + 1))));
        }
        return points;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    /**
     * Destroys the location client and the MapView, then clears view and mAmap so that the next
     * onCreateView inflates and wires everything again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLocationClient is not set to null here; only deactivate does that.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
        view = null;
        mAmap = null;
    }

    /**
     * Called by the map when the location layer goes away, and directly by onPause. It stops the
     * client, destroys it, and drops the reference.
     */
    @Override
    public void deactivate() {
        mLocationChangeListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored before the client starts, so the first fix has somewhere to be
        // forwarded.
        mLocationChangeListener = listener;
        // A client is created only if none exists, so repeated activation does not start a second
        // one.
        if (mLocationClient == null) {
            initLocation();
        }
    }

    /**
     * Starts false and becomes true at the first successful fix; nothing in this class resets it,
     * and as a fragment field it outlives view re-creation.
     */
    private Boolean isFirstEnterDw = false;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                if (!isFirstEnterDw) {
                    // Centres the camera on the first fix at zoom 13.
                    mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom((new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())), 13));
                    isFirstEnterDw = true;//把操作等状态表示，之后就不会在定位了

                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果

                    amapLocation.getCountry();//国家
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getRoad();//街道信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                    mMyLocationPoint = amapLocation;
                    // Only the first successful fix reaches the listener, because later fixes fail
                    // the flag check above, so the location dot stays at that first position.
                    mLocationChangeListener.onLocationChanged(mMyLocationPoint);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile reads the "isBinding" flag, which defaults to false, before opening a screen;
        // without it a toast appears instead.
        switch (v.getId()) {
            case R.id.rel_heart:
                Boolean isBinding = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getBoolean("isBinding", false);
                if (isBinding) {
                    Intent intent = new Intent(getActivity(), ExampleActivity.class);
                    // The heart tile and the blood tile open the same activity and differ only in
                    // the "type" extra, 0 here and 1 for blood.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "未绑定产品", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rel_blood:
                Boolean isBinding1 = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getBoolean("isBinding", false);
                if (isBinding1) {
                    Intent intent = new Intent(getActivity(), ExampleActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "未绑定产品", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rel_sleep:
                Boolean isBinding2 = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getBoolean("isBinding", false);
                if (isBinding2) {
                    // The sleep tile opens its chart screen without any extras.
                    Intent intent = new Intent(getActivity(), MinuteChartActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "未绑定产品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rel_one_key:
                Boolean isBinding3 = getActivity().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getBoolean("isBinding", false);
                if (isBinding3) {
                    Intent intent = new Intent(getActivity(), OneKeyCheckActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "未绑定产品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
