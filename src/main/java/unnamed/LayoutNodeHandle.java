package unnamed;

import java.util.Map;

public interface LayoutNodeHandle extends Measurable {
    void forEachChild(Function1<? super LayoutNodeHandle, Unit> function1);

    androidx.compose.ui.node.a getLayoutDelegate();

    Map<AlignmentLine, Integer> getAlignmentLines();

    androidx.compose.ui.node.r getOuterCoordinator();

    LayoutNodeHandle getParentNode();

    void invalidateMeasure();

    boolean isPlaced();

    void updateLayout();

    void requestLayout();
}
