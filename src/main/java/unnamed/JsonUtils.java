/*
 * Turns any object into JSON with one shared Gson; a null object gives "null".
 */
package unnamed;

import com.google.gson.Gson;

/** JSON of model objects. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
