package com.alnonix.zfyl.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alnonix.zfyl.R;

/**
 * Popup for typing a new white-list entry: the EditText text_name and the save button
 * btn_save_pop, whose clicks go to the listener given. It holds its PopupWindow rather than
 * extending it: android-all has a public showAtLocation(IBinder, ..) too, which makes the
 * caller's showAtLocation(findViewById(..), ..) ambiguous on a PopupWindow.
 */
public class CreateEditPopWin {
    public EditText text_name;
    private final PopupWindow mPopup;

    public CreateEditPopWin(Activity context, View.OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.create_edit_pop_win, null);
        text_name = (EditText) view.findViewById(R.id.text_name);
        view.findViewById(R.id.btn_save_pop).setOnClickListener(itemsOnClick);
        mPopup = new PopupWindow(view, context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
