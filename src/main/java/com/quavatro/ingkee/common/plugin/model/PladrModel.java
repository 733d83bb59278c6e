package com.quavatro.ingkee.common.plugin.model;

import java.io.Serializable;

/**
 * The pladr part of an AdrModel, written into its Parcel as a Serializable. No code reads any
 * member of it, so it declares none.
 */
public class PladrModel implements Serializable {
}
