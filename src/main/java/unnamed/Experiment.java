/*
 * Immutable value holding an experiment's pattern, campaign, ratio, numeric id, and start and end
 * dates as strings. Equality, hashing and the text form are all based on all seven fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * [Experiment] contains the details of campaigns, ratios and identifiers related to experiments.
 */
public final class Experiment {

  public final String patternId;

  public final String patternName;

  public final String campaignName;

  public final double ratio;

  public final int experimentId;

  public final String experimentStartDate;

  public final String experimentEndDate;

  /**
   * Throws before any field is set if any of the five string arguments is null. ratio and
   * experimentId are primitives, need no check, and have no enforced range.
   */
  public Experiment(String patternId, String patternName, String campaignName, double ratio, int experimentId, String experimentStartDate, String experimentEndDate) {
    Intrinsics.checkNotNullParameter(patternId, "patternId");
    Intrinsics.checkNotNullParameter(patternName, "patternName");
    Intrinsics.checkNotNullParameter(campaignName, "campaignName");
    Intrinsics.checkNotNullParameter(experimentStartDate, "experimentStartDate");
    Intrinsics.checkNotNullParameter(experimentEndDate, "experimentEndDate");
    this.patternId = patternId;
    this.patternName = patternName;
    this.campaignName = campaignName;
    this.ratio = ratio;
    this.experimentId = experimentId;
    this.experimentStartDate = experimentStartDate;
    this.experimentEndDate = experimentEndDate;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Experiment)) {
      return false;
    }
    final Experiment that = (Experiment) other;
    if (!Intrinsics.areEqual(this.patternId, that.patternId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.patternName, that.patternName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.campaignName, that.campaignName)) {
      return false;
    }
    // Double.compare is used instead of ==, so two NaN ratios count as equal and 0.0 differs from
    // -0.0, which matches Double.hashCode below.
    if (Double.compare(this.ratio, that.ratio) != 0) {
      return false;
    }
    if (this.experimentId != that.experimentId) {
      return false;
    }
    if (!Intrinsics.areEqual(this.experimentStartDate, that.experimentStartDate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.experimentEndDate, that.experimentEndDate)) {
      return false;
    }
    return true;
  }

  /**
   * Calls hashCode on the strings without null checks, relying on the constructor's guarantees.
   */
  @Override
  public final int hashCode() {
    // Folds the fields in the same order as equals, as result = result * 31 + next. For instance,
    // hashes 1 and 2 for the first two fields give 1 * 31 + 2 = 33; later steps wrap on overflow.
    int result = this.patternId.hashCode();
    result *= 31;
    result += this.patternName.hashCode();
    result *= 31;
    result += this.campaignName.hashCode();
    result *= 31;
    result += Double.hashCode(this.ratio);
    result *= 31;
    result += Integer.hashCode(this.experimentId);
    result *= 31;
    result += this.experimentStartDate.hashCode();
    result *= 31;
    result += this.experimentEndDate.hashCode();
    return result;
  }

  /**
   * Prints all seven fields in declaration order as Experiment(name=value, ...).
   */
  @Override
  public final String toString() {
    return "Experiment(patternId=" + this.patternId + ", patternName=" + this.patternName + ", campaignName=" + this.campaignName + ", ratio=" + this.ratio + ", experimentId=" + this.experimentId + ", experimentStartDate=" + this.experimentStartDate + ", experimentEndDate=" + this.experimentEndDate + ")";
  }
}
