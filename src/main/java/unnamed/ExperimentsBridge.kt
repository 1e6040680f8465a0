package unnamed

import org.json.JSONException

/**
 * Forwards experiment calls to abTestingAndTargetingServices. Each setter updates configSettings
 * first and then the remote data source.
 */
class ExperimentsBridge(
    private val abTestingAndTargetingServices: ExperimentApi,
    private val configSettings: ConfigSettings,
    private val remoteExperimentDataSource: RemoteExperimentDataSource) : SdkConfig() {

    override fun loadExperiments(
        endPoint: String?,
        component: String?,
        retrieveEnvironment: Int,
        isFirstLaunch: Boolean,
        onCompleteListener: CompletionListener
    ) {
        abTestingAndTargetingServices.fetchFromServer(endPoint, component, retrieveEnvironment, isFirstLaunch, onCompleteListener)
    }

    /**
     * Method to fetch a feature value from the currently-loaded experiment data.
     *
     * @param featureKey key of the feature to be fetched
     * @return String value for the feature, or null when the feature or the data is missing.
     */
    override fun getFeatureValue(featureKey: String): String? {
        return abTestingAndTargetingServices.getFeatureValue(featureKey)
    }

    /**
     * Performs tracking key performance indicator.
     *
     * @param eventType the type of the event.
     * @param kpiData the data for the event.
     */
    @Throws(JSONException::class)
    override fun trackKpi(eventType: String, kpiData: Map<String, Any>) {
        abTestingAndTargetingServices.sendKpi(eventType, kpiData)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Internal SDK Configuration Settings
    ///////////////////////////////////////////////////////////////////////////

    override fun setEndPoint(endPoint: String) {
        configSettings.setEndPoint(endPoint)
        // Passes the value read back from configSettings rather than the argument, so the order of
        // these two calls matters.
        remoteExperimentDataSource.setEndPoint(configSettings.getEndPoint())
    }

    override fun setExperimentStatus(experimentStatus: SdkConfig.Environment) {
        configSettings.setExperimentStatus(experimentStatus)
        // The data source receives the enum constant's name, so renaming a constant changes what
        // it receives.
        remoteExperimentDataSource.setExperimentStatus(experimentStatus.name)
    }

    override fun setOrgId(orgId: String) {
        configSettings.setOrgId(orgId)
        remoteExperimentDataSource.setOrgId(configSettings.getOrgId())
    }
}
