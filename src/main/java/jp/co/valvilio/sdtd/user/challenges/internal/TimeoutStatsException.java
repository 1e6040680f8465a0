package jp.co.valvilio.sdtd.user.challenges.internal;

/**
 * No proof-of-work solution was found before the timeout; carries the number of guesses tried.
 */
public class TimeoutStatsException extends Exception {
    private final long iterations;

    public TimeoutStatsException(long iterations) {
        super("No solution after " + iterations + " iterations");
        this.iterations = iterations;
    }

    public long getIterations() {
        return iterations;
    }
}
