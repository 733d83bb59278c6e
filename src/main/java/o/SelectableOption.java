/*
 * Abstract option whose subclasses implement update. With the single-text constructor both
 * variants hold the same text and value.
 */
package o;

/**
 * Holds two text/value variants; {@code variant} picks which one is returned.
 */
public abstract class SelectableOption {
    private String firstText;
    private String secondText;
    private int firstValue;
    private int secondValue;
    private boolean checked = false;
    /**
     * Defaults to 1, so the getters return the second text and value; only 0 selects the first.
     */
    private int variant = 1;

    public SelectableOption(String firstText, int firstValue) {
        this(firstText, firstText, firstValue, firstValue);
    }

    public SelectableOption(String firstText, String secondText, int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public abstract void update();

    public int getIntValue() {
        // Any variant other than 0 selects the second value.
        return variant == 0 ? firstValue : secondValue;
    }

    public String getStringValue() {
        return variant == 0 ? firstText : secondText;
    }
}
