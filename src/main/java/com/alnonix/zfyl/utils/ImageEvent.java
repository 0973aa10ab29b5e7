/*
 * Immutable holder of one int flag, set only in the constructor.
 */
package com.alnonix.zfyl.utils;

public class ImageEvent {
    private  int mFlag;

    public ImageEvent(int flag) {
        mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }
}
