/*
 * Declares the A/B-testing operations: setters for the endpoint, experiment status and org id,
 * loading the experiments for a component, reading feature values and tracking KPIs.
 */
package unnamed

/**
 * The public surface of the A/B-testing module; ExperimentsBridge implements it.
 */
abstract class SdkConfig {

    /**
     * TESTING is the only status value.
     */
    enum class Environment {
        TESTING
    }

    abstract fun loadExperiments(
        endPoint: String?,
        component: String?,
        retrieveEnvironment: Int,
        isFirstLaunch: Boolean,
        onCompleteListener: CompletionListener
    )

    abstract fun getFeatureValue(featureKey: String): String?

    abstract fun trackKpi(eventType: String, kpiData: Map<String, Any>)

    abstract fun setEndPoint(endPoint: String)

    abstract fun setExperimentStatus(experimentStatus: Environment)

    abstract fun setOrgId(orgId: String)
}
