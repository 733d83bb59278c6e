// Stand-in for the LinkedME deep-link SDK's LMErrorCode (com.microquation.linkedme, served by no registry here):
// the error of a deep-link lookup, as LMDLResultListener hands it on. It carries nothing here.
package com.microquation.linkedme.android.log;

public class LMErrorCode {
}
