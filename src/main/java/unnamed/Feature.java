package unnamed;

import java.io.Serializable;

/**
 * One feature value of an experiment as the server assigned it. FeatureStore writes lists of these
 * into its Config and LatestConfig files.
 */
public final class Feature implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String key;
    public final String attributeName;
    public final String attributeValue;
    public final String value;
    public final int campaignId;
    public final int pattern;
    public final String abTestValue;
    public final String experiment;
    public final int patternId;

    public Feature(String key, String attributeName, String attributeValue, String value, int campaignId,
                   int pattern, String abTestValue, String experiment, int patternId) {
        this.key = key;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.value = value;
        this.campaignId = campaignId;
        this.pattern = pattern;
        this.abTestValue = abTestValue;
        this.experiment = experiment;
        this.patternId = patternId;
    }
}
