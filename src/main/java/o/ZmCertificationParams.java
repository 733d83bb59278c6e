package o;

/** The page's "zmcertification" message: data.url is the certification page to open. */
public class ZmCertificationParams {
    public Data data;

    public static class Data {
        public String url;
    }
}
