// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush.sdk, not on Maven Central): takes the logger the push SDK
// writes to. The stand-in SDK writes nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
