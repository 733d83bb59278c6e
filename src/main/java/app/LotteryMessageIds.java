/*
 * Holds the 26 UInt16 identifiers used for lottery messages, set once in a static initializer. The
 * values 1 to 26 each appear exactly once, so no two constants share an id.
 */
package app;

import com.wellara.conn.core.uint.UInt16;

public class LotteryMessageIds {
    /**
     * Fields are declared alphabetically, while their values follow a different order, so the
     * declaration order says nothing about the numbers.
     */
    public static final UInt16 AUTHENTICATION_DIALOG;
    public static final UInt16 AUTHENTICATION_DIALOG_CLICK;
    public static final UInt16 CHECK_LOTTERY_1;
    public static final UInt16 CHECK_LOTTERY_2;
    public static final UInt16 CREATE;
    public static final UInt16 END_TIME;
    public static final UInt16 FIRST;
    public static final UInt16 FREE_AUDIO_COUNT;
    public static final UInt16 FREE_MSG_COUNT;
    public static final UInt16 FREE_VIDEO_COUNT;
    public static final UInt16 GET_URL;
    public static final UInt16 INVOKE;
    public static final UInt16 INVOKE_SUSPEND;
    public static final UInt16 JUMP_URL;
    public static final UInt16 LOTTERY;
    public static final UInt16 NEW_USER_PACKAGE;
    public static final UInt16 NEW_USER_PACKAGE_BEAN;
    public static final UInt16 NUM;
    public static final UInt16 OBTAINED;
    public static final UInt16 PACKAGE_BEAN;
    public static final UInt16 QUALIFICATIONS;
    public static final UInt16 RED_ENVELOPE;
    public static final UInt16 REMAINING_TIME;
    public static final UInt16 SET_QUALIFICATIONS;
    public static final UInt16 START_TIME;
    public static final UInt16 URL;

    static {
        CREATE = UInt16.of(2);
        JUMP_URL = UInt16.of(3);
        AUTHENTICATION_DIALOG = UInt16.of(4);
        NEW_USER_PACKAGE = UInt16.of(5);
        START_TIME = UInt16.of(6);
        URL = UInt16.of(7);
        SET_QUALIFICATIONS = UInt16.of(8);
        // Assignment order in this block doesn't matter. For example, CHECK_LOTTERY_1 is 24 and
        // sits between SET_QUALIFICATIONS (8) and NUM (22), while CHECK_LOTTERY_2 is 26.
        CHECK_LOTTERY_1 = UInt16.of(24);
        NUM = UInt16.of(22);
        QUALIFICATIONS = UInt16.of(9);
        LOTTERY = UInt16.of(10);
        NEW_USER_PACKAGE_BEAN = UInt16.of(11);
        END_TIME = UInt16.of(12);
        FREE_AUDIO_COUNT = UInt16.of(13);
        FREE_MSG_COUNT = UInt16.of(14);
        RED_ENVELOPE = UInt16.of(15);
        AUTHENTICATION_DIALOG_CLICK = UInt16.of(16);
        REMAINING_TIME = UInt16.of(17);
        INVOKE = UInt16.of(18);
        GET_URL = UInt16.of(19);
        FREE_VIDEO_COUNT = UInt16.of(20);
        // FIRST takes the lowest id, 1, though it is assigned near the end. A new constant needs
        // 27 or above to keep the ids unique.
        FIRST = UInt16.of(1);
        PACKAGE_BEAN = UInt16.of(21);
        OBTAINED = UInt16.of(23);
        INVOKE_SUSPEND = UInt16.of(25);
        CHECK_LOTTERY_2 = UInt16.of(26);
    }
}
