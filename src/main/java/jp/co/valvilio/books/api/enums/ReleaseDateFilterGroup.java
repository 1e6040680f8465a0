package jp.co.valvilio.books.api.enums;

/**
 * A class to define release-date-filter pattern group
 * for calculating real patters and calling release date API.
 *
 */
public enum ReleaseDateFilterGroup {
    /**
     * Each pattern token is a signed offset and a unit (D day, W week, M month), separated by
     * commas; "0W" and "-0M" mean the current week and the current month.
     */
    NEW_RELEASE("newRelease", FutureDateType.PAST_DATE_ONLY, "0D,0W,-1W,-2W,-3W,-0M,-1M,-2M"),
    FUTURE_RELEASE("futureRelease", FutureDateType.FUTURE_DATE_ONLY, "1D,0W,1W,0M,1M,2M"),
    BY_MONTH_RANGE("month", FutureDateType.DOES_NOT_MATTER, "-2M,-1M,0M,1M,2M"),
    /**
     * Like BY_MONTH_RANGE, this list covers each month from "-2M" to "2M" once.
     */
    ALL("all", FutureDateType.DOES_NOT_MATTER, "-2M,-1M,0M,1M,2M"),
    ;

    /**
     * Name of the group in release date API calls.
     */
    private final String alias;
    private final FutureDateType futureDateType;
    private final String patternStr;

    private ReleaseDateFilterGroup(String alias, FutureDateType futureDateType, String patternStr) {
        this.alias = alias;
        this.futureDateType = futureDateType;
        this.patternStr = patternStr;
    }

    public String getAlias() {
        return alias;
    }

    public FutureDateType getFutureDateType() {
        return futureDateType;
    }

    public String getPatternStr() {
        return patternStr;
    }

}
