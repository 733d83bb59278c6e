package common

import androidx.lifecycle.Lifecycle

/** A view that follows its page's lifecycle: its methods marked [OnViewLifecycleEvent] hear the page's events. */
interface ViewLifecycleObserver

/** Marks a [ViewLifecycleObserver] method that hears [event] of the page the view is in. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnViewLifecycleEvent(val event: Lifecycle.Event)
