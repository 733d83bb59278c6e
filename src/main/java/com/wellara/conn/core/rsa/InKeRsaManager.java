/*
 * Keeps the current public key in the app's private "RSA-PREF" preferences and uses it to encrypt
 * payloads for KeyProvider callers. encrypt reads the key afresh through getKey on every call, so
 * a key stored by setKey is used on the next call.
 */
package com.wellara.conn.core.rsa;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellara.conn.core.crypto.RsaKey;

import com.wellara.conn.core.crypto.CryptoUtil;

import o.KeyProvider;

public class InKeRsaManager implements KeyProvider {

  private Context context;

  public InKeRsaManager(Context context) {
    this.context = context;
  }

  @Override
  public byte[] encrypt(byte[] data) {
    // The stored public key and the payload produce a key string, which keyFromString turns into
    // the key that encrypts the same payload; exceptions from those two steps are rethrown
    // unchecked.
    String token = CryptoUtil.encryptWithPublicKey(getKey().publicKey, data);

    try {
      byte[] result = CryptoUtil.encrypt(data, CryptoUtil.keyFromString(token));
      return result;
    } catch (Exception e) {
      throw new RuntimeException("RSA 问题", e);
    }
  }

  @Override
  public void setKey(RsaKey key) {
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // getKey right after already sees the new values.
    getPreferences().edit().putInt("PUBLIC_ID", key.publicId).putString("PUBLIC_KEY", key.publicKey).apply();
  }

  @Override
  public RsaKey getKey() {
    SharedPreferences preferences = getPreferences();
    String rsakey =
        preferences.getString("PUBLIC_KEY", "WSQpWK0QMCaQCSl3NAOLKAEKK4QXKNMLsAULqANsEWnOg/kwLblL+ffcQlj4jQ6MCtbxP8QwU1DiXlxt7ZR7qMbzTwBGe0l/YtYMD6BmAo4ffD56iugaKaV+RRNSoRjookhIRTMpSZzLWHgZqTE49jyPQYzQCzdcSiqXbSEpQ1Ie2T/1FBXsDoPYvzFo8eaXiY51KFQBCgGPD+xbzgSNKAKL");
    // With nothing stored, id 1 and the built-in key string are returned together.
    int rsaId = preferences.getInt("PUBLIC_ID", 1);
    return new RsaKey(rsaId, rsakey);
  }

  private SharedPreferences getPreferences() {
    return context.getSharedPreferences("RSA-PREF", Context.MODE_PRIVATE);
  }

}
