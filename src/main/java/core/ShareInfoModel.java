package core;

import java.util.ArrayList;

/** The page's "shareUrl" message: what to share and on which channels. */
public class ShareInfoModel {
    public String action;
    public Data data;

    public static class Data {
        public String link;
        public String title;
        public String content;
        public String imageUrl;
        public ArrayList<String> channel;
        public String extra;
        public int type;
    }
}
