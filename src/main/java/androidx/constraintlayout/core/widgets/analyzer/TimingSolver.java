/*
 * Works out how much room a group of widget runs needs along one axis, starting from the run the
 * group was created with. addNode appends runs and moves endNode, while computeSlack reads only
 * startNode. computeSlack checks that this run lies along the requested orientation and whether
 * its start and end are tied to the container's start and end. It then calls findMaxOffset and
 * findMinOffset, which walk the dependency graph outward and add margins and wrap sizes as they
 * go.
 */
package androidx.constraintlayout.core.widgets.analyzer;

import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

/**
 * Group of layout runs; computes the size needed by the runs starting at its first run.
 */
class TimingSolver {
	/**
	 * Shared by every instance; each constructor copies its current value into id and then
	 * increments it, so ids follow creation order starting at 0.
	 */
	public static int counter = 0;
	int id;
	public int visitCount;
	int depth;
	public boolean resolved = false;
	WidgetRun startNode = null;
	WidgetRun endNode = null;
	ArrayList<WidgetRun> nodes = new ArrayList<WidgetRun>();

	/**
	 * Both ends begin at the initializer, so a group with no added runs has startNode equal to
	 * endNode; the initializer itself is not put into nodes.
	 */
	public TimingSolver(WidgetRun initializer,int depth) {
		id = counter++;
		visitCount = 0;
		this.depth = depth;
		startNode = initializer;
		endNode = initializer;
	}

	/**
	 * Returns the smallest offset reachable from a by following its dependents, each step adding
	 * that dependent's margin; dependents in a's own run are skipped, and a node in a
	 * HelperReferences run stops the walk at offset. Example: a at offset 0 with a single
	 * dependent of margin -8, which has no dependents and is not its run's end, gives min(0, -8) =
	 * -8.
	 */
	private long findMinOffset(DependencyNode a, long offset) {
		WidgetRun c = a.run;
		if (c instanceof HelperReferences) {
			return offset;
		}
		long result = offset;
		int j = a.dependencies.size();
		for (int i = 0; i < j; i++) {
			Dependency b = (Dependency) a.dependencies.get(i);
			if (!(b instanceof DependencyNode)) {
				continue;
			}
			DependencyNode d = (DependencyNode) b;
			if (d.run == c) {
				continue;
			}
			result = Math.min(result, findMinOffset(d, offset + d.margin));
		}
		// At a run's end the walk also steps back across the run: the start is explored at offset
		// minus the wrap dimension, and that value less the start margin is a candidate too.
		if (a == c.end) {
			long j2 = c.getWrapDimension();
			result = Math.min(
					Math.min(result, findMinOffset(c.start, offset - j2)),
					offset - j2 - c.start.margin);
		}
		return result;
	}

	/**
	 * Mirror of findMinOffset that takes maxima; at a run's start it crosses forward to the run's
	 * end at offset plus the wrap dimension, and that value minus the end margin is also a
	 * candidate.
	 */
	private long findMaxOffset(DependencyNode a, long offset) {
		WidgetRun c = a.run;
		if (c instanceof HelperReferences) {
			return offset;
		}
		long result = offset;
		int j = a.dependencies.size();
		for (int i = 0; i < j; i++) {
			Dependency b = (Dependency) a.dependencies.get(i);
			if (!(b instanceof DependencyNode)) {
				continue;
			}
			DependencyNode d = (DependencyNode) b;
			if (d.run == c) {
				continue;
			}
			result = Math.max(result, findMaxOffset(d, offset + d.margin));
		}
		if (a == c.start) {
			long j2 = c.getWrapDimension();
			offset += j2;
			result = Math.max(
					Math.max(result, findMaxOffset(c.end, offset)),
					offset - c.end.margin);
		}
		return result;
	}

	/**
	 * Only nodes and endNode change; computeSlack reads startNode alone, so added runs do not
	 * alter its result.
	 */
	public void addNode(WidgetRun n) {
		nodes.add(n);
		endNode = n;
	}

	/**
	 * Returns 0 when startNode does not lie along orientation (0 means horizontal, anything else
	 * vertical, or a ChainRun of that orientation); otherwise it branches on which container sides
	 * the run's start and end target.
	 */
	public long computeSlack(ConstraintWidgetContainer hAnchor, int orientation) {
		WidgetRun s = startNode;
		long tolerance = 0;
		if (s instanceof ChainRun) {
			if (((ChainRun) s).orientation != orientation) {
				return 0;
			}
		} else if (orientation == 0) {
			if (!(s instanceof HorizontalWidgetRun)) {
				return 0;
			}
		} else if (!(s instanceof VerticalWidgetRun)) {
			return 0;
		}
		DependencyNode targetLeft = (orientation == 0 ? hAnchor.horizontalRun : hAnchor.verticalRun).start;
		DependencyNode targetRight = (orientation == 0 ? hAnchor.horizontalRun : hAnchor.verticalRun).end;
		boolean leftConnection = s.start.targets.contains(targetLeft);
		boolean rightConnection = startNode.end.targets.contains(targetRight);
		long width = startNode.getWrapDimension();
		// With both sides attached, the gaps found on each side are scaled by the widget's bias
		// and its complement into tolerance; the result then adds both rounded shares of
		// tolerance, the wrap width and the margins.
		if (leftConnection && rightConnection) {
			long dimensionLeft = findMaxOffset(startNode.start, 0);
			long dimensionRight = findMinOffset(startNode.end, 0);
			long targetDimension = dimensionLeft - width;
			long biasLeft = startNode.end.margin;
			if (targetDimension >= -biasLeft) {
				targetDimension += biasLeft;
			}
			long startGap = -dimensionRight - width;
			long biasRight = startNode.start.margin;
			startGap = startGap - biasRight;
			if (startGap >= biasRight) {
				startGap = startGap - biasRight;
			}
			float bias = startNode.widget.getBiasPercent(orientation);
			// With a bias of 0 tolerance stays 0 and no division by bias happens, so the return
			// value reduces to width plus start margin minus end margin.
			if (bias > 0) {
				tolerance =
						(long) ((startGap / bias)
								+ (targetDimension / (1.0f - bias)));
			}
			return (long) ((tolerance) * bias + 0.5f)
					+ width
					+ (long) (tolerance * (1.0f - bias) + 0.5f)
					+ startNode.start.margin
					- startNode.end.margin;
		}
		// Attached only at the start: the larger of the furthest offset reached from the start
		// (seeded with the start margin) and width plus start margin.
		if (leftConnection) {
			return Math.max(
					findMaxOffset(startNode.start, startNode.start.margin),
					width + startNode.start.margin);
		}
		// Attached only at the end: the smallest offset reached from the end is negated, so it is
		// compared on the same side as width minus the end margin.
		if (rightConnection) {
			return Math.max(
					-findMinOffset(startNode.end, startNode.end.margin),
					-startNode.end.margin + width);
		}
		return width + startNode.start.margin - startNode.end.margin;
	}
}
