package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Used by Gson to convert a [JSONObject] to a [JsonElement].
 */
class ChainJsonSerializer : JsonSerializer<JSONObject> {
    /**
     * A null src becomes the text "null", which Gson parses to JsonNull.
     */
    override fun serialize(src: JSONObject?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonParser.parseString(src.toString())
}
