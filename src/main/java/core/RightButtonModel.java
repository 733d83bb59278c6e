package core;

/** The page's "setTitleRightButton" message: buttonImageType 1 shows the share icon, 0 the text button. */
public class RightButtonModel {
    public String action;
    public Data data;

    public static class Data {
        public int buttonImageType;
        public String buttonText;
    }
}
