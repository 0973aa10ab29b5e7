package com.alnonix.zfyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button of the register screen; CountDownTimerUtils shows the countdown on it.
 */
public class VerificationCodeButton extends Button {

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
