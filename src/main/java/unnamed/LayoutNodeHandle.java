/*
 * Extends Measurable with node-level operations for visiting children, reaching the parent, the
 * layout delegate and the outer coordinator. It also reads alignment lines and placement, and
 * requests measure or layout work. It declares methods only, without any order between them.
 */
package unnamed;

import java.util.Map;
import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.node.LayoutNodeLayoutDelegate;
import androidx.compose.ui.node.NodeCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LayoutNodeHandle extends Measurable {
    void forEachChild(Function1<? super LayoutNodeHandle, Unit> function1);

    LayoutNodeLayoutDelegate getLayoutDelegate();

    Map<AlignmentLine, Integer> getAlignmentLines();

    NodeCoordinator getOuterCoordinator();

    LayoutNodeHandle getParentNode();

    void invalidateMeasure();

    boolean isPlaced();

    void updateLayout();

    void requestLayout();
}
