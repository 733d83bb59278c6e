/*
 * Turns a JSON string into a ServiceInfoModel with a Gson that has custom list adapters for
 * ArrayList<ServerUrlModel> and ArrayList<SwitchModel>. parse takes the Gson from the GSON
 * supplier, and each list adapter reads or writes a JSON array by fetching, from that same Gson,
 * the adapter for its element class. Any parse failure yields null.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quavatro.ingkee.base.utils.guava.Suppliers;
import com.quavatro.ingkee.serviceinfo.model.ServerUrlModel;
import com.quavatro.ingkee.serviceinfo.model.ServiceInfoModel;
import com.quavatro.ingkee.serviceinfo.model.SwitchModel;

import app.ValueSupplier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ServiceInfoParser {

    /**
     * The inner supplier builds a fresh Gson on each get; it is wrapped by
     * Suppliers.synchronizedSupplier and then Suppliers.memoize.
     */
    private static final ValueSupplier<Gson> GSON = Suppliers.memoize(Suppliers.synchronizedSupplier(new ValueSupplier<Gson>() {
        @Override
        public Gson get() {
            return createGson();
        }

        public Gson createGson() {
            // Gson applies a type registered this way only to values declared with exactly that
            // type, so a model field typed List<SwitchModel> rather than ArrayList<SwitchModel>
            // would not use these adapters.
            return new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<ArrayList<ServerUrlModel>>() {
                    }.getType(), new ListTypeAdapter<ServerUrlModel>() {

                        @Override
                        protected Class<ServerUrlModel> getElementClass() {
                            return ServerUrlModel.class;
                        }

                    })
                    .registerTypeAdapter(new TypeToken<ArrayList<SwitchModel>>() {
                    }.getType(), new ListTypeAdapter<SwitchModel>() {

                        @Override
                        protected Class<SwitchModel> getElementClass() {
                            return SwitchModel.class;
                        }

                    })
                    .create();
        }

    }));

    static ServiceInfoModel parse(String json) {
        try {
            // Gson returns null for empty input, and any exception, such as malformed JSON or a
            // non-array where a list is expected, is also turned into null, so callers must check
            // the result.
            return GSON.get().fromJson(json, ServiceInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    // Reads and writes a JSON array element by element with the shared Gson's adapter for the element class.
    static abstract class ListTypeAdapter<T> extends TypeAdapter<List> {
        @Override
        public List read(JsonReader in) throws IOException {
            return readList(in);
        }

        @Override
        public void write(JsonWriter out, List value) throws IOException {
            writeList(out, value);
        }

        public void writeList(JsonWriter out, List<T> list) throws IOException {
            if (list == null) {
                return;
            }

            out.beginArray();
            for (T i : list) {
                elementAdapter().write(out, i);
            }
            out.endArray();
        }

        public List<T> readList(JsonReader in) throws IOException {
            List<T> list = new ArrayList<T>();
            // Input must be a JSON array; anything else throws, which parse turns into a null
            // model. For [{}, {}] the result holds two elements, each read by the element adapter.
            in.beginArray();
            while (in.hasNext()) {
                list.add(elementAdapter().read(in));
            }
            in.endArray();
            return list;
        }

        private TypeAdapter<T> elementAdapter() {
            // The element class's adapter is looked up on the shared Gson, which caches adapters
            // by type, so the per-element lookup does not rebuild it.
            return GSON.get().getAdapter(getElementClass());
        }

        protected abstract Class<T> getElementClass();
    }

}
