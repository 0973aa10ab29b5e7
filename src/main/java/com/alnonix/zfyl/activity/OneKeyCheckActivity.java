/*
 * Shows the latest one-key detection result, blood pressure and heart rate, for the username
 * stored in preferences. initView binds the views and then calls initData. initData posts the
 * username and, when the response carries a non-empty oneKeyDetection object, hides the two GIF
 * views, shows the readings and animates both gauges. A refused request shows the server's message
 * and a failed one shows a generic toast. Nothing is retried, so the GIFs stay as they are until
 * the screen is opened again.
 */
package com.alnonix.zfyl.activity;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.OneKeyCheckEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;
import com.alnonix.zfyl.view.SportsView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/*
 *一健测量
 *  username
 */
public class OneKeyCheckActivity extends BaseActivity {

    private GifImageView mGifImageView;
    private GifImageView mGifImageView1;
    private List<OneKeyCheckEntity> mOneKeyCheckEntityList = new ArrayList<>();
    private TextView tv_xueya;
    private TextView tv_number_bpm;
    private String highpressure;
    private String lowpressure;
    private String heartrates;
    private TextView tv_dw;
    private SportsView myView;
    private SportsView my_view1;
    /**
     * Animators for the two SportsView gauges, created anew by every successful response that
     * carries a detection.
     */
    ObjectAnimator objectAnimator;
    ObjectAnimator objectAnimator1;
    private TextView tv_bpm;
    private ImageView small_heat;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.one_key_check_activity);
        initView();
    }

    private void initView() {
        tv_dw = (TextView) findViewById(R.id.tv_dw);
        mGifImageView = (GifImageView) findViewById(R.id.mGifImageView);
        mGifImageView1 = (GifImageView) findViewById(R.id.mGifImageView1);
        small_heat = (ImageView) findViewById(R.id.small_heat);
        tv_bpm = (TextView) findViewById(R.id.tv_bpm);
        tv_xueya = (TextView) findViewById(R.id.tv_xueya);
        tv_number_bpm = (TextView) findViewById(R.id.tv_number_bpm);

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("一键检测");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myView = (SportsView) findViewById(R.id.my_view);
        my_view1 = (SportsView) findViewById(R.id.my_view1);
        // initData runs only after both gauges are bound, because its success callback animates
        // them.
        initData();

    }

    private void initData() {
        // The username falls back to an empty string when nothing is stored, and that value is
        // still posted.
        SharedPreferences userInfo = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String username = userInfo.getString("username", "");
        List<RequestParams> paramsList = new ArrayList<>();
        paramsList.add(new RequestParams("username", username));
        OkHttpUtil.post("http://203.0.113.10:8080/xjpp_war/androidPatientController/oneKeydetection.do",
                paramsList, new ResultCallback(new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Log.e("result", result + "");
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String success = jsonObject.getString("success");
                String message = jsonObject.getString("message");
                if ("true".equals(success)) {
                    String map = jsonObject.getString("map");
                    JSONObject jsonObjectmap = JSON.parseObject(map);
                    String oneKeyDetection = jsonObjectmap.getString("oneKeyDetection");
                    // When oneKeyDetection is empty, no view changes, so the GIFs remain and the
                    // readings stay hidden.
                    if (!TextUtils.isEmpty(oneKeyDetection)) {
                        JSONObject jsonObjectOneKeyDetection = JSON.parseObject(oneKeyDetection);
                        String highpressure = jsonObjectOneKeyDetection.getString("highpressure");
                        String lowpressure = jsonObjectOneKeyDetection.getString("lowpressure");
                        String heartrate = jsonObjectOneKeyDetection.getString("heartrate");
                        small_heat.setVisibility(View.VISIBLE);
                        tv_bpm.setVisibility(View.VISIBLE);
                        tv_number_bpm.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the GIFs' space in the layout, so the
                        // rest of the screen does not shift when the readings appear.
                        mGifImageView.setVisibility(View.INVISIBLE);
                        mGifImageView1.setVisibility(View.INVISIBLE);
                        tv_xueya.setVisibility(View.VISIBLE);
                        // ObjectAnimator drives the "progress" property by calling the view's
                        // setProgress(float) from 0 to 100 over 1000 ms; FastOutSlowInInterpolator
                        // speeds up quickly and slows gradually toward 100.
                        objectAnimator = ObjectAnimator.ofFloat(myView, "progress", 0, 100);
                        objectAnimator.setDuration(1000);  //设置动画的实现时间
                        objectAnimator.setInterpolator(new FastOutSlowInInterpolator()); //设置加速器
                        objectAnimator.start();//启动动画

                        // The second gauge gets the same animation, running alongside the first.
                        objectAnimator1 = ObjectAnimator.ofFloat(my_view1, "progress", 0, 100);
                        objectAnimator1.setDuration(1000);  //设置动画的实现时间
                        objectAnimator1.setInterpolator(new FastOutSlowInInterpolator()); //设置加速器
                        objectAnimator1.start();//启动动画
                        // Values are shown as the server sends them; pressure reads high over low,
                        // e.g. "120" and "80" display as "120/80".
                        tv_number_bpm.setText(heartrate);
                        tv_xueya.setText(highpressure + "/" + lowpressure);
                        tv_dw.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A success value other than "true" shows the server's message instead.
                    Toast.makeText(OneKeyCheckActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Object error) {
                // The error text is shown when it is non-null, and a generic toast follows either
                // way.
                if(error!=null) {
                    Toast.makeText(OneKeyCheckActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }
                ToastUtil.toast(OneKeyCheckActivity.this, "失败！");
            }
        }));

    }


}
