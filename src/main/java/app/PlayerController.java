/*
 * Declares a player's setup and stop calls plus its running and paused queries.
 */
package app;

public interface PlayerController {
    void initialize();
    boolean isRunning();
    boolean isPaused();
    void stop();
}
