package jp.co.valvilio.sdtd.user.challenges.internal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Data;

/**
 * Brute-force solver for proof-of-work challenges.
 */
public final class ProofOfWork {

    /**
     * Solves a proof-of-work challenge by brute-force search.
     *
     * @param challenge Prefix of the guess; the rest of the 16 bytes is generated.
     * @param expected  Expected top 16 bits of the hash, as a hex string.
     * @param seed      Hash seed.
     * @param timeout   Maximum time to search.
     * @param timeUnit  Unit of the timeout.
     * @return The found guess with timing statistics.
     * @throws TimeoutStatsException Thrown when there was not a solution found before timeout elapsed.
     */
    @SuppressFBWarnings(justification = "Using Random() for non-cryptographic purpose", value = {"PREDICTABLE_RANDOM",
            "DMI_RANDOM_USED_ONLY_ONCE"})
    public static Result solve(final String challenge, final String expected, final long seed, final long timeout, final TimeUnit timeUnit) throws TimeoutStatsException {
        // The challenge must fit in 16 ASCII bytes, otherwise arraycopy throws. Characters outside
        // ASCII are encoded as replacement bytes.
        final long startNanos = System.nanoTime();
        final long timeoutNanos = TimeUnit.NANOSECONDS.convert(timeout, timeUnit);
        final byte[] prefix = challenge.getBytes(Charset.forName("US-ASCII"));
        final int startLength = prefix.length;

        long randomState;
        long totalIterations = 0;
        byte[] sample = new byte[16];

        // copy prefix bytes
        System.arraycopy(prefix, 0, sample, 0, startLength);

        // parse the expected hash bits as a number
        final Long expectedUnsigned = Long.valueOf(expected, 16);

        // pseudo-randomly mutate end of sample starting from a random state
        randomState = new Random().nextLong();

        // search until the timeout elapses
        while ((System.nanoTime() - startNanos) < timeoutNanos) {
            ++totalIterations;

            for (int i = startLength; i < 16; i++) {
                // This is a 48-bit linear congruential step. Shifting right by 42 keeps its top 6
                // bits, giving an index from 0 to 63 into the 64-entry table.
                randomState = randomState * 25214903917L + 11L & 0xffffffffffffL;
                final int n = (int) (randomState >>> 42);

                sample[i] = ALPHABET[n];
            }

            // hash the sample as two little-endian 64-bit blocks
            final long lowBlock = (((((((long) (sample[7] & 0xff) << 8 | sample[6] & 0xff) << 8 | sample[5] & 0xff) << 8
                    | sample[4] & 0xff) << 8 | sample[3] & 0xff) << 8 | sample[2] & 0xff) << 8 | sample[1] & 0xff) << 8
                    | sample[0] & 0xff;
            final long mixedHash = (Long.rotateLeft(seed ^ mixForward(lowBlock), 27) + seed) * 5L + 1390208809L;

            final long highBlock = (((((((long) (sample[15] & 0xff) << 8 | sample[14] & 0xff) << 8 | sample[13] & 0xff) << 8
                    | sample[12] & 0xff) << 8 | sample[11] & 0xff) << 8 | sample[10] & 0xff) << 8 | sample[9] & 0xff) << 8
                    | sample[8] & 0xff;
            final long mixedTail = (Long.rotateLeft(seed ^ mixBackward(highBlock), 31) + mixedHash) * 5L + 944331445L ^ 0x10L;

            final long mixedResult = (mixedHash ^ 0x10L) + mixedTail;

            // top 16 bits of the hash match the expected value
            if (expectedUnsigned == fmix(mixedResult) + fmix(mixedTail + mixedResult) >>> 48) {
                final long elapsedNanos = System.nanoTime() - startNanos;

                return Result.builder()
                        .guess(new String(sample, Charset.forName("US-ASCII")))
                        .elapsedMillis(TimeUnit.NANOSECONDS.toMillis(elapsedNanos))
                        .attemptsPerSecond(totalIterations * TimeUnit.SECONDS.toNanos(1) / elapsedNanos)
                        .build();
            }
        }
        // The exception carries the number of guesses tried before the timeout.
        throw new TimeoutStatsException(totalIterations);
    }

    // final avalanche mix of a 64-bit hash
    private static long fmix(long l) {
        l = (l ^ (l >>> 33)) * -49064778989728563L;
        l = (l ^ (l >>> 33)) * -4265267296055464877L;
        return l ^ (l >>> 33);
    }

    // 64-character alphabet for the generated suffix: A-Z, a-z, 0-9 and an extra 'AB'
    private static final byte[] ALPHABET = {
            65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
            86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
            111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54,
            55, 56, 57, 65, 66
    };

    /**
     * Mixes the low 8-byte block of the sample.
     */
    private static long mixForward(long hash) {
        return Long.rotateLeft(hash * -8663945395140668459L, 31) * 5545529020109919103L;
    }

    /**
     * Mixes the high 8-byte block of the sample.
     */
    private static long mixBackward(final long hash) {
        return Long.rotateLeft(hash * 5545529020109919103L, 33) * -8663945395140668459L;
    }

    /**
     * The {@link ProofOfWork} utility returns this model, which contains metadata about the proof-of-work solution.
     */
    @Builder(builderClassName = "Builder")
    @Data
    public static final class Result {
        private final long elapsedMillis;
        private final long attemptsPerSecond;
        private final String guess;
    }
}
