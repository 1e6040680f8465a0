// Stand-in: the options type of the Play services API that ApiClientFactory builds clients for.
package unnamed;

import com.google.android.gms.common.api.Api;

final class ServiceOptions implements Api.ApiOptions.HasOptions {
}
