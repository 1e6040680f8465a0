package unnamed;

/**
 * Adds nothing to RunDimensionNode; the constructor only passes the run through.
 */
class GraphNode extends RunDimensionNode {
    public GraphNode(LayoutRun node) {
        super(node);
    }
}
