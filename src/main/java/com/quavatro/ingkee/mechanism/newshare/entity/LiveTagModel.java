package com.quavatro.ingkee.mechanism.newshare.entity;

/** One cover of the share templates. */
public class LiveTagModel {
}
