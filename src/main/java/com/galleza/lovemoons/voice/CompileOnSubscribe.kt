/*
 * Subscribing registers a CompileProgressListener that wraps this object and the subscriber. It
 * then asks the activity's video editor to compile the resolver's input path to its output path.
 */
package com.galleza.lovemoons.voice

import rx.Observable
import rx.Subscriber

internal class CompileOnSubscribe(
        private val resolver: ResolveTrackFunc
) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        resolver.activity.getVideoEditor()
                ?.setCompileProgressListener(CompileProgressListener(this, subscriber))
        resolver.activity.getVideoEditor()?.complieAudioTimeline(resolver.inputPath, resolver.outputPath)
    }
}
