package com.quavatro.ingkee.network.download.task;

/** How urgent a download task is; the only value callers name is DEFAULT (common/PrioritizedValue's fallback). */
public enum Priority {
    DEFAULT
}
