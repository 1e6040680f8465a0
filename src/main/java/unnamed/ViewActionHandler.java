/*
 * Handler that receives a View and an ActionBase and reports through a boolean whether it handled
 * the action. Each of the seven action subclasses adds nothing beyond the optional extras Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {

    public abstract static class ActionBase {
        /**
         * Package-private and null until setExtras is called, so readers must handle a missing
         * Bundle.
         */
        Bundle extras;

        public void setExtras(Bundle bundle) {
            this.extras = bundle;
        }
    }

    public static final class BackAction extends ActionBase {
    }

    public static final class CancelAction extends ActionBase {
    }

    public static final class GoAction extends ActionBase {
    }

    public static final class HideAction extends ActionBase {
    }

    public static final class ExpandAction extends ActionBase {
    }

    public static final class ForwardAction extends ActionBase {
    }

    public static final class DismissAction extends ActionBase {
    }

    boolean handle(View view, ActionBase actionBase);
}
