/*
 * Converts a value to Base64 text from its UTF-8 bytes, and back again; both methods ignore the
 * name argument.
 */
package o;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Codec implements StringCodec {
   private final Charset charset = Charset.forName("UTF-8");

   @Override
   public String encode(String name, String value) throws Exception {
      // Flag 0 is Base64.DEFAULT, so long output is wrapped into lines and ends with a newline.
      return Base64.encodeToString(value.getBytes(this.charset), 0);
   }

   @Override
   public String decode(String name, String value) throws Exception {
      return new String(Base64.decode(value, 0), this.charset);
   }
}
