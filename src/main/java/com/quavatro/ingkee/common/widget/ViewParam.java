package com.quavatro.ingkee.common.widget;

/**
 * The parameters a base view is opened with (IngKeeBaseView gives each instance its own).
 */
public class ViewParam {
}
