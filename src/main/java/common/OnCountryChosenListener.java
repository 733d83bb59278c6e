package common;

/** Told which country the picker's user tapped. */
public interface OnCountryChosenListener {
    void onCountryChosen(CountryBean country);
}
