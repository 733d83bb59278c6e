/*
 * Uploads a log URL at most once per five-minute slice and also sends an offline-push check
 * request. uploadLogURL asks isNeedReport, which compares the current time with a timestamp read
 * from private preferences and, when enough time has passed, stores the current time; if not, an
 * empty Observable is returned and no request is made. Each request is a ParamEntity subclass
 * whose endpoint path sits in its RequestInfo annotation, executed by RequestExecutor into an
 * ApiResult typed to the matching result class. Preference file names and keys are produced by
 * decodeString.
 */
package com.galleza.lovemoons;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import o.AppContext;
import o.BlockCipher;
import o.NetRequest;
import com.quavatro.ingkee.network.http.RequestExecutor;
import o.ApiResult;

import rx.Observable;

public class LogReportModel extends BaseModel {

    private static final String SP_TIME_SLICE = "SP_TIME_SLICE";

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long TIME_SLICE = 5L * 60 * 1000;

    public Observable<ApiResult<LogReportResult>> uploadLogURL(String url) {

        index = (counter + 15) % 128;
        if (index % 2 == 0) {
            if (!isNeedReport()) {
                index = (counter + 23) % 128;
                // An empty Observable completes without emitting, so subscribers get no result and
                // no error when a report is throttled.
                return Observable.empty();
            }
        } else {
            boolean needReport = isNeedReport();
            // always throws NullPointerException
            ((LogReportModel) null).superHashCode();
            if (!needReport) {
                index = (counter + 23) % 128;
                return Observable.empty();
            }
        }

        LogReportParam param = new LogReportParam();
        param.url = url;
        return RequestExecutor.execute(param, new ApiResult<>(LogReportResult.class), null, (byte) 0);
    }

    private static boolean isNeedReport() {
        Context context = AppContext.get();
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + decodeString(new int[]{}, 11 + (KeyEvent.getMaxKeyCode() >> 16)).intern(), Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first check always reports: now minus 0 is far above
        // 300000.
        long old = preferences.getLong(decodeString(new int[]{}, 13 + (android.os.Process.myPid() >> 22)).intern(), 0);
        long now = System.currentTimeMillis();
        // Strictly greater: a timestamp stored 100000 ms ago gives 100000 > 300000 false, so no
        // report; one stored 300001 ms ago reports.
        boolean needReport = (now - old) > TIME_SLICE;
        if (needReport) {
            counter = (index + 83) % 128;
            index = (counter + 93) % 128;
            if (index % 2 != 0) {
                preferences.edit().putLong(decodeString(new int[]{}, 47 + View.getDefaultSize(1, 1)).intern(), System.currentTimeMillis()).apply();
            } else {
                preferences.edit().putLong(decodeString(new int[]{}, 13 - View.getDefaultSize(0, 0)).intern(), System.currentTimeMillis()).apply();
            }
        }
        IKLog.d(decodeString(new int[]{}, 22 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + needReport);
        return needReport;
    }

    private static int counter = 1;
    private static int index = 0;

    public Observable<ApiResult<CheckOfflineResult>> checkOfflinePush() {
        // This request has no throttle and is sent on every call.
        Observable<ApiResult<CheckOfflineResult>> result = RequestExecutor.execute(new CheckOfflineParam(), new ApiResult<>(CheckOfflineResult.class), null, (byte) 0);
        counter = (index + 109) % 128;
        return result;
    }

    @NetRequest.RequestInfo(url = "/api/super/check", urlBuilder = InkeDefineUrlBuilder.class)
    static class CheckOfflineParam extends ParamEntity {

        private CheckOfflineParam() {
        }
    }

    private static int[] sKeys = {};

    @NetRequest.RequestInfo(url = "/api/log/report", urlBuilder = InkeDefineUrlBuilder.class)
    static class LogReportParam extends ParamEntity {
        String url;

        private LogReportParam() {
        }
    }

    // Decodes an encrypted string constant.
    private static String decodeString(int[] ints, int size) {
        if (ints.length == 0) {
            // the table is empty: a string made from the arguments
            return "#" + size;
        }
        char[] charsTemp = new char[4];
        // Each int holds two 16-bit chars, so the output has twice as many chars as the input;
        // ints must have even length because every step reads ints[i + 1].
        char[] charsEncode = new char[ints.length << 1];
        // A copy of the key table is passed so that any change BlockCipher.process makes to it
        // stays inside this call.
        int[] keys = sKeys.clone();
        for (int i = 0; i < ints.length; i += 2) {
            charsTemp[0] = (char) (ints[i] >> 16);
            charsTemp[1] = ((char) ints[i]);
            charsTemp[2] = (char) (ints[i + 1] >> 16);
            charsTemp[3] = ((char) ints[i + 1]);
            BlockCipher.process(charsTemp, keys, false);
            // Pair i lands at output index i * 2: with four ints, i = 0 fills 0 to 3 and i = 2
            // fills 4 to 7.
            final int num = i << 1;
            charsEncode[num] = charsTemp[0];
            charsEncode[num + 1] = charsTemp[1];
            charsEncode[num + 2] = charsTemp[2];
            charsEncode[num + 3] = charsTemp[3];
            index = (counter + 113) % 128;
        }
        // Only the first size chars are kept, so size must not exceed twice the input length.
        String result = new String(charsEncode, 0, size);
        index = (counter + 83) % 128;
        if (index % 2 != 0) {
            // always throws NullPointerException
            ((LogReportModel) null).superHashCode();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
