package com.cynorex.message;

public final class R {
    public static final class drawable {
        private drawable() {
        }

        public static final int objectbox_notification = 2131231469;
        public static final int objectbox_stop = 2131231470;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886136;
        public static final int objectbox_objectBrowserNotificationText = 2131886625;
        public static final int objectbox_objectBrowserNotificationTitle = 2131886626;
    }
}
