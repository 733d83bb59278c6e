package com.galleza.lovemoons.voice

import com.quavatro.meelivevideo.VideoEditor
import rx.Subscriber

/** Hands the compiled audio timeline's file to [subscriber] (CompileOnSubscribe), or its failure. */
internal class CompileProgressListener(
    private val owner: CompileOnSubscribe,
    private val subscriber: Subscriber<in String>
) : VideoEditor.CompileProgressListener {

    override fun onCompileFinished(outputPath: String) {
        subscriber.onNext(outputPath)
        subscriber.onCompleted()
    }

    override fun onCompileFailed() {
        subscriber.onError(IllegalStateException("the audio timeline did not compile"))
    }
}
