package util;

/** Posted when the user chooses to keep browsing voice cards after a mutual like. */
public class LookingClickEvent {
}
