// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not on Maven Central). There is no Alipay client
// here: every payment answers as not paid (resultStatus 6001, cancelled by the user), in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
