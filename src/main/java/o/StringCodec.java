package o;

/**
 * Encodes and decodes a named string value (Base64Codec is one).
 */
public interface StringCodec {
    String encode(String name, String value) throws Exception;

    String decode(String name, String value) throws Exception;
}
