package o;

import common.DebugConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;

/**
  * SP缓存，key\value 缓存方式，用于简单的缓存数据存取，
  * 比如缓存long，String等数据类型
  */
@SuppressLint({"ApplySharedPref"})
public class SpCache {
    /***
     * 日志 TAG
     */
    private static final String TAG = "com.sdk.base.framework.f.b.a";
    /***
     * 日志 开关
     */
    private static final Boolean LOG_ENABLED = DebugConfig.enabled;

    /**
     * get string
     * @param context context
     * @param key key
     * @return 对应key的缓存值
     */
    public static String getString(Context context, String key) {
        String result = "";
        try {
            result = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
        return result;
    }

    /**
     * get Long
     * @param context context
     * @param key key
     * @return 对应key的long value
     */
    public static Long getLong(Context context, String key) {
        long result = 0;
        try {
            result = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).getLong(key, 0);
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
        return result;
    }

    /**
     * save long
     * @param context context
     * @param key key
     * @param value value
     */
    public static void putLong(Context context, String key, Long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
    }

    /**
     * save encoded string
     * @param context context
     * @param key key
     * @param value value
     * @return 是否保存成功
     */
    public static boolean putEncryptedString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).edit();
            String encodedContent = ContentCodec.encode(value.getBytes(Charset.defaultCharset()));
            editor.putString(key, encodedContent);
            return editor.commit();
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
        return false;
    }

    /**
     * get decoded string
     * @param context context
     * @param key key
     * @return 对应key的String value
     */
    public static String getDecryptedString(Context context, String key) {
        String result = "";
        try {
            result = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).getString(key, "");
            byte[] decode = ContentCodec.decode(result);
            result =  new String(decode, Charset.defaultCharset());
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
        return result;
    }

    /**
     * save string
     * @param context context
     * @param key key
     * @param value value
     * @return 是否保存成功
     */
    public static boolean putString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ZzxCache", Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.getMessage(), LOG_ENABLED);
        }
        return false;
    }
}
