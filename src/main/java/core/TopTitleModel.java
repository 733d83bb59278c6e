package core;

/** The page's "setTitle" message. */
public class TopTitleModel {
    public String action;
    public Data data;

    public static class Data {
        public String title;
    }
}
