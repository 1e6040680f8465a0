/*
 * Forwards child creation, child counts, dimensions and resource ids to an Android ViewStructure
 * through one shared instance. Each method is a one-line delegation.
 */
package unnamed;

import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper INSTANCE;

    static {
        INSTANCE = new ViewStructureHelper();
    }

    private ViewStructureHelper() {
    }

    public final ViewStructure newChild(final ViewStructure viewStructure, final int index) {
        return viewStructure.newChild(index);
    }

    /**
     * Returns the index of the first added child, as ViewStructure.addChildCount does.
     */
    public final int addChildCount(final ViewStructure viewStructure, final int count) {
        return viewStructure.addChildCount(count);
    }

    /**
     * x and y are offsets within the parent, and scrollX and scrollY are its scroll position.
     */
    public final void setDimens(final ViewStructure viewStructure, final int x, final int y, final int scrollX, final int scrollY, final int width, final int height) {
        viewStructure.setDimens(x, y, scrollX, scrollY, width, height);
    }

    public final void setId(final ViewStructure viewStructure, final int id, final String packageName, final String typeName, final String entryName) {
        viewStructure.setId(id, packageName, typeName, entryName);
    }
}
