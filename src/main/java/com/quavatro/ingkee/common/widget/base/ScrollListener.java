package com.quavatro.ingkee.common.widget.base;

/**
 * Scroll callbacks of a base view (IngKeeBaseView holds one; it has no required steps).
 */
public interface ScrollListener {
}
