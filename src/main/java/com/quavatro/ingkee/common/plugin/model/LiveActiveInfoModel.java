/*
 * A single-string model carrying icon that is both Java-serializable and Parcelable, and its
 * parcel form is just that one string.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveActiveInfoModel implements Serializable, Parcelable {
    public String icon;

	@Override
	public int describeContents()
	{
		// The value is zero because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.icon);
	}

	public LiveActiveInfoModel()
	{
	}

	protected LiveActiveInfoModel(Parcel in)
	{
		// Mirrors writeToParcel, so a null icon is written and read back as null.
		this.icon = in.readString();
	}

	/**
	 * 实现 {@link Parcelable} 接口.
	 */
	public static final Creator<LiveActiveInfoModel> CREATOR = new Creator<LiveActiveInfoModel>()
	{
		@Override
		public LiveActiveInfoModel createFromParcel(Parcel parcel)
		{
			return new LiveActiveInfoModel(parcel);
		}

		@Override
		public LiveActiveInfoModel[] newArray(int size)
		{
			return new LiveActiveInfoModel[size];
		}
	};
}
