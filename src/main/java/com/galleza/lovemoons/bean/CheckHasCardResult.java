/*
 * Gson model for a card-check response: the "data" object maps into HasCardData's three boolean
 * flags, keyed has_cards, is_register_today and poped_today.
 */
package com.galleza.lovemoons.bean;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class CheckHasCardResult extends BaseModel {

	@SerializedName(value = "data")
	public HasCardData mData;

	public class HasCardData implements ProguardKeep {

		@SerializedName(value = "has_cards")
		public boolean mFlagHasCard = true;

		@SerializedName(value = "is_register_today")
		public boolean mFlagIsNewRegister = true;

		@SerializedName(value = "poped_today")
		public boolean mFlagHasShow = true;


	}
}
