/*
 * Wraps one AbstractComposeView as a ViewTreeOwnerProvider, exposing it through a public final
 * field set once.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

public final class ComposeViewOwner implements ViewTreeOwnerProvider {
   public final AbstractComposeView composeView;

   public ComposeViewOwner(AbstractComposeView composeView) {
      this.composeView = composeView;
   }
}
