package com.quavatro.ingkee.mechanism.newshare.entity;

/** The share mark of the share templates. */
public class ShareMarkModel {
}
