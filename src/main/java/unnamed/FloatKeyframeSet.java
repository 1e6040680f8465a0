/*
 * Computes a float animation value for a fraction, usually 0 to 1, from a list of keyframes. With
 * exactly two keyframes it caches the start, end and difference on first use and applies the
 * set-wide interpolator. With more, it finds the enclosing pair, applies the later keyframe's
 * interpolator and interpolates linearly within that pair unless an evaluator is set. Fractions at
 * or below 0, or at or above 1, extrapolate from the first or the last pair.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

class FloatKeyframeSet extends KeyframeSet {
	private float deltaValue;
	/**
	 * Set in the constructor and cleared on the first two-keyframe call; nothing here sets it back
	 * to true.
	 */
	private boolean firstRun;
	private float startValue;
	private float endValue;

	public FloatKeyframeSet(Keyframe.Entry... keyframes) {
		super(keyframes);
		firstRun = true;
	}

	@Override
	public FloatKeyframeSet copy() {
		// Builds a new set from clones of each keyframe, so the copy starts with firstRun true and
		// an empty two-keyframe cache.
		ArrayList<Keyframe> keys = keyframes;
		int numKeys = keys.size();
		Keyframe.Entry[] newKeys = new Keyframe.Entry[numKeys];
		for (int i = 0; i < numKeys; i++) {
			newKeys[i] = (Keyframe.Entry) keys.get(i).clone();
		}
		return new FloatKeyframeSet(newKeys);
	}

	public float getFloatValue(float fraction) {
		int i;
		float prevValue;
		float nextValue;
		float prevFraction;
		float intervalFraction;
		if (numKeyframes == 2) {
			if (firstRun) {
				firstRun = false;
				startValue = ((Keyframe.Entry) keyframes.get(0)).getValue();
				endValue = ((Keyframe.Entry) keyframes.get(1)).getValue();
				deltaValue = endValue - startValue;
			}
			Interpolator interpolator = this.interpolator;
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			if (evaluator == null) {
				return startValue + (fraction * deltaValue);
			}
			// The evaluator receives the already interpolated fraction and the boxed start and end
			// values; its result must be a Number, or the cast fails.
			return ((Number) evaluator.evaluate(fraction, Float.valueOf(startValue), Float.valueOf(endValue))).floatValue();
		} else if (fraction <= 0) {
			Keyframe.Entry prevKeyframe = (Keyframe.Entry) keyframes.get(0);
			Keyframe.Entry nextKeyframe = (Keyframe.Entry) keyframes.get(1);
			prevValue = prevKeyframe.getValue();
			nextValue = nextKeyframe.getValue();
			prevFraction = prevKeyframe.getFraction();
			float nextFraction = nextKeyframe.getFraction();
			Interpolator interpolator = nextKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			// Example: keyframes at 0 with value 10 and at 0.5 with value 20, fraction -0.25, no
			// interpolator: (-0.25 - 0) / 0.5 = -0.5, so the result is 10 + (-0.5 * 10) = 5.
			intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (evaluator == null) {
				return prevValue + (intervalFraction * (nextValue - prevValue));
			} else {
				return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
			}
		} else if (fraction >= 1) {
			Keyframe.Entry prevKeyframe = (Keyframe.Entry) keyframes.get(numKeyframes - 2);
			Keyframe.Entry nextKeyframe = (Keyframe.Entry) keyframes.get(numKeyframes - 1);
			prevValue = prevKeyframe.getValue();
			nextValue = nextKeyframe.getValue();
			prevFraction = prevKeyframe.getFraction();
			float nextFraction = nextKeyframe.getFraction();
			Interpolator interpolator = nextKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			// Example: last pair at 0.5 with value 20 and at 1 with value 40, fraction 1.2: (1.2 -
			// 0.5) / 0.5 = 1.4, so the result is 20 + 1.4 * 20 = 48.
			intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (evaluator == null) {
				return prevValue + (intervalFraction * (nextValue - prevValue));
			} else {
				return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
			}
		} else {
			Keyframe.Entry prevKeyframe = (Keyframe.Entry) keyframes.get(0);
			// Stops at the first keyframe whose fraction exceeds the input; with keyframes at 0,
			// 0.5 and 1 and fraction 0.75, it stops at i = 2, giving (0.75 - 0.5) / 0.5 = 0.5 of
			// the way from the second value to the third.
			for (i = 1; i < numKeyframes; ++i) {
				Keyframe.Entry nextKeyframe = (Keyframe.Entry) keyframes.get(i);
				if (fraction < nextKeyframe.getFraction()) {
					Interpolator interpolator = nextKeyframe.getInterpolator();
					if (interpolator != null) {
						fraction = interpolator.getInterpolation(fraction);
					}
					// The interpolator works on the overall fraction before it is mapped into this
					// interval.
					intervalFraction = (fraction - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
					prevValue = prevKeyframe.getValue();
					nextValue = nextKeyframe.getValue();
					if (evaluator == null) {
						return prevValue + (intervalFraction * (nextValue - prevValue));
					} else {
						return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
					}
				}
				prevKeyframe = nextKeyframe;
			}
			// Reached only when no keyframe's fraction exceeds the input, for example when the
			// last keyframe sits below 1; the last keyframe's value is then returned.
			return ((Number) keyframes.get(numKeyframes - 1).getValueObject()).floatValue();
		}
	}

	@Override
	public Object getValue(float fraction) {
		// Boxes the float for the generic KeyframeSet API; callers that want a primitive use
		// getFloatValue.
		return Float.valueOf(getFloatValue(fraction));
	}

	@Override
	public Object clone() {
		// Delegates to copy, so clone also yields a FloatKeyframeSet built from cloned keyframes.
		return copy();
	}
}
