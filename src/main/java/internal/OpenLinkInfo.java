package internal;

/** The params of the page's "openlink" command: the link to open, in the app's web screen or the browser. */
public class OpenLinkInfo {
    public Link link;

    public static class Link {
        public String url;
        public boolean openInBrowser;
    }
}
