/*
 * Runs one proof-of-work round against the challenge server. It fetches the parameters, solves
 * them locally within ten seconds, submits the guess, and returns the server's page id and sealed
 * envelope together with that guess. Each Retrofit call runs synchronously, and a failed or empty
 * answer becomes an IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.user.challenges.internal.ChallengeApi;
import jp.co.valvilio.sdtd.user.challenges.internal.ProofOfWork;
import jp.co.valvilio.sdtd.user.challenges.internal.TimeoutStatsException;
import jp.co.valvilio.sdtd.user.challenges.internal.get.challenge.Request;
import jp.co.valvilio.sdtd.user.challenges.internal.get.challenge.Response;
import jp.co.valvilio.sdtd.user.challenges.internal.get.parameters.ProofOfWorkParams;

import retrofit2.Call;

/**
 * Fetches a proof-of-work challenge, solves it and has the challenge server accept the answer.
 * Blocking: call it off the main thread.
 */
public final class ChallengerApi {
    private static final long SOLVE_TIMEOUT_SECONDS = 10;

    private final ChallengeApi.ChallengeService service;
    private final String clientId;

    ChallengerApi(ChallengeApi.ChallengeService service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    public ChallengeData getChallengeData() throws IOException {
        final ProofOfWorkParams params = body(service.fetchProofOfWork(clientId));
        final ProofOfWork.Result result;
        try {
            result = ProofOfWork.solve(params.key(), params.mask(), params.seed(),
                    SOLVE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutStatsException e) {
            // A solve timeout is rethrown as IOException, so callers handle one exception type for
            // the whole round.
            throw new IOException("Proof of work not solved", e);
        }
        // The submit request sends back the fetched key, mask and seed together with the guess.
        final Response response = body(service.submitChallenge(
                new Request(clientId, params.key(), params.mask(), params.seed(), result.getGuess())));
        return new ChallengeData(response.getPageId(), response.getSealedEnvelope(), result.getGuess());
    }

    private static <T> T body(Call<T> call) throws IOException {
        final retrofit2.Response<T> response = call.execute();
        // A non-2xx code and a missing body both throw; a 500 answer, for example, gives
        // "Challenge server answered 500".
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Challenge server answered " + response.code());
        }
        return response.body();
    }
}
