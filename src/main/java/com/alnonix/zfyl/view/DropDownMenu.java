/*
 * Builds one equal-width TextView tab per label and keeps a matching list of popup views. Clicking
 * a tab runs switchMenu, which recolours the tabs, moves that tab's view into a shared container
 * and shows one PopupWindow below the bar. mCurrent ties everything together: it is -1 while the
 * menu is closed, and the dismiss listener resets it and the tab colour however the popup closes.
 * dispatchDraw reads mCurrent to flip and colour each tab's arrow.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of drop-down menus: a tab opens its popup view under the bar over a dimmed mask;
 * the same tab, the mask or closeMenu() closes it. Each tab has a drawn arrow.
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_OPEN = 0xFF2FA8E1, COLOR_TEXT = 0xFF333333;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Indexed like the tabs: entry i is shown when tab i opens.
     */
    private final List<View> mPopupViews = new ArrayList<>();
    /**
     * Fills the popup area; clicks that the tab's view does not consume reach this container and
     * close the menu.
     */
    private final FrameLayout mContainer;
    private final PopupWindow mPopup;
    /**
     * Index of the open tab, or -1 when no popup is showing.
     */
    private int mCurrent = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Minimum height is 48 dp, for example 144 px at density 3.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        mContainer = new FrameLayout(context);
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Because the popup is focusable and has a background, back presses and outside touches
        // dismiss it. Its height is set each time it opens.
        mPopup = new PopupWindow(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This semi-transparent background is the dimmed mask shown beneath the tab's view.
        mPopup.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including back press and outside touch, so the tab
                // colour and arrows are reset here rather than in closeMenu.
                if (mCurrent >= 0) {
                    ((TextView) getChildAt(mCurrent)).setTextColor(COLOR_TEXT);
                }
                mCurrent = -1;
                invalidate();
            }
        });
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Closing first ensures mCurrent never points at a tab that is about to be removed.
        closeMenu();
        removeAllViews();
        mPopupViews.clear();
        mPopupViews.addAll(popupViews);
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setTextColor(COLOR_TEXT);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            // Zero width with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void switchMenu(int index) {
        // Tapping the tab that is already open closes the menu.
        if (index == mCurrent) {
            closeMenu();
            return;
        }
        if (mCurrent >= 0) {
            ((TextView) getChildAt(mCurrent)).setTextColor(COLOR_TEXT);
        }
        mCurrent = index;
        ((TextView) getChildAt(index)).setTextColor(COLOR_OPEN);
        // If another tab was open, the popup stays showing and only its content is swapped.
        mContainer.removeAllViews();
        // A tab with no matching view opens just the mask.
        if (index < mPopupViews.size()) {
            View view = mPopupViews.get(index);
            // A view can have only one parent, so it is detached from any other parent before
            // being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setBackgroundColor(0xFFFFFFFF);
            mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!mPopup.isShowing()) {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            // The popup runs from the bar's bottom edge to the screen bottom: a 1920 px screen, a
            // bar top at 300 and a bar height of 144 give 1476.
            mPopup.setHeight(getResources().getDisplayMetrics().heightPixels - loc[1] - getHeight());
            mPopup.showAsDropDown(this);
        }
        // Redraws so the arrows reflect the new mCurrent.
        invalidate();
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        // Does nothing while the menu is closed, since no tab is current.
        if (mCurrent >= 0) {
            ((TextView) getChildAt(mCurrent)).setText(text);
        }
    }

    public void closeMenu() {
        // Dismissing a popup that is not showing does nothing. The state reset itself happens in
        // the dismiss listener.
        mPopup.dismiss();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The arrow's half-height s is 3 dp, and cy is the vertical middle of the bar.
        float d = getResources().getDisplayMetrics().density, cy = getHeight() / 2f, s = 3 * d;
        for (int i = 0; i < getChildCount(); i++) {
            // Each arrow sits 16 dp inside its tab's right edge; dir = -1 flips the open tab's
            // arrow to point up.
            float cx = getChildAt(i).getRight() - 16 * d, dir = i == mCurrent ? -1 : 1;
            mPaint.setColor(i == mCurrent ? COLOR_OPEN : 0xFF999999);
            mPath.reset();
            // The triangle is 3s wide and 2s tall, which is 27 by 18 px at density 3.
            mPath.moveTo(cx - s * 1.5f, cy - s * dir);
            mPath.lineTo(cx + s * 1.5f, cy - s * dir);
            mPath.lineTo(cx, cy + s * dir);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        mPaint.setColor(0xFFE0E0E0);
        // A 1 dp divider runs along the bottom edge, drawn after the children so it stays on top.
        canvas.drawRect(0, getHeight() - d, getWidth(), getHeight(), mPaint);
    }
}
