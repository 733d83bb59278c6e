package com.quavatro.ingkee.network.download.task;

/** How urgent a download task is; callers (common/PrioritizedValue, o/BackgroundTask) use only DEFAULT. */
public enum Priority {
    DEFAULT
}
