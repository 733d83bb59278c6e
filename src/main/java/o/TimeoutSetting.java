package o;

/**
 * One timeout of the connection (TimeoutConfig), in seconds: its key, the value it starts with, and the value the
 * server last sent when the validator took it.
 */
public class TimeoutSetting {
    private final String key;
    private final Validator<Integer> validator;
    private volatile int value;

    public TimeoutSetting(String key, int defaultValue, Validator<Integer> validator) {
        this.key = key;
        this.value = defaultValue;
        this.validator = validator;
    }

    /** Takes [newValue] when the validator allows it; otherwise the setting keeps its value. */
    public void update(int newValue) {
        if (validator == null || validator.isValid(newValue)) {
            value = newValue;
        }
    }

    public int getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
