package com.quavatro.ingkee.base.share.core.shareparam;

/** The image of a share: a web address or a local file path. */
public class ShareImage {
    public final String url;

    public ShareImage(String url) {
        this.url = url;
    }
}
