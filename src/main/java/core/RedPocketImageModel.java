package core;

/** The page's "shareRedPocketImage" message: the red packet image it wants shared. */
public class RedPocketImageModel {
    public String action;
    public Data data;

    public static class Data {
        public String imageUrl;
    }
}
