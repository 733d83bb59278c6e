// Stand-in for the LinkedME deep-link SDK's LMDLResultListener (com.microquation.linkedme, served by no registry
// here): hears the result of a deep-link lookup. No deep-link service runs here, so it is never called.
package com.microquation.linkedme.android.callback;

import android.content.Intent;

import com.microquation.linkedme.android.log.LMErrorCode;

public abstract class LMDLResultListener {
    public abstract void dlResult(Intent intent, LMErrorCode error);
}
