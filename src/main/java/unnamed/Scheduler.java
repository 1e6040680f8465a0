/*
 * Declares one method that turns a delay, a layout direction and a density into an Outline.
 */
package unnamed;

import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface Scheduler {
  Outline schedule(long delay, LayoutDirection d, Density node);
}
