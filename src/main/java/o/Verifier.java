/*
 * Contract for checking a signature over bytes and for resolving a value.
 */
package o;

interface Verifier {
   boolean verify(byte[] data, String key, String signature, String algorithm);

   String resolve(String value);
}
