package app;

/*
 * The beauty panel's first beauty tab settings: the
 * chosen level and each slider's value.
 */
public class BeautyConfig extends BaseBeautyConfig {
    public int level;
    public int whitening;
    public int smoothing;
    public int eyes;
    public int faceSlim;
}
