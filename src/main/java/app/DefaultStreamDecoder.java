package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

/** The Base64 decoder (line breaks in the text are let through), as app/RsaPublicKeyParser reads a public key's text. */
public class DefaultStreamDecoder implements StreamDecoder {
    @Override
    public void decode(InputStream input, OutputStream output) throws IOException {
        InputStream decoded = Base64.getMimeDecoder().wrap(input);
        byte[] buffer = new byte[1024];
        for (int n; (n = decoded.read(buffer)) > 0; ) {
            output.write(buffer, 0, n);
        }
    }
}
