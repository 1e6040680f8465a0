package unnamed;

import java.util.HashMap;

/**
 * Asks the experiments server for the features of one component of the app.
 */
public class RemoteExperimentDataSource {

    private final BaseApiClient client;
    private String endPoint;
    private String experimentStatus;
    private String orgId;

    public RemoteExperimentDataSource(BaseApiClient client) {
        this.client = client;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExperimentStatus(String experimentStatus) {
        this.experimentStatus = experimentStatus;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Requests endPoint, or the one set by setEndPoint when it is null.
     */
    public void fetch(String endPoint, String component, ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        if (component != null) {
            params.put("component", component);
        }
        if (orgId != null) {
            params.put("orgId", orgId);
        }
        if (experimentStatus != null) {
            params.put("environment", experimentStatus);
        }
        client.request(endPoint != null ? endPoint : this.endPoint, params, new HashMap<>(), listener);
    }
}
