package com.galleza.lovemoons.business.push.notify;

/**
 * Notification pushes: the channels a notification can arrive through, with the code the click report sends.
 */
public class NotifyPushCenter {

    public enum NotifyPushChannel {
        HwPush(1),
        OPush(2);

        public final int trackCode;

        NotifyPushChannel(int trackCode) {
            this.trackCode = trackCode;
        }
    }
}
