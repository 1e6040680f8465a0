package unnamed;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/** Compose ui-text's text-direction codes (LayoutCompat: 0 LTR, 1 RTL, 2 first strong LTR, 3 first strong RTL, 4 any RTL, 5 locale) to the platform heuristics. */
final class TextDirections {
    private TextDirections() {
    }

    static TextDirectionHeuristic toHeuristic(int textDirection) {
        switch (textDirection) {
            case 0:
                return TextDirectionHeuristics.LTR;
            case 1:
                return TextDirectionHeuristics.RTL;
            case 3:
                return TextDirectionHeuristics.FIRSTSTRONG_RTL;
            case 4:
                return TextDirectionHeuristics.ANYRTL_LTR;
            case 5:
                return TextDirectionHeuristics.LOCALE;
            default:
                return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
    }
}
