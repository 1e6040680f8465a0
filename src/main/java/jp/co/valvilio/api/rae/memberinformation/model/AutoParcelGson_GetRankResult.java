/*
 * Holds one rank lookup result as an immutable value: three RankType ranks plus point and purchase
 * gauges, thresholds, a card flag and a month count. Gson fills the fields from the JSON keys
 * named in @SerializedName, the Builder assembles instances in code, and the Parcel constructor
 * rebuilds them from an Android Parcel. equals, hashCode and toString cover all thirteen
 * properties. writeToParcel and the Parcel constructor must handle the same properties in the same
 * order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * Final and immutable: every property is a final field set once in a constructor and exposed only
 * through the getters.
 */
final class AutoParcelGson_GetRankResult extends GetRankResult {
	@SerializedName("rank_id") private final RankType currentRank;
	@SerializedName("next_month_rank_id") private final RankType nextMonthRank;
	@SerializedName("higher_rank_id") private final RankType higherRank;
	@SerializedName("p_gauge") private final int gaugePoints;
	@SerializedName("c_gauge") private final int gaugePurchases;
	@SerializedName("p_next_threshold") private final int thresholdPointsForNextRank;
	@SerializedName("c_next_threshold") private final int thresholdPurchasesForNextRank;
	@SerializedName("p_higher_threshold") private final int thresholdPointsForHigherRank;
	@SerializedName("c_higher_threshold") private final int thresholdPurchasesForHigherRank;
	@SerializedName("p_retain_threshold") private final int thresholdPointsForCurrentRank;
	@SerializedName("c_retain_threshold") private final int thresholdPurchasesForCurrentRank;
	/**
	 * The JSON key card_status is read as a boolean, so the payload must carry true or false here.
	 */
	@SerializedName("card_status") private final boolean hasRakutenCard;
	@SerializedName("keep_months") private final int monthsInCurrentRank;

	@Override
	public boolean equals(Object o) {
		// A reference to the same object short-circuits the thirteen field comparisons.
		if (o == this) {
			return true;
		} else if (o instanceof GetRankResult) {
			GetRankResult that = (GetRankResult) o;
			// The other object is read through its getters, so any GetRankResult with equal values
			// counts as equal, not only this class; the RankType fields are compared with equals
			// and the primitives with ==.
			return this.currentRank.equals(that.getCurrentRank())
					&& this.nextMonthRank.equals(that.getNextMonthRank())
					&& this.higherRank.equals(that.getHigherRank())
					&& this.gaugePoints == that.getGaugePoints()
					&& this.gaugePurchases == that.getGaugePurchases()
					&& this.thresholdPointsForNextRank == that.getThresholdPointsForNextRank()
					&& this.thresholdPurchasesForNextRank == that.getThresholdPurchasesForNextRank()
					&& this.thresholdPointsForHigherRank == that.getThresholdPointsForHigherRank()
					&& this.thresholdPurchasesForHigherRank == that.getThresholdPurchasesForHigherRank()
					&& this.thresholdPointsForCurrentRank == that.getThresholdPointsForCurrentRank()
					&& this.thresholdPurchasesForCurrentRank == that.getThresholdPurchasesForCurrentRank()
					&& this.hasRakutenCard == that.getHasRakutenCard()
					&& this.monthsInCurrentRank == that.getMonthsInCurrentRank();
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Multiply-then-xor over each field in a fixed order. The first step gives 1 * 1000003 =
		// 1000003, which is then xored with currentRank's hash. Keeping this in step with equals
		// matters: a field compared there but left out here would still be legal, but one hashed
		// here and not compared there would break hash-based collections.
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= currentRank.hashCode();
		h$ *= 1000003;
		h$ ^= nextMonthRank.hashCode();
		h$ *= 1000003;
		h$ ^= higherRank.hashCode();
		h$ *= 1000003;
		h$ ^= gaugePoints;
		h$ *= 1000003;
		h$ ^= gaugePurchases;
		h$ *= 1000003;
		h$ ^= thresholdPointsForNextRank;
		h$ *= 1000003;
		h$ ^= thresholdPurchasesForNextRank;
		h$ *= 1000003;
		h$ ^= thresholdPointsForHigherRank;
		h$ *= 1000003;
		h$ ^= thresholdPurchasesForHigherRank;
		h$ *= 1000003;
		h$ ^= thresholdPointsForCurrentRank;
		h$ *= 1000003;
		h$ ^= thresholdPurchasesForCurrentRank;
		h$ *= 1000003;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the flag adds
		// to the hash the same way a boxed Boolean would.
		h$ ^= hasRakutenCard ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= monthsInCurrentRank;
		return h$;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// writeValue boxes each primitive and writes a type tag before it. The Parcel constructor
		// reads the values back positionally, so adding, removing or reordering a line here needs
		// the same change there.
		dest.writeValue(currentRank);
		dest.writeValue(nextMonthRank);
		dest.writeValue(higherRank);
		dest.writeValue(gaugePoints);
		dest.writeValue(gaugePurchases);
		dest.writeValue(thresholdPointsForNextRank);
		dest.writeValue(thresholdPurchasesForNextRank);
		dest.writeValue(thresholdPointsForHigherRank);
		dest.writeValue(thresholdPurchasesForHigherRank);
		dest.writeValue(thresholdPointsForCurrentRank);
		dest.writeValue(thresholdPurchasesForCurrentRank);
		dest.writeValue(hasRakutenCard);
		dest.writeValue(monthsInCurrentRank);
	}

	/**
	 * The only constructor that stores fields, used by both the Builder and the Parcel path, so
	 * its null checks cover both.
	 */
	private AutoParcelGson_GetRankResult(
			RankType currentRank, 
			RankType nextMonthRank, 
			RankType higherRank, 
			int gaugePoints, 
			int gaugePurchases, 
			int thresholdPointsForNextRank, 
			int thresholdPurchasesForNextRank, 
			int thresholdPointsForHigherRank, 
			int thresholdPurchasesForHigherRank, 
			int thresholdPointsForCurrentRank, 
			int thresholdPurchasesForCurrentRank, 
			boolean hasRakutenCard, 
			int monthsInCurrentRank) {
		// Each of the three RankType fields is checked before it is assigned, so a null rank fails
		// here with a message naming the property rather than later inside equals or hashCode.
		if (currentRank == null) {
			throw new NullPointerException("Null currentRank");
		}
		this.currentRank = currentRank;
		if (nextMonthRank == null) {
			throw new NullPointerException("Null nextMonthRank");
		}
		this.nextMonthRank = nextMonthRank;
		if (higherRank == null) {
			throw new NullPointerException("Null higherRank");
		}
		this.higherRank = higherRank;
		this.gaugePoints = gaugePoints;
		this.gaugePurchases = gaugePurchases;
		this.thresholdPointsForNextRank = thresholdPointsForNextRank;
		this.thresholdPurchasesForNextRank = thresholdPurchasesForNextRank;
		this.thresholdPointsForHigherRank = thresholdPointsForHigherRank;
		this.thresholdPurchasesForHigherRank = thresholdPurchasesForHigherRank;
		this.thresholdPointsForCurrentRank = thresholdPointsForCurrentRank;
		this.thresholdPurchasesForCurrentRank = thresholdPurchasesForCurrentRank;
		this.hasRakutenCard = hasRakutenCard;
		this.monthsInCurrentRank = monthsInCurrentRank;
	}

	/**
	 * Passed to every readValue so that class-typed values in the parcel resolve against this
	 * class's loader.
	 */
	private static final ClassLoader classLoader = AutoParcelGson_GetRankResult.class.getClassLoader();
	/**
	 * Reads the thirteen values in exactly the order writeToParcel wrote them and casts each back.
	 * If an Integer or Boolean slot comes back null, unboxing it into the int or boolean parameter
	 * throws NullPointerException before the constructor body runs.
	 */
	private AutoParcelGson_GetRankResult(android.os.Parcel in) {
		this(
				(RankType) in.readValue(classLoader), 
				(RankType) in.readValue(classLoader), 
				(RankType) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader), 
				(Boolean) in.readValue(classLoader), 
				(Integer) in.readValue(classLoader));
	}

	/**
	 * Zero means the parcel carries no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this public static CREATOR field by name when unparcelling, and
	 * createFromParcel hands the Parcel to the private constructor.
	 */
	public static final Parcelable.Creator<AutoParcelGson_GetRankResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetRankResult>() {
		@Override
		public AutoParcelGson_GetRankResult createFromParcel(android.os.Parcel in) {
			return new AutoParcelGson_GetRankResult(in);
		}

		@Override
		public AutoParcelGson_GetRankResult[] newArray(int size) {
			// Returns an array of nulls of the requested size, as Parcelable.Creator expects.
			return new AutoParcelGson_GetRankResult[size];
		}
	};

	/**
	 * 会員ランクID。
	 *
	 */
	@Override
	public RankType getCurrentRank() {
		return currentRank;
	}

	/**
	 * ゲージ（ポイント）。
	 *
	 */
	@Override
	public int getGaugePoints() {
		return gaugePoints;
	}

	/**
	 * ゲージ（購入）。
	 *
	 */
	@Override
	public int getGaugePurchases() {
		return gaugePurchases;
	}

	/**
	 * Package-private like its overridden declaration, so only code in this package can read the
	 * card flag; the same holds for the two next-rank threshold getters below.
	 */
	@Override
	boolean getHasRakutenCard() {
		return hasRakutenCard;
	}

	/**
	 * 上位ランクID。
	 *
	 */
	@Override
	public RankType getHigherRank() {
		return higherRank;
	}

	/**
	 * 現在のランクの月数。
	 *
	 */
	@Override
	public int getMonthsInCurrentRank() {
		return monthsInCurrentRank;
	}

	/**
	 * 翌月のランクID。
	 *
	 */
	@Override
	public RankType getNextMonthRank() {
		return nextMonthRank;
	}

	@Override
	public int getThresholdPointsForCurrentRank() {
		return thresholdPointsForCurrentRank;
	}

	@Override
	public int getThresholdPointsForHigherRank() {
		return thresholdPointsForHigherRank;
	}

	@Override
	int getThresholdPointsForNextRank() {
		return thresholdPointsForNextRank;
	}

	@Override
	public int getThresholdPurchasesForCurrentRank() {
		return thresholdPurchasesForCurrentRank;
	}

	@Override
	public int getThresholdPurchasesForHigherRank() {
		return thresholdPurchasesForHigherRank;
	}

	@Override
	int getThresholdPurchasesForNextRank() {
		return thresholdPurchasesForNextRank;
	}

	@Override
	public String toString() {
		// The text opens with GetRankResult rather than this class's own name and lists the
		// properties in constructor order.
		return "GetRankResult{"
				+ "currentRank=" + currentRank + ", "
				+ "nextMonthRank=" + nextMonthRank + ", "
				+ "higherRank=" + higherRank + ", "
				+ "gaugePoints=" + gaugePoints + ", "
				+ "gaugePurchases=" + gaugePurchases + ", "
				+ "thresholdPointsForNextRank=" + thresholdPointsForNextRank + ", "
				+ "thresholdPurchasesForNextRank=" + thresholdPurchasesForNextRank + ", "
				+ "thresholdPointsForHigherRank=" + thresholdPointsForHigherRank + ", "
				+ "thresholdPurchasesForHigherRank=" + thresholdPurchasesForHigherRank + ", "
				+ "thresholdPointsForCurrentRank=" + thresholdPointsForCurrentRank + ", "
				+ "thresholdPurchasesForCurrentRank=" + thresholdPurchasesForCurrentRank + ", "
				+ "hasRakutenCard=" + hasRakutenCard + ", "
				+ "monthsInCurrentRank=" + monthsInCurrentRank
				+ "}";
	}

	/**
	 * Collects property values one by one and tracks in set$ which ones were given, so build can
	 * refuse incomplete input. Each setter returns the builder so calls can be chained.
	 */
	static final class Builder extends GetRankResult.Builder {
		private RankType currentRank;
		private int gaugePoints;
		private int gaugePurchases;
		private boolean hasRakutenCard;
		private RankType higherRank;
		private int monthsInCurrentRank;
		private RankType nextMonthRank;
		private int thresholdPointsForCurrentRank;
		private int thresholdPointsForHigherRank;
		private int thresholdPointsForNextRank;
		private int thresholdPurchasesForCurrentRank;
		private int thresholdPurchasesForHigherRank;
		private int thresholdPurchasesForNextRank;
		// one bit per property, in declaration order, set once the property has been given
		private final BitSet set$ = new BitSet();

		/**
		 * Starts with every bit in set$ clear, so build fails until all thirteen setters have been
		 * called.
		 */
		Builder() {
		}

		@Override
		public GetRankResult build() {
			// Calling the same setter twice sets the same bit again, so the count reaches 13 only
			// when each of the thirteen properties has been given at least once.
			if (set$.cardinality() < 13) {
				// The names are listed in the same order as the bit indexes the setters use, so
				// index i in the loop below names the property that bit i stands for.
				String[] propertyNames = {
						"currentRank",
						"nextMonthRank",
						"higherRank",
						"gaugePoints",
						"gaugePurchases",
						"thresholdPointsForNextRank",
						"thresholdPurchasesForNextRank",
						"thresholdPointsForHigherRank",
						"thresholdPurchasesForHigherRank",
						"thresholdPointsForCurrentRank",
						"thresholdPurchasesForCurrentRank",
						"hasRakutenCard",
						"monthsInCurrentRank"};
				StringBuilder missing = new StringBuilder();
				// Collects the name of every unset bit. For example, if only currentRank and
				// gaugePoints were given, bits 0 and 3 are set and the message lists the other
				// eleven names, each preceded by a space.
				for (int i = 0; i < 13; i++) {
					if (!set$.get(i)) {
						missing.append(' ');
						missing.append(propertyNames[i]);
					}
				}
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			// A RankType setter called with null still sets its bit, so it passes the check above
			// and is then rejected by the constructor's null check.
			return new AutoParcelGson_GetRankResult(
					currentRank,
					nextMonthRank,
					higherRank,
					gaugePoints,
					gaugePurchases,
					thresholdPointsForNextRank,
					thresholdPurchasesForNextRank,
					thresholdPointsForHigherRank,
					thresholdPurchasesForHigherRank,
					thresholdPointsForCurrentRank,
					thresholdPurchasesForCurrentRank,
					hasRakutenCard,
					monthsInCurrentRank);
		}

		@Override
		public GetRankResult.Builder currentRank(RankType currentRank) {
			this.currentRank = currentRank;
			set$.set(0);
			return this;
		}

		@Override
		public GetRankResult.Builder gaugePoints(int gaugePoints) {
			this.gaugePoints = gaugePoints;
			set$.set(3);
			return this;
		}

		@Override
		public GetRankResult.Builder gaugePurchases(int gaugePurchases) {
			this.gaugePurchases = gaugePurchases;
			set$.set(4);
			return this;
		}

		@Override
		public GetRankResult.Builder hasRakutenCard(boolean hasRakutenCard) {
			this.hasRakutenCard = hasRakutenCard;
			set$.set(11);
			return this;
		}

		@Override
		public GetRankResult.Builder higherRank(RankType higherRank) {
			this.higherRank = higherRank;
			set$.set(2);
			return this;
		}

		@Override
		public GetRankResult.Builder monthsInCurrentRank(int monthsInCurrentRank) {
			this.monthsInCurrentRank = monthsInCurrentRank;
			set$.set(12);
			return this;
		}

		@Override
		public GetRankResult.Builder nextMonthRank(RankType nextMonthRank) {
			this.nextMonthRank = nextMonthRank;
			set$.set(1);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPointsForCurrentRank(int thresholdPointsForCurrentRank) {
			this.thresholdPointsForCurrentRank = thresholdPointsForCurrentRank;
			set$.set(9);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPointsForHigherRank(int thresholdPointsForHigherRank) {
			this.thresholdPointsForHigherRank = thresholdPointsForHigherRank;
			set$.set(7);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPointsForNextRank(int thresholdPointsForNextRank) {
			this.thresholdPointsForNextRank = thresholdPointsForNextRank;
			set$.set(5);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPurchasesForCurrentRank(int thresholdPurchasesForCurrentRank) {
			this.thresholdPurchasesForCurrentRank = thresholdPurchasesForCurrentRank;
			set$.set(10);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPurchasesForHigherRank(int thresholdPurchasesForHigherRank) {
			this.thresholdPurchasesForHigherRank = thresholdPurchasesForHigherRank;
			set$.set(8);
			return this;
		}

		@Override
		public GetRankResult.Builder thresholdPurchasesForNextRank(int thresholdPurchasesForNextRank) {
			this.thresholdPurchasesForNextRank = thresholdPurchasesForNextRank;
			set$.set(6);
			return this;
		}

		/**
		 * Copies all thirteen properties from an existing result through the normal setters, which
		 * sets every bit, so build can be called at once or after overriding a few values.
		 */
		Builder(GetRankResult source) {
			currentRank(source.getCurrentRank());
			nextMonthRank(source.getNextMonthRank());
			higherRank(source.getHigherRank());
			gaugePoints(source.getGaugePoints());
			gaugePurchases(source.getGaugePurchases());
			thresholdPointsForNextRank(source.getThresholdPointsForNextRank());
			thresholdPurchasesForNextRank(source.getThresholdPurchasesForNextRank());
			thresholdPointsForHigherRank(source.getThresholdPointsForHigherRank());
			thresholdPurchasesForHigherRank(source.getThresholdPurchasesForHigherRank());
			thresholdPointsForCurrentRank(source.getThresholdPointsForCurrentRank());
			thresholdPurchasesForCurrentRank(source.getThresholdPurchasesForCurrentRank());
			hasRakutenCard(source.getHasRakutenCard());
			monthsInCurrentRank(source.getMonthsInCurrentRank());
		}
	}
}
