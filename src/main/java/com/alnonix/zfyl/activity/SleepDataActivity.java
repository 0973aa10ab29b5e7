package com.alnonix.zfyl.activity;

import android.app.Activity;

public class SleepDataActivity extends Activity {
}
