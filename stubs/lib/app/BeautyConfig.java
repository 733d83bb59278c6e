package app;

/*
 * Stand-in for the beauty SDK's first beauty tab settings (app.BeautyConfig; the SDK is in no registry): the
 * chosen level and each slider's value.
 */
public class BeautyConfig extends BaseBeautyConfig {
    public int level;
    public int whitening;
    public int smoothing;
    public int eyes;
    public int faceSlim;
}
