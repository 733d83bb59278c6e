package o;

import android.text.TextUtils;

import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.mechanism.config.Pickles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads try the pickle store first and fall back to a serialized file; only UserModel and
 * LoginResultModel are also kept on disk. Every method does nothing when CacheSwitch is off.
 */
@Deprecated
public class CacheFiles
{

	public static void clearCache(String path)
	{
		if (!CacheSwitch.isEnabled())
		{
			return;
		}
		if (TextUtils.isEmpty(path))
		{
			return;
		}
		// The store entry goes before the file; otherwise readCache would keep returning the
		// stored copy after the file is gone.
		Pickles.getDefaultPickle().remove(path);
		File file = new File(path);
		if (!file.exists())
		{
			return;
		}

		// Directories at the path are left in place.
		if (file.isFile())
		{
			file.delete();
		}
	}

	public static Object readCache(String path, Class<?> objectClass)
	{
		if (!CacheSwitch.isEnabled())
		{
			return null;
		}
		Object object = null;
		try
		{
			// Store failures are swallowed so the lookup falls through to the file.
			object = Pickles.getDefaultPickle().get(path, objectClass);
		}
		catch (Exception e)
		{

		}
		return object != null ? object : readCacheFile(path);
	}

	@Deprecated
	static Object readCacheFile(String path)
	{
		if (!CacheSwitch.isEnabled())
		{
			return null;
		}
		File file = new File(path);
		if (!file.exists())
		{
			return null;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		// The outer try exists for OutOfMemoryError, which the inner catch of Exception does not
		// take; streams are closed on every path.
		try
		{
			Object cacheObject;
			try
			{
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				cacheObject = ois.readObject();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			try
			{
				// Reading a file moves it into the store, and the file is deleted unless its type
				// is cacheable. If this step fails, the object is still returned.
				deleteIfInvalid(path, cacheObject);
			}
			catch (Exception e)
			{
				// the object read is still returned
			}
			return cacheObject;
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			CloseUtils.closeQuietly(ois);
			CloseUtils.closeQuietly(fis);
		}
	}

	// copies the object into the pickle store and deletes the file unless its type is cacheable
	private static void deleteIfInvalid(String filepath, Object object)
	{
		Pickles.getDefaultPickle().put(filepath, object);
		if (!isCacheable(object))
		{
			File file = new File(filepath);
			if (file.exists())
			{
				file.delete();
			}
		}
	}

	public static void saveCache(String path, Object object)
	{
		// Only saves are serialized on the class lock; reads and clears take no lock.
		synchronized (CacheFiles.class)
		{
			if (!CacheSwitch.isEnabled())
			{
				return;
			}
			if (!TextUtils.isEmpty(path) && object != null)
			{

				try
				{
					// A store failure does not stop the file write.
					Pickles.getDefaultPickle().put(path, object);
				}
				catch (Exception e)
				{

				}

				if (isCacheable(object))
				{
					writeCacheFile(path, object);
				}
			}
		}
	}

	private static boolean isCacheable(Object object)
	{
		if (object instanceof UserModel || object instanceof LoginResultModel)
		{
			return true;
		}
		return false;
	}

	@Deprecated
	static void writeCacheFile(String path, Object object)
	{
		if (!CacheSwitch.isEnabled())
		{
			return;
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		if (!TextUtils.isEmpty(path) && object != null)
		{
			File file = new File(path);
			if (!file.getParentFile().exists())
			{
				file.getParentFile().mkdirs();
			}
			// If mkdirs failed, nothing is written.
			if (!file.getParentFile().exists())
			{
				return;
			}
			// The old file is deleted first, and a failed write deletes the partial file, so after
			// an Exception no stale or half-written file remains.
			if (file.exists())
			{
				file.delete();
			}
			try
			{
				fos = new FileOutputStream(path);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(object);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (file.exists())
				{
					file.delete();
				}
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			}
			finally
			{
				CloseUtils.closeQuietly(oos);
				CloseUtils.closeQuietly(fos);
			}
		}
	}

	public static String getLoginResultCachePath()
	{
		// Prefers the per-user file when it exists; otherwise returns the default path, whether or
		// not that file exists.
		String userDir = CacheDirs.getUserDir() + File.separator + "loginresult.cache";
		String defaultDir = CacheDirs.getDefaultDir() + File.separator + "loginresult.cache";
		File file = new File(userDir);
		return file.exists() ? userDir : defaultDir;
	}

	public static String getLoginTypeCachePath()
	{
		return CacheDirs.getUserDir() + File.separator + "logintype.cache";
	}

	public static String getRankLevelResourcePath()
	{
		return CacheDirs.getResourceDir() + File.separator + "rankLevelResourceV1.cache";
	}

	public static String getVerifiedResourcePath()
	{
		return CacheDirs.getResourceDir() + File.separator + "verifiedResourceV1.cache";
	}
}
