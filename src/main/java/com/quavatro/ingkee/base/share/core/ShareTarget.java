package com.quavatro.ingkee.base.share.core;

/** Where a share goes: a third-party app, the clipboard, a picture or the system share sheet. */
public enum ShareTarget {
    QQ, QZONE, WEIXIN, WEIXIN_MONMENT, SINA, INCODE, COPY, COPY_LINK, RECORD, SAVE_PIC, GENERATE_PIC, SYSTEM
}
