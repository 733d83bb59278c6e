package com.galleza.lovemoons.bean;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;

/** The texts of one share: title, text, picture and the link it opens. */
public class ShareInfoBean implements ProguardKeep {

	@SerializedName(value = "title")
	public String title;

	@SerializedName(value = "content")
	public String content;

	@SerializedName(value = "image")
	public String image;

	@SerializedName(value = "link")
	public String link;
}
