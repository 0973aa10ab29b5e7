package com.alnonix.zfyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner without title, not closed by touching outside.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar bar = new ProgressBar(context);
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(p, p, p, p);
        setContentView(bar);
        setCanceledOnTouchOutside(false);
    }
}
