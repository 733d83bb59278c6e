/*
 * Wraps a non-empty list of capture stages in an immutable StageBundle, and every factory method
 * ends in the one constructor that validates and copies the list.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CaptureStages {
  static final class StageListImpl implements StageBundle {
    final List<MediaControllerCompat$Callback> stages;

    /**
     * A null or empty list throws here, so each bundle has at least one stage, and the copy keeps
     * later edits to the caller's list out of getStages.
     */
    StageListImpl(final List<MediaControllerCompat$Callback> stages) {
      if (stages == null || stages.isEmpty()) {
        throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
      }
      this.stages = Collections.unmodifiableList(new ArrayList<MediaControllerCompat$Callback>(stages));
    }

    @Override
    public List<MediaControllerCompat$Callback> getStages() {
      return stages;
    }
  }

  /**
   * Returns a {@link StageBundle} holding a single default stage.
   * @return a new {@link StageBundle} instance
   */
  public static StageBundle defaultStages() {
    return of(new MediaControllerCompat$Callback.getFirst());
  }

  /**
   * With no arguments the varargs array is empty, so construction throws.
   */
  static StageBundle of(final MediaControllerCompat$Callback... stages) {
    return new StageListImpl(Arrays.asList(stages));
  }

  public static StageBundle ofList(final List<MediaControllerCompat$Callback> stages) {
    return new StageListImpl(stages);
  }
}
