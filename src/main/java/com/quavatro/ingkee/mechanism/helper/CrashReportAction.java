/*
 * Adapts error reporting to RxJava's Action1 so it can be passed where an error callback is
 * expected: each Throwable is wrapped in a RuntimeException that carries the message given at
 * construction, with the original as cause, and posted to Bugly as a caught exception.
 */
package com.quavatro.ingkee.mechanism.helper;

import com.tencent.bugly.crashreport.CrashReport;

import rx.functions.Action1;

/**
 * 将收到的异常封装为 InkeCustomException 后通过 bugly 上报。
 * 可以通过 message 携带额外信息便于定位异常。
 */
public class CrashReportAction implements Action1<Throwable> {

    /*String中携带的错误描述信息*/
    private final String message;

    public CrashReportAction(String message) {
        this.message = message;
    }

    /*参数 Throwable*/
    @Override
    public void call(Throwable throwable) {
        this.report(throwable);
    }

    public void report(Throwable throwable) {
        CrashReport.postCatchedException(new InkeCustomException(this.message, throwable));
    }

    static class InkeCustomException extends RuntimeException {
        InkeCustomException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
