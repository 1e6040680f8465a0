package unnamed;

import org.json.JSONObject;

/**
 * Interface for serializing Json.
 */
interface JsonSerializer2 {
	/** Returns the JSON object for the given source. */
	JSONObject toJson(JsonSource jsonSource, boolean full);
}
