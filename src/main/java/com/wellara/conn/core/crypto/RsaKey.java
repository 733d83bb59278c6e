/*
 * Immutable pair of a numeric public key id and a public key string, built directly or from a JSON
 * object with "public_id" and "public_key" fields.
 */
package com.wellara.conn.core.crypto;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RsaKey {
  public final int publicId;
  public final String publicKey;

  public RsaKey(int rsaId, String rsaKey) {
    this.publicId = rsaId;
    this.publicKey = rsaKey;
  }

  @Override
  public String toString() {
    return "RsaKey{" +
        "publicId=" + publicId +
        ", publicKey='" + publicKey + '\'' +
        '}';
  }

  public static RsaKey fromJson(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      int rsaId = jsonObject.getInt("public_id");
      String rsakey = jsonObject.getString("public_key");
      return new RsaKey(rsaId, rsakey);
    } catch (JSONException e) {
      // Malformed JSON or a missing or mistyped field surfaces as an unchecked RuntimeException
      // wrapping the JSONException.
      throw new RuntimeException("impossible", e);
    }
  }
}
