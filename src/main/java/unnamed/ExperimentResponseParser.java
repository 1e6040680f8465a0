/*
 * Turns the server body into a list of features in one pass: validation failures and JSON errors
 * go to onFailure, and only a fully parsed list reaches onSuccess.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the experiments answer of the server, {"features": [...]}, into the features that
 * FeatureStore keeps.
 */
public final class ExperimentResponseParser extends ResponseHandler<List<Feature>> {

    @Override
    public void parse(String body, ParseCallback<List<Feature>> callback) {
        Throwable error = validate(body, true);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        List<Feature> features = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(body).getJSONArray("features");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // key and value are required and throw when absent; the other fields fall back to
                // "" or 0, so {"key":"k","value":"v"} gives a feature with campaignId 0.
                features.add(new Feature(item.getString("key"), item.optString("attributeName"),
                        item.optString("attributeValue"), item.getString("value"), item.optInt("campaignId"),
                        item.optInt("pattern"), item.optString("abTestValue"), item.optString("experiment"),
                        item.optInt("patternId")));
            }
        } catch (JSONException e) {
            // One bad item fails the whole response, so no partial list is delivered.
            callback.onFailure(new Throwable("1002 : Experiment data could not be parsed.", e));
            return;
        }
        callback.onSuccess(features);
    }
}
