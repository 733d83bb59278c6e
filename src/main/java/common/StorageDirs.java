/*
 * Computes a fixed set of app directory paths once, when the class loads, and creates them on
 * disk. Most paths hang off a root in external storage, or in the app files directory when
 * external storage is not mounted, named after the package name; gift resources hang off a second
 * root inside the app cache directory. The static initializer builds each path from the getters of
 * paths built before it, then calls createAllDirs. totalSize and clearAll work on the same eight
 * data directories, and clearAll rebuilds the tree afterwards; deleteDirectory and deleteFile do
 * the recursive removal.
 */
package common;

import o.AppContextHolder;
import o.EnvConfig;
import android.os.Environment;

import java.io.File;

@Deprecated
public final class StorageDirs {
	/**
	 * Every path below ends with File.separator except userDir, so callers can append a file name
	 * directly; the values never change after the static initializer.
	 */
	private static final String appRootDir;
	private static final String cacheRootDir;
	private static final String cacheDir;
	private static final String newImageDir;
	private static final String gifDir;
	private static final String accompDir;
	private static final String lyricDir;
	private static final String liveRecordDir;
	private static final String drcDir;
	private static final String userDir;
	private static final String apkDir;
	private static final String audioDir;
	private static final String logDir;
	private static final String splashDir;
	private static final String inkehofDir;
	private static final String videoDataDir;
	private static final String phoneInfoDir;
	private static final String shortVideoDir;
	private static final String vrDir;
	private static final String resourceDir;
	private static final String vrVideoDir;
    private static final String vrVideoFollowDir;
	private static final String musicDir;
	private static final String videoEditDir;
	private static final String effectsDir;
	private static final String giftResourceDir;
	private static final String v2ResourceDownDir;
	private static final String loValVideoCutDir;
	private static final String sdkLogDir;
	private static final String accompV2Dir;
	private static final String skillDir;
	private static final String launchVideoDir;
	private static final String skinDir;
	private static final String voiceDir;
	private static final String recorderLogDir;

	static {
		// Assignment order matters: each build method reads earlier fields through their getters,
		// so moving a line above one it depends on (for example splashDir above newImageDir) would
		// silently put the string "null" into the path instead of failing.
		appRootDir = buildAppRootDir();
		// Like the app root above, this needs AppContextHolder to supply the package name and a
		// Context already when the class first loads.
		cacheRootDir = buildCacheRootDir();
		cacheDir = buildCacheDir();
		newImageDir = buildNewImageDir();
		gifDir = buildGifDir();
		accompDir = buildAccompDir();
		lyricDir = buildLyricDir();
		liveRecordDir = buildLiveRecordDir();
		drcDir = buildDrcDir();
		userDir = buildUserDir();
		apkDir = buildApkDir();
		audioDir = buildAudioDir();
		logDir = buildLogDir();
		splashDir = buildSplashDir();
		inkehofDir = buildInkehofDir();
		videoDataDir = buildVideoDataDir();
		phoneInfoDir = buildPhoneInfoDir();
		shortVideoDir = buildShortVideoDir();
		vrDir = buildVrDir();
		resourceDir = buildResourceDir();
		vrVideoDir = buildVrVideoDir();
		vrVideoFollowDir = buildVrVideoFollowDir();
		musicDir = buildMusicDir();
		videoEditDir = buildVideoEditDir();
		effectsDir = buildEffectsDir();
		giftResourceDir = buildGiftResourceDir();
		v2ResourceDownDir = buildV2ResourceDownDir();
		loValVideoCutDir = buildLoValVideoCutDir();
		sdkLogDir = buildSdkLogDir();
		accompV2Dir = buildAccompV2Dir();
		skillDir = buildSkillDir();
		launchVideoDir = buildLaunchVideoDir();
		skinDir = buildSkinDir();
		voiceDir = buildVoiceDir();
		recorderLogDir = buildRecorderLogDir();

		// Runs during class initialization, so the first touch of any getter also performs all the
		// directory creation as file I/O on that calling thread.
		createAllDirs();
	}

	/**
	 * Returns the package name, which becomes the directory name of both roots.
	 */
	private static String cacheDirPath() {
		return AppContextHolder.getPackageName();
	}

	private static String buildAppRootDir() {
		// Example: with storage root /R and package a.b this gives /R/a.b/ normally and
		// /R/a.btest/ in the test environment, with no separator before test.
		final String suffix = !EnvConfig.isTestEnv() ? cacheDirPath() : cacheDirPath() + "test";
		return storageRoot() + File.separator + suffix + File.separator;
	}

	public static String getAppRootDir() {
		return appRootDir;
	}

	private static String buildCacheRootDir() {
		// Example: with cache directory /C and package a.b this gives /C/a.b.cache/ normally or
		// /C/a.b.cache.test/ in the test environment.
		final String fullName = (!EnvConfig.isTestEnv() ? cacheDirPath() + ".cache" : cacheDirPath() + ".cache.test");
		return getAppCacheDir() + File.separator + fullName + File.separator;
	}

	/**
	 * Private unlike the other getters; only buildGiftResourceDir and createAllDirs read it.
	 */
	private static String getCacheRootDir() {
		return cacheRootDir;
	}

	private static String buildCacheDir() {
		return getAppRootDir() + "cache" + File.separator;
	}

	public static String getCacheDir() {
		return cacheDir;
	}

	private static String buildNewImageDir() {
		return getAppRootDir() + ".newImage" + File.separator;
	}

	public static String getNewImageDir() {
		return newImageDir;
	}

	private static String buildGifDir() {
		return getAppRootDir() + ".gif" + File.separator;
	}

	public static String getGifDir() {
		return gifDir;
	}

	private static String buildAccompDir() {
		return getAppRootDir() + "accomp" + File.separator;
	}

	public static String getAccompDir() {
		return accompDir;
	}

	private static String buildLyricDir() {
		return getAppRootDir() + "lyric" + File.separator;
	}

	public static String getLyricDir() {
		return lyricDir;
	}

	private static String buildLiveRecordDir() {
		return getAppRootDir() + "liverecord" + File.separator;
	}

	public static String getLiveRecordDir() {
		return liveRecordDir;
	}

	private static String buildDrcDir() {
		return getAppRootDir() + "drc" + File.separator;
	}

	public static String getDrcDir() {
		return drcDir;
	}

	private static String buildUserDir() {
		// No trailing separator here, unlike its siblings, so callers must add one before a file
		// name.
		return getAppRootDir() + "user";
	}

	public static String getUserDir() {
		return userDir;
	}

	private static String buildApkDir() {
		return getAppRootDir() + "apk" + File.separator;
	}

	public static String getApkDir() {
		return apkDir;
	}

	private static String buildAudioDir() {
		return getAppRootDir() + ".audio" + File.separator;
	}

	public static String getAudioDir() {
		return audioDir;
	}

	private static String buildLogDir() {
		return getAppRootDir() + "log" + File.separator;
	}

	public static String getLogDir() {
		return logDir;
	}
	private static String buildSplashDir() {
		// Nested under newImageDir, so clearAll's removal of newImageDir also wipes splash,
		// inkehof and skill until createAllDirs recreates them.
		return getNewImageDir() + "splash" + File.separator;
	}

	public static String getSplashDir() {
		return splashDir;
	}

	private static String buildInkehofDir() {
		return getNewImageDir() + "inkehof" + File.separator;
	}

	public static String getInkehofDir() {
		return inkehofDir;
	}

	private static String buildVideoDataDir() {
		return getAppRootDir() + "videodata" + File.separator;
	}

	public static String getVideoDataDir() {
		return videoDataDir;
	}

	private static String buildPhoneInfoDir() {
		return getAppRootDir() + "phoneinfo" + File.separator;
	}

	public static String getPhoneInfoDir() {
		return phoneInfoDir;
	}

	private static String buildShortVideoDir() {
		return getAppRootDir() + "shortVideo" + File.separator;
	}

	public static String getShortVideoDir() {
		return shortVideoDir;
	}

	private static String buildVrDir() {
		return getAppRootDir() + "vr" + File.separator;
	}

	public static String getVrDir() {
		return vrDir;
	}

	private static String buildResourceDir() {
		// The resource, video, music, videoedit and effects paths sit under vrDir, which must be
		// assigned before them.
		return getVrDir() + "resource" + File.separator;
	}

	public static String getResourceDir() {
		return resourceDir;
	}

	private static String buildVrVideoDir() {
		return getVrDir() + "video" + File.separator;
	}

	public static String getVrVideoDir() {
		return vrVideoDir;
	}

    private static String buildVrVideoFollowDir() {
        return getVrDir() + "video" + File.separator + "follow" + File.separator;
    }

	private static String buildMusicDir() {
		return getVrDir() + "music" + File.separator;
	}

	public static String getMusicDir() {
		return musicDir;
	}

	private static String buildVideoEditDir() {
		return getVrDir() + "videoedit" + File.separator;
	}

	public static String getVideoEditDir() {
		return videoEditDir;
	}

	private static String buildEffectsDir() {
		return getVrDir() + "effects" + File.separator;
	}

	public static String getEffectsDir() {
		return effectsDir;
	}

	private static String buildGiftResourceDir() {
		// The only path built on the cache root, so it lives in the app cache directory rather
		// than under appRootDir.
		return getCacheRootDir() + "giftResource" + File.separator;
	}

	public static String getGiftResourceDir() {
		return giftResourceDir;
	}

	private static String buildV2ResourceDownDir() {
		return getAppRootDir() + "V2ResourceDown" + File.separator;
	}

	public static String getV2ResourceDownDir() {
		return v2ResourceDownDir;
	}

	private static String buildLoValVideoCutDir() {
		return getAppRootDir() + "lovalvideocut" + File.separator;
	}

	public static String getLoValVideoCutDir() {
		return loValVideoCutDir;
	}

	private static String buildSdkLogDir() {
		return getAppRootDir() + "sdklog" + File.separator;
	}

	public static String getSdkLogDir() {
		return sdkLogDir;
	}

	private static String buildAccompV2Dir() {
		return getAppRootDir() + "accomp_v2" + File.separator;
	}

	public static String getAccompV2Dir() {
		return accompV2Dir;
	}

	private static String buildSkillDir() {
		return getNewImageDir() + "skill" + File.separator;
	}

	public static String getSkillDir() {
		return skillDir;
	}

	private static String buildLaunchVideoDir() {
		return getAppRootDir() + "launchVideo" + File.separator;
	}

	public static String getLaunchVideoDir() {
		return launchVideoDir;
	}

	private static String buildSkinDir() {
		return getAppRootDir() + "skin" + File.separator;
	}

	public static String getSkinDir() {
		return skinDir;
	}

	private static String buildVoiceDir() {
		return getVrDir() + "voice" + File.separator;
	}

	private static String buildRecorderLogDir() {
		return getAppRootDir() + "recorder_log" + File.separator;
	}

	public static String getRecorderLogDir() {
		return recorderLogDir;
	}

	public static String getAppCacheDir() {
		// Resolved from the Context on every call rather than stored like the path fields.
		return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
	}

	public static String getAppFilesDir() {
		return AppContextHolder.getContext().getFilesDir().getAbsolutePath();
	}

	/**
	 * Sums the same eight directories that clearAll deletes, so the two stay consistent; add or
	 * drop a directory in both places together.
	 */
	public static Long totalSize() {
		Long totalSize = 0L;
		totalSize += o.FileUtils.sizeOf(new File(getNewImageDir()));
		totalSize += o.FileUtils.sizeOf(new File(getLiveRecordDir()));
		totalSize += o.FileUtils.sizeOf(new File(getApkDir()));
		totalSize += o.FileUtils.sizeOf(new File(getAudioDir()));
		totalSize += o.FileUtils.sizeOf(new File(getShortVideoDir()));
		totalSize += o.FileUtils.sizeOf(new File(getMusicDir()));
		totalSize += o.FileUtils.sizeOf(new File(getEffectsDir()));
		totalSize += o.FileUtils.sizeOf(new File(getSdkLogDir()));
		return totalSize;
	}

	/**
	 * Deletes the eight directories counted by totalSize, then calls createAllDirs so every path,
	 * including nested ones such as splash under newImage, exists again.
	 */
	public static void clearAll() {
		deleteDirectory(getNewImageDir());
		deleteDirectory(getLiveRecordDir());
		deleteDirectory(getApkDir());
		deleteDirectory(getAudioDir());
		deleteDirectory(getShortVideoDir());
		deleteDirectory(getMusicDir());
		deleteDirectory(getEffectsDir());
		deleteDirectory(getSdkLogDir());
		createAllDirs();
	}

	/**
	 * Existing directories are left untouched and mkdirs failures are ignored, so a path may still
	 * be missing afterwards; parents are listed before children.
	 */
	public static void createAllDirs() {
		createDir(getAppRootDir());
		createDir(getCacheRootDir());
		createDir(getCacheDir());
		createDir(getNewImageDir());
		createDir(getGifDir());
		createDir(getAccompDir());
		createDir(getLyricDir());
		createDir(getLiveRecordDir());
		createDir(getDrcDir());
		createDir(getUserDir());
		createDir(getApkDir());
		createDir(getAudioDir());
		createDir(getLogDir());
		createDir(getSplashDir());
		createDir(getInkehofDir());
		createDir(getVideoDataDir());
		createDir(getPhoneInfoDir());
		createDir(getShortVideoDir());
		createDir(getVrDir());
		createDir(getResourceDir());
		createDir(getVrVideoDir());
		createDir(getMusicDir());
		createDir(getVideoEditDir());
		createDir(getEffectsDir());
		createDir(getGiftResourceDir());
		createDir(getV2ResourceDownDir());
		createDir(getLoValVideoCutDir());
		createDir(getSdkLogDir());
		createDir(getAccompV2Dir());
		createDir(getSkillDir());
		createDir(getLaunchVideoDir());
		createDir(getSkinDir());
		createDir(getRecorderLogDir());
	}

	private static String storageRoot() {
		// Uses shared storage only when its state is exactly MEDIA_MOUNTED; read-only or absent
		// media take the fallback below.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		//返回应用的私有目录
		return AppContextHolder.getContext().getFilesDir().getAbsolutePath();
	}

	public static void createDir(String dirPath) {
		final File dir = new File(dirPath);
		// Only existence is checked, so a plain file already at this path makes mkdirs fail
		// without any error.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean deleteFile(File file) {
		// Null or missing input returns false without touching the disk.
		if (file == null) {
			return false;
		}

		if (!file.exists()) {
			return false;
		}

		if (file.isFile()) {
			return file.delete();
		}

		if (!file.isDirectory()) {
			return false;
		}

		// Results of deleting children are ignored; subdirectories recurse through
		// deleteDirectory, which turns their exceptions into false.
		for (File child : file.listFiles()) {
			if (child.isFile()) {
				child.delete();
			} else if (child.isDirectory()) {
				deleteDirectory(child.getAbsolutePath());
			}
		}

		// The result comes only from deleting the directory itself, which fails and returns false
		// if any child could not be removed.
		return file.delete();
	}

	/**
	 * 递归删除文件夹及其所有文件
	 */
	public static boolean deleteDirectory(String dirPath) {
		// Null, empty or whitespace-only paths return false, and any exception from the recursive
		// delete also yields false instead of propagating.
		if (dirPath == null || dirPath.trim().length() == 0) return false;
		try {
			return deleteFile(new File(dirPath));
		} catch (Exception e) {
			return false;
		}
	}

}
