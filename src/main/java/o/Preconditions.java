/*
 * Argument and state guards that throw IllegalArgumentException, NullPointerException or
 * IllegalStateException when a condition fails, returning the checked value where that is useful.
 */
package o;

import androidx.annotation.RestrictTo;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 *
 * <p>When checking an object state, the {@code Preconditions} methods all throw
 * {@link IllegalStateException} when the check fails.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class Preconditions {

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * String.valueOf turns a null errorMessage into the text "null" rather than failing.
   */
  public static void checkArgument(
      boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Returning the reference lets a caller check and assign in one expression.
   */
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

  /**
   * The template is used as the message as is; no placeholders are filled in here.
   */
  public static void checkState(boolean expression,
      String errorMessageTemplate) {
    if (!expression) {
      throw new IllegalStateException(errorMessageTemplate);
    }
  }

  public static void checkState(boolean expression) {
    // A null message leaves the thrown exception with no message.
    checkState(expression, null);
  }

  /**
   * Zero passes; only values below zero throw.
   */
  public static int checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
    return value;
  }

  /**
   * The message is built only on failure, so the formatting cost is paid only when the check
   * fails.
   */
  public static void checkArgument(boolean condition, String messageTemplate, Object arg1, Object arg2) {
    if (!condition) {
      throw new IllegalArgumentException(format(messageTemplate, arg1, arg2));
    }
  }

  public static void checkState(boolean condition, Object errorMessage) {
    if (!condition) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
  static String format(String template, Object... args) {
    // A null template becomes the text "null", so formatting never throws on it.
    template = String.valueOf(template);
    // Leaves about 16 characters of room per argument to limit regrowth.
    StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
    int templateStart = 0;

    int i;
    // For example, format("a %s b %s", 1) gives "a 1 b %s", and format("x=%s", 1, 2) gives "x=1
    // [2]".
    for (i = 0; i < args.length; ++i) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }

      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i]);
      // Skips the two characters of the placeholder just replaced.
      templateStart = placeholderStart + 2;
    }

    builder.append(template, templateStart, template.length());
    // i stops early when the template runs out of placeholders; the remaining arguments are listed
    // in brackets.
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);

      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }

      builder.append(']');
    }

    return builder.toString();
  }
}
