/*
 * Gson model for the share-info response: "data" holds a home and a personal page entry, each
 * carrying one ShareInfoBean under wx_qq and another under pyq_space.
 */
package com.galleza.lovemoons.bean;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class ShareInfoResult extends BaseModel {

	@SerializedName(value = "data")
	public ShareData mData;

	public class ShareData implements ProguardKeep {

		@SerializedName(value = "home")
		public SharePageData mHomeData;

		@SerializedName(value = "personal")
		public SharePageData mPersonalData;
	}

	/**
	 * Used for both mHomeData and mPersonalData, so both pages share one JSON shape.
	 */
	public class SharePageData implements ProguardKeep {

		@SerializedName(value = "wx_qq")
		public ShareInfoBean mWxInfo;

		@SerializedName(value = "pyq_space")
		public ShareInfoBean mSpaceInfo;
	}
}
