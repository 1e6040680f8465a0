package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

/**
 * Adds nothing to DependencyNode; the constructor only passes the run through.
 */
class GraphNode extends DependencyNode {
    public GraphNode(WidgetRun node) {
        super(node);
    }
}
