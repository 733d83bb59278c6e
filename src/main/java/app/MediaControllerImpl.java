package app;

/**
 * The media controller that a MediaControllerProvider gives.
 */
public interface MediaControllerImpl {
}
