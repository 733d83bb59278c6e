package com.quavatro.ingkee.guava;

public final class R {
    public static final class string {
        public static final int app_name = 2131886136;

        private string() {
        }
    }
}
