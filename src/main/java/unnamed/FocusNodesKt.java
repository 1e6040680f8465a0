/*
 * Reaches the focus owner from a focus target node. getFocusManager follows a chain of calls and
 * gives null if any link is null, while clearFocus and requireFocusManager go through
 * FocusHelper.requireOwner instead.
 */
package unnamed;

import androidx.compose.ui.focus.FocusTargetNode;

public final class FocusNodesKt {
	public static final FocusManager getFocusManager(FocusTargetNode focusTargetNode) {
		return findFocusManager(focusTargetNode);
	}

	private static final FocusManager findFocusManager(FocusTargetNode focusTargetNode) {
		// Any null in this chain ends the walk and returns null, so callers of getFocusManager
		// must handle a missing manager.
		androidx.compose.ui.node.r coordinator = focusTargetNode.E0().s1();
		if (coordinator != null) {
			androidx.compose.ui.node.h layoutNode = coordinator.R1();
			if (layoutNode != null) {
				androidx.compose.ui.node.s owner = layoutNode.j0();
				if (owner != null) {
					FocusOwner focusOwner = owner.getFocusOwner();
					if (focusOwner != null) {
						return focusOwner.getFocusManager();
					}
				}
			}
		}
		return null;
	}

	public static final void clearFocus(FocusTargetNode focusTargetNode) {
		FocusHelper.requireOwner(focusTargetNode).getFocusOwner().clearFocus(focusTargetNode);
	}

	public static final FocusManager requireFocusManager(FocusTargetNode focusTargetNode) {
		return FocusHelper.requireOwner(focusTargetNode).getFocusOwner().getFocusManager();
	}
}
