package o;

import androidx.annotation.RestrictTo;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 *
 * <p>When checking an object state, the {@code Preconditions} methods all throw
 * {@link IllegalStateException} when the check fails.
 */
@RestrictTo
public final class Preconditions {

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(
      boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  public static void checkState(boolean expression,
      String errorMessageTemplate) {
    if (!expression) {
      throw new IllegalStateException(errorMessageTemplate);
    }
  }

  public static void checkState(boolean expression) {
    checkState(expression, null);
  }

  public static int checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
    return value;
  }
}
