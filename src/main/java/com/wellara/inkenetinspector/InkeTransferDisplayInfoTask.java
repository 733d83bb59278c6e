/*
 * Delivers one message to the inspector's UI pipeline from a pool thread, passing the text, type,
 * finished flag, the inspector and its user data.
 */
package com.wellara.inkenetinspector;

import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;
import com.wellara.inkenetinspector.InkeNetInspector.InkeNetUIDisplayPipeline;

class InkeTransferDisplayInfoTask implements Runnable {
    public InkeTransferDisplayInfoTask(InkeNetInspector inspector, String data, InkeInspectorType type, boolean over){
        this.owner = inspector;
        this.mText = "";
        this.mType = InkeInspectorType.MaxValue;
        this.mComplete = false;

        this.mText = data;
        this.mType = type;
        this.mComplete = over;
    }

    @Override
    public void run()
    {
        // Weak references are resolved at run time. A pipeline that is unset or collected drops
        // the message, while user data that was collected is passed as null.
        InkeNetUIDisplayPipeline pipeline=null;
        if(owner.mInstancePipeline != null)
            pipeline = owner.mInstancePipeline.get();

        Object userData = null;
        if(owner.mInstanceUserData != null)
            userData = owner.mInstanceUserData.get();

        if(pipeline != null)
            pipeline.transferUIDisplayInfo(mText, mType, mComplete, owner, userData);
    }

    private String mText;
    private InkeInspectorType mType;
    private boolean mComplete;
    final InkeNetInspector owner;
}
