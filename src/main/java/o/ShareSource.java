package o;

/** The source of a share's content; o/ShareImageSource is the one with an image. It declares nothing. */
public class ShareSource {
}
