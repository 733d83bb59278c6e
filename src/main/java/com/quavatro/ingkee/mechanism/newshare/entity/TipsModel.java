package com.quavatro.ingkee.mechanism.newshare.entity;

/** One share sentence of the share templates. */
public class TipsModel {
}
