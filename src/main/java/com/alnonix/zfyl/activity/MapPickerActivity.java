/*
 * Shows the map picker layout and has no logic beyond setting the content view.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alnonix.zfyl.R;

public class MapPickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_map_picker);
    }
}
