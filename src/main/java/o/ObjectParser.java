package o;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Reads a URL's query parameters into an object of the given class (each parameter a field of that name); null
 * when the URL can't be read.
 */
public final class ObjectParser {
    private static final Gson GSON = new Gson();

    private ObjectParser() {
    }

    public static <T> T parse(String url, Class<T> type) {
        try {
            Uri uri = Uri.parse(url);
            JsonObject fields = new JsonObject();
            for (String name : uri.getQueryParameterNames()) {
                fields.addProperty(name, uri.getQueryParameter(name));
            }
            return GSON.fromJson(fields, type);
        } catch (Exception e) {
            return null;
        }
    }
}
