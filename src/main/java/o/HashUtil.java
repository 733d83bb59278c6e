/*
 * Thin helpers over MessageDigest for MD5 and SHA-1. They turn the checked
 * NoSuchAlgorithmException into an IllegalArgumentException.
 */
package o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
	public static MessageDigest getDigest(String algorithm)
	{
		try
		{
			// Each call returns a new digest instance, so callers share no state.
			return MessageDigest.getInstance(algorithm);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	public static MessageDigest md5Digest()
	{
		return getDigest("MD5");
	}

	public static MessageDigest sha1Digest()
	{
		return getDigest("SHA-1");
	}

	public static byte[] md5(byte[] data)
	{
		return md5Digest().digest(data);
	}

	public static byte[] md5(String data)
	{
		// Strings are hashed as UTF-8 bytes, so the result does not depend on the platform
		// charset.
		return md5(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public static String md5Hex(byte[] data)
	{
		return HexEncoder.encode(md5(data));
	}

	public static String md5Hex(String data)
	{
		return HexEncoder.encode(md5(data));
	}
}
