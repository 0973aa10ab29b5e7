/*
 * Screen with a single search box. Pressing the keyboard's search action only shows the typed text
 * in a toast. Tapping tv_search posts a request to a drug-class endpoint and only logs the
 * response, with a toast on failure.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.alnonix.zfyl.utils.RequestParams;
import com.alnonix.zfyl.utils.ResponseListener;
import com.alnonix.zfyl.utils.ResultCallback;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDragActiviy extends BaseActivity {
    private EditText et_search_drag;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.search_activity);
        initview();
    }

    private void initview() {
        et_search_drag= (EditText) findViewById(R.id.et_search_drag);
        // The keyboard search action does not call search(); it only echoes the text in a toast.
        et_search_drag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        Toast.makeText(SearchDragActiviy.this,et_search_drag.getText().toString(),Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the toast.
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The parameter list is empty, so the text typed in et_search_drag is not part of the request.
     * A success only logs the result, and a failure shows the error text when present, followed by
     * a generic failure toast.
     */
    private void search() {
        List<RequestParams> params = new ArrayList<>();
        OkHttpUtil.post(" http://api.avatardata.cn/Drug/DrugClass", params,
                new ResultCallback(new ResponseListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Log.e("result", "" + result);
                    }

                    @Override
                    public void onFailure(Object error) {
                        if (error != null) {
                            Toast.makeText(SearchDragActiviy.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        }
                        ToastUtil.toast(SearchDragActiviy.this, "失败！");
                    }
                }));
    }
}
