package o;

/** Held by o/UploadManager (getMeasureChild); no caller in the tree uses more of it. */
public class MeasureChild {
}
