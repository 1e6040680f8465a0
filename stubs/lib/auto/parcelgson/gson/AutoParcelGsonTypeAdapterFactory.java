// Stand-in for auto-parcel-gson's Gson factory (not served by the registries here): Gson reads and
// writes an @AutoParcelGson model through its generated AutoParcelGson_<Name> class.
package auto.parcelgson.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import auto.parcelgson.AutoParcelGson;

public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!raw.isAnnotationPresent(AutoParcelGson.class)) {
            return null;
        }
        String name = raw.getPackage().getName() + ".AutoParcelGson_" + raw.getSimpleName();
        try {
            return (TypeAdapter<T>) gson.getAdapter(Class.forName(name, true, raw.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
