/*
 * Holds the experiments endpoint, environment and org id as plain mutable fields, each null until
 * its setter runs.
 */
package unnamed;

/**
 * The settings ExperimentsBridge keeps for the experiments server.
 */
public class ConfigSettings {

    private String endPoint;
    private SdkConfig.Environment experimentStatus;
    private String orgId;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Stores the environment as given, null included.
     */
    public void setExperimentStatus(SdkConfig.Environment experimentStatus) {
        this.experimentStatus = experimentStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
