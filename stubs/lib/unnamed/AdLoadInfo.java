// Stand-in for the ads SDK's ad-load record (play-services-ads is not in the build);
// AnalyticsPinger only takes it.
package unnamed;

final class AdLoadInfo {
}
