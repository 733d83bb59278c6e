/*
 * Immutable set of a flag, a target id with an inclusive switch and four further ids, assembled
 * through the nested Builder because the constructor is package-private.
 */
package common;

public final class Options {
    private int secondId;
    private int thirdId;
    private int fourthId;
    private boolean flag;
    private int firstId;
    private int targetId;
    private boolean targetInclusive;

    /**
     * Each setter stores its value and returns the same builder for chaining; ids left unset stay
     * -1 and booleans stay false.
     */
    public static final class Builder {
        int targetId = -1;
        boolean targetInclusive;
        int secondId = -1;
        boolean flag;
        int thirdId = -1;
        int fourthId = -1;
        int firstId = -1;

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * The target id and its inclusive switch are set together, so one cannot be changed
         * without the other.
         */
        public Builder setTarget(int targetId, boolean targetInclusive) {
            this.targetId = targetId;
            this.targetInclusive = targetInclusive;
            return this;
        }

        public Builder setFirstId(int firstId) {
            this.firstId = firstId;
            return this;
        }

        public Builder setSecondId(int secondId) {
            this.secondId = secondId;
            return this;
        }

        public Builder setThirdId(int thirdId) {
            this.thirdId = thirdId;
            return this;
        }

        public Builder setFourthId(int fourthId) {
            this.fourthId = fourthId;
            return this;
        }

        /**
         * Example: new Builder().setTarget(7, true).setFlag(true).build() gives target 7,
         * inclusive, flagged, and -1 for the four other ids.
         */
        public Options build() {
            return new Options(this.flag, this.targetId, this.targetInclusive, this.firstId, this.secondId, this.thirdId, this.fourthId);
        }
    }

    /**
     * Arguments arrive as flag, target, inclusive, then first to fourth id, which differs from the
     * field declaration order, so call sites must follow this signature.
     */
    Options(boolean flag, int targetId, boolean targetInclusive, int firstId, int secondId, int thirdId, int fourthId) {
        this.flag = flag;
        this.targetId = targetId;
        this.targetInclusive = targetInclusive;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.fourthId = fourthId;
    }

    public boolean hasFlag() {
        return this.flag;
    }

    public int getTargetId() {
        return this.targetId;
    }

    public boolean isTargetInclusive() {
        return this.targetInclusive;
    }

    public int getFirstId() {
        return this.firstId;
    }

    public int getSecondId() {
        return this.secondId;
    }

    public int getThirdId() {
        return this.thirdId;
    }

    public int getFourthId() {
        return this.fourthId;
    }
}
