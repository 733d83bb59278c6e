package o;

/** Held by o/UploadManager (getReMeasureChild); no caller in the tree uses more of it. */
public class ReMeasureChild {
}
