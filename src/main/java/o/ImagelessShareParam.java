package o;

/**
 * A share that carries no image (ShareImageHelper has none to prepare for it).
 */
public class ImagelessShareParam extends BaseShareParam {
}
