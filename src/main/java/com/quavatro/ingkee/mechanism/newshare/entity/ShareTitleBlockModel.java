package com.quavatro.ingkee.mechanism.newshare.entity;

/** The share title block of the share templates. */
public class ShareTitleBlockModel {
}
