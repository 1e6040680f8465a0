// Stand-in for a sign-in API call of Play services: the real call goes to Google Play services,
// which this build does not have, so it ends as "API not connected".
package unnamed;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class ApiCallTask extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {

    ApiCallTask(GoogleApiCaller caller, GoogleApiClient client) {
        super(Auth.GOOGLE_SIGN_IN_API, client);
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        setFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }
}
