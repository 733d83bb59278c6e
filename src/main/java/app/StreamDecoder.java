package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Decodes the text read from an input stream into bytes written to an output stream (app/RsaPublicKeyParser's key text). */
public interface StreamDecoder {
    void decode(InputStream input, OutputStream output) throws IOException;
}
