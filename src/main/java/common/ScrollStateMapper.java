package common;

public final class ScrollStateMapper {
    /**
     * Maps 0 to 1, 1 to 2 and any other state to 0.
     */
    public static int toScrollState(int state) {
        // Negative and other unknown states all map to 0.
        switch (state) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
