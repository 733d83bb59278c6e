package com.quavatro.ingkee.mechanism.newshare.entity;

/** One mark of the share templates. */
public class MarksModel {
}
