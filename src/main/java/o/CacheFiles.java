/*
 * Caches objects by path in a key-value store from Pickles.getDefaultPickle(), keeps
 * Java-serialized files on disk as a second layer, and builds the paths these caches use. Every
 * read, write and clear checks CacheSwitch.isEnabled() first and does nothing when it is off.
 * Saving puts the object in the store, and writes a file only for UserModel or LoginResultModel.
 * Reading tries the store and falls back to the file, then copies what it finds back into the
 * store. The second half lists cache directories under the app's base dir and deletes files older
 * than seven days in them.
 */
package o;

import android.text.TextUtils;

import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.mechanism.config.Pickles;

import common.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import android.content.Context;
import android.os.Environment;
import java.util.ArrayList;

@Deprecated
public class CacheFiles
{

	/**
	 * The store entry is removed before the disk is touched, so it goes even when no file exists.
	 * Only a regular file is deleted; a directory at the path is left in place.
	 */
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
		Pickles.getDefaultPickle().remove(path);
		File file = new File(path);
		if (!file.exists())
		{
			return;
		}

		if (file.isFile())
		{
			file.delete();
		}
	}

	/**
	 * A store lookup that throws is treated like a miss. Any null from the store leads to
	 * readCacheFile, which may also return null.
	 */
	public static Object readCache(String path, Class<?> objectClass)
	{
		if (!CacheSwitch.isEnabled())
		{
			return null;
		}
		Object object = null;
		try
		{
			object = Pickles.getDefaultPickle().get(path, objectClass);
		}
		catch (Exception e)
		{

		}
		return object != null ? object : readCacheFile(path);
	}

	/**
	 * Deserializes one object from the file at path. It returns null when the switch is off, the
	 * file is absent, reading or deserialization throws, or memory runs out. Both streams are
	 * closed in finally on every exit.
	 */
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
				// Runs only after a successful read. Any exception here is ignored, so the caller
				// still gets the object.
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
			IoUtils.closeQuietly(ois);
			IoUtils.closeQuietly(fis);
		}
	}

	// copies the object into the pickle store and deletes the file unless its type is cacheable
	private static void deleteIfInvalid(String filepath, Object object)
	{
		// The store copy is made before the type check. A non-cacheable object read from a file
		// therefore stays available from the store after its file is deleted.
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

	/**
	 * The class lock is held across the store put and the file write, so two saves run one after
	 * another. An empty path or a null object saves nothing. A failed store put is ignored and
	 * does not stop the file write.
	 */
	public static void saveCache(String path, Object object)
	{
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

	/**
	 * Only these two types are written to disk; any other object lives only in the store.
	 */
	private static boolean isCacheable(Object object)
	{
		if (object instanceof UserModel || object instanceof LoginResultModel)
		{
			return true;
		}
		return false;
	}

	/**
	 * Creates missing parent directories and returns silently if they still don't exist. An
	 * existing file is deleted before writing, and a write that throws deletes its partial file.
	 * After an OutOfMemoryError only the stack trace is printed.
	 */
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
			if (!file.getParentFile().exists())
			{
				return;
			}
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
				IoUtils.closeQuietly(oos);
				IoUtils.closeQuietly(fos);
			}
		}
	}

	/**
	 * Prefers the per-user file when it already exists; otherwise it returns the app-root path
	 * without checking that it exists. For example, with no file in the user dir the root-dir path
	 * is returned.
	 */
	public static String getLoginResultCachePath()
	{
		String userDir = StorageDirs.getUserDir() + File.separator + "loginresult.cache";
		String defaultDir = StorageDirs.getAppRootDir() + File.separator + "loginresult.cache";
		File file = new File(userDir);
		return file.exists() ? userDir : defaultDir;
	}

	public static String getLoginTypeCachePath()
	{
		// Unlike the login result path, this path is always under the user dir and has no
		// fallback.
		return StorageDirs.getUserDir() + File.separator + "logintype.cache";
	}

	public static String getRankLevelResourcePath()
	{
		return StorageDirs.getResourceDir() + File.separator + "rankLevelResourceV1.cache";
	}

	public static String getVerifiedResourcePath()
	{
		return StorageDirs.getResourceDir() + File.separator + "verifiedResourceV1.cache";
	}

    /**
     * Key chars passed to NestedScrollView.getNum by decode; they are set once in the static
     * block.
     */
    private static char DECODE_KEY_1;
    private static char DECODE_KEY_3;
    private static char DECODE_KEY_2;
    private static char DECODE_KEY_4;
    /**
     * Age limit used by cleanOldFiles: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven
     * days.
     */
    private static long CACHE_MAX_AGE_MS;
    private static int counter;
    private static int savedCounter;

    static {
        CacheFiles.DECODE_KEY_1 = '\u0e94';
        CacheFiles.DECODE_KEY_3 = '\ub5b8';
        CacheFiles.DECODE_KEY_2 = '\ud47a';
        CacheFiles.DECODE_KEY_4 = '\uf31b';
        CacheFiles.CACHE_MAX_AGE_MS = 7 * 24 * 60 * 60 * 1000L;
        CacheFiles.counter = 1;
        CacheFiles.savedCounter = 0;
    }

    /**
     * Builds the list in a fixed order. First comes the package dir, then each named subdirectory
     * of the base dir that exists, pruned of old files as a side effect. Last comes a path under
     * the internal files dir, added whether or not it exists.
     */
    public static ArrayList<String> getCachePaths() {
        final ArrayList<String> paths = new ArrayList<String>();
        paths.add(StoragePaths.getPackageDir(AppContext.get()));
        final String dataPath = resolveCacheFile(CacheFiles.decode(new char[] {}).intern());
        // resolveCacheFile returns null for a missing name, so that entry is skipped.
        if (!TextUtils.isEmpty(dataPath)) {
            final int counter = CacheFiles.savedCounter + 59;
            CacheFiles.counter = counter % 128;
            if (counter % 2 != 0) {
                paths.add(dataPath);
            }
            else {
                paths.add(dataPath);
                int n = 36 / 0;
            }
        }
        final String extraPath = resolveCacheFile(CacheFiles.decode(new char[] {}).intern());
        if (!TextUtils.isEmpty(extraPath)) {
            final int counter2 = CacheFiles.savedCounter + 83;
            CacheFiles.counter = counter2 % 128;
            if (counter2 % 2 != 0) {
                paths.add(extraPath);
            }
            else {
                paths.add(extraPath);
                int n2 = 78 / 0;
            }
        }
        paths.add(new File(AppContext.get().getFilesDir(), CacheFiles.decode(new char[] {}).intern()).getAbsolutePath());
        CacheFiles.savedCounter = (CacheFiles.counter + 55) % 128;
        return paths;
    }
    
    // Returns the path of the named directory under the base dir after pruning it, or null if it is no directory.
    private static String resolveCacheFile(final String name) {
        final File file = new File(getBaseDir(), name);
        // A missing path, or a plain file with that name, yields null.
        if (file.exists() && file.isDirectory()) {
            final int counter = CacheFiles.counter + 113;
            CacheFiles.savedCounter = counter % 128;
            if (counter % 2 == 0) {
                cleanOldFiles(file);
                return file.getAbsolutePath();
            }
            cleanOldFiles(file);
            final String absolutePath = file.getAbsolutePath();
            int n = 44 / 0;
            return absolutePath;
        }
        CacheFiles.savedCounter = (CacheFiles.counter + 65) % 128;
        return null;
    }
    
    // Deletes the files in the directory that are older than CACHE_MAX_AGE_MS.
    private static void cleanOldFiles(final File dir) {
        if (dir.exists()) {
            final int counter = CacheFiles.savedCounter + 123;
            CacheFiles.counter = counter % 128;
            if (counter % 2 == 0) {
                final boolean directory = dir.isDirectory();
                int n = 86 / 0;
                if (!directory) {
                    return;
                }
            }
            else if (!dir.isDirectory()) {
                return;
            }
            // listFiles is called only for its filter callback, and the returned array is
            // discarded. Only the top level is scanned, without recursing. A subdirectory is
            // passed to delete like a file, and File.delete fails on a non-empty directory.
            dir.listFiles(file -> {
                CacheFiles.savedCounter = (CacheFiles.counter + 77) % 128;
                if (file != null) {
                    final int tick = CacheFiles.counter + 1;
                    CacheFiles.savedCounter = tick % 128;
                    final boolean exists = file.exists();
                    if (tick % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    // For example, a file modified eight days ago is 691,200,000 ms old, which is
                    // above 604,800,000, so it is deleted.
                    if (exists && System.currentTimeMillis() - file.lastModified() > CacheFiles.CACHE_MAX_AGE_MS) {
                        CacheFiles.savedCounter = (CacheFiles.counter + 7) % 128;
                        return !file.delete();
                    }
                }
                CacheFiles.savedCounter = (CacheFiles.counter + 53) % 128;
                return true;
            });
            CacheFiles.counter = (CacheFiles.savedCounter + 13) % 128;
        }
    }
    
    public static File getCacheFile() {
        // Only builds the File object under the base dir; nothing is checked or created on disk.
        final File file = new File(getBaseDir(), CacheFiles.decode(new char[] {}).intern());
        CacheFiles.savedCounter = (CacheFiles.counter + 23) % 128;
        return file;
    }
    
    // Prefers the external files dir when external storage is available, else the internal files dir.
    private static String getBaseDir() {
        final Context context = AppContext.get();
        if (Environment.getExternalStorageState().equals(CacheFiles.decode(new char[] {}).intern())) {
            final File externalFilesDir = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null even when the state check passes; the code then
            // falls through to the internal files dir.
            if (externalFilesDir != null) {
                final int counter = CacheFiles.savedCounter + 75;
                CacheFiles.counter = counter % 128;
                if (counter % 2 != 0) {
                    return externalFilesDir.getAbsolutePath();
                }
                final String absolutePath = externalFilesDir.getAbsolutePath();
                ((CacheFiles) null).hashCode();
                return absolutePath;
            }
        }
        final String absolutePath = context.getFilesDir().getAbsolutePath();
        final int counter2 = CacheFiles.savedCounter + 21;
        CacheFiles.counter = counter2 % 128;
        if (counter2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return absolutePath;
    }
    
    // Decodes an encoded string two chars at a time; the first decoded char holds the length.
    private static String decode(final char[] src) {
        CacheFiles.savedCounter = (CacheFiles.counter + 125) % 128;
        // Pairs are read at i and i + 1, and dest has the same length as src.
        final char[] dest = new char[src.length];
        final char[] src2 = new char[2];
        CacheFiles.savedCounter = (CacheFiles.counter + 43) % 128;
        int i = 0;
        while (i < src.length) {
            CacheFiles.savedCounter = (CacheFiles.counter + 115) % 128;
            src2[0] = src[i];
            final int n = i + 1;
            src2[1] = src[n];
            // getNum transforms the two chars in place, and src2 is reused for every pair.
            NestedScrollView.getNum(src2, CacheFiles.DECODE_KEY_4, CacheFiles.DECODE_KEY_3, CacheFiles.DECODE_KEY_1, CacheFiles.DECODE_KEY_2);
            dest[i] = src2[0];
            dest[n] = src2[1];
            i += 2;
        }
        // Characters after position dest[0] are ignored. If dest[0] were 5, the result would be
        // dest[1] through dest[5].
        final String s = new String(dest, 1, dest[0]);
        CacheFiles.savedCounter = (CacheFiles.counter + 29) % 128;
        return s;
    }
}
