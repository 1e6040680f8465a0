package unnamed;

/**
 * Decides which feature attributes apply to this app when FeatureStore looks a feature up.
 * DEFAULT accepts every attribute.
 */
public interface AttributeMatcher {

    AttributeMatcher DEFAULT = new AttributeMatcher() {
        @Override
        public boolean matchesName(String attributeName) {
            return true;
        }

        @Override
        public boolean matchesValue(String attributeValue) {
            return true;
        }
    };

    boolean matchesName(String attributeName);

    boolean matchesValue(String attributeValue);
}
