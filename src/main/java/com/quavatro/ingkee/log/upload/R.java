package com.quavatro.ingkee.log.upload;

public final class R {
    public static final class color {
        public static final int upload_color_1 = 2131100385;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ik_log_upload_loading_1 = 2131231256;
        public static final int ik_log_upload_loading_10 = 2131231257;
        public static final int ik_log_upload_loading_11 = 2131231258;
        public static final int ik_log_upload_loading_12 = 2131231259;
        public static final int ik_log_upload_loading_13 = 2131231260;
        public static final int ik_log_upload_loading_14 = 2131231261;
        public static final int ik_log_upload_loading_15 = 2131231262;
        public static final int ik_log_upload_loading_16 = 2131231263;
        public static final int ik_log_upload_loading_17 = 2131231264;
        public static final int ik_log_upload_loading_18 = 2131231265;
        public static final int ik_log_upload_loading_19 = 2131231266;
        public static final int ik_log_upload_loading_2 = 2131231267;
        public static final int ik_log_upload_loading_20 = 2131231268;
        public static final int ik_log_upload_loading_21 = 2131231269;
        public static final int ik_log_upload_loading_22 = 2131231270;
        public static final int ik_log_upload_loading_23 = 2131231271;
        public static final int ik_log_upload_loading_24 = 2131231272;
        public static final int ik_log_upload_loading_25 = 2131231273;
        public static final int ik_log_upload_loading_26 = 2131231274;
        public static final int ik_log_upload_loading_27 = 2131231275;
        public static final int ik_log_upload_loading_28 = 2131231276;
        public static final int ik_log_upload_loading_29 = 2131231277;
        public static final int ik_log_upload_loading_3 = 2131231278;
        public static final int ik_log_upload_loading_30 = 2131231279;
        public static final int ik_log_upload_loading_31 = 2131231280;
        public static final int ik_log_upload_loading_32 = 2131231281;
        public static final int ik_log_upload_loading_33 = 2131231282;
        public static final int ik_log_upload_loading_34 = 2131231283;
        public static final int ik_log_upload_loading_35 = 2131231284;
        public static final int ik_log_upload_loading_4 = 2131231285;
        public static final int ik_log_upload_loading_5 = 2131231286;
        public static final int ik_log_upload_loading_6 = 2131231287;
        public static final int ik_log_upload_loading_7 = 2131231288;
        public static final int ik_log_upload_loading_8 = 2131231289;
        public static final int ik_log_upload_loading_9 = 2131231290;
        public static final int ik_upload_log_pull_refresh = 2131231294;
        public static final int ik_upload_log_shape_circle_white = 2131231295;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_log_upload_content = 2131362227;
        public static final int dialog_log_upload_iv = 2131362228;
        public static final int dialog_log_upload_progress = 2131362229;

        private id() {
        }
    }

    public static final class layout {
        public static final int ik_log_upload_dialog = 2131558663;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886136;

        private string() {
        }
    }

    public static final class style {
        public static final int UploadDialog = 2131952239;

        private style() {
        }
    }
}
