package unnamed;

/**
 * A solved and accepted proof-of-work challenge, as the password token request sends it.
 */
public final class ChallengeData {
    private final String pageId;
    private final String sealedEnvelope;
    private final String guess;

    public ChallengeData(String pageId, String sealedEnvelope, String guess) {
        this.pageId = pageId;
        this.sealedEnvelope = sealedEnvelope;
        this.guess = guess;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSealedEnvelope() {
        return sealedEnvelope;
    }

    public String getGuess() {
        return guess;
    }
}
