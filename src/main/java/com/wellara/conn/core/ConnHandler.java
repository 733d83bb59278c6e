package com.wellara.conn.core;

/**
 * Marks the connection's own pipeline handlers, which are removed before a channel is closed.
 */
public interface ConnHandler {
}
