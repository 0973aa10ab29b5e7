/*
 * Receives either a failure reason or a success result, each as an Object.
 */
package com.alnonix.zfyl.utils;

public interface ResponseListener {

    void onFailure(Object reasonObj);

    void onSuccess(Object obj);
}
