package com.quavatro.ingkee.common.plugin.model;

import java.io.Serializable;

/**
 * The user_card of a CreatorLiveLabelModel, written into its Parcel as a Serializable. No code reads
 * any member of it, so it declares none.
 */
public class PlayerCardModel implements Serializable {
}
