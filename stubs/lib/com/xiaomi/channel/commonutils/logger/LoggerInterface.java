// Stand-in for Xiaomi push's LoggerInterface (com.xiaomi.channel.commonutils.logger, not on Maven Central): the
// logger an app hands to the push SDK.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
