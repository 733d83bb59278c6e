/*
 * Context wrapper whose getResources returns a single static CustomResources, built from the base
 * context's assets, display metrics and configuration and shared by all instances.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import util.CustomResources;

public class ContextWrapperEdgeEffect extends ContextWrapper {

	/**
	 * Built from a context's resources and reused by later instances until the configuration changes.
	 */
	private static CustomResources sharedResources;
	
	/**
	 * Rebuilds the shared instance when none exists or the base configuration differs; only the
	 * configuration is compared. getResources reads the static field on each call, so a rebuild
	 * also changes what wrappers created earlier return.
	 */
	public ContextWrapperEdgeEffect(Context base) {
		super(base);
		final Resources res = base.getResources();
		if (sharedResources == null
				|| !sharedResources.getConfiguration().equals(res.getConfiguration())) {
			sharedResources = new CustomResources(res.getAssets(), res
					.getDisplayMetrics(), res.getConfiguration());
		}
	}

	@Override
	public Resources getResources() {
		return sharedResources;
	}
	
}
