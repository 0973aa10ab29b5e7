package com.alnonix.zfyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.alnonix.zfyl.R;

/**
 * Loading dialog: a spinner without title, not closed by touching outside.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.load_dialog);
        setCanceledOnTouchOutside(false);
    }
}
