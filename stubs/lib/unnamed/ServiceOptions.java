package unnamed;

import com.google.android.gms.common.api.Api;

/** Stand-in: the options type of the Play services API that ApiClientFactory builds clients for. */
final class ServiceOptions implements Api.ApiOptions.HasOptions {
}
