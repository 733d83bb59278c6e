package o;

/** A screen told whether its page asks to go back to the home screen when left ("back=homepage"). */
public interface BackHomePageCallback {
    void onNeedBackHomePage(boolean need);
}
