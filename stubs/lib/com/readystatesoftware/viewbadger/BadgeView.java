// Stand-in for Android-ViewBadger's BadgeView (never published to a registry): a small round-cornered
// TextView the app draws over its menu icons.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = Math.round(5 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setBadgeBackgroundColor(Color.RED);
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100f);
        background.setColor(color);
        setBackground(background);
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    /**
     * Badge position and margins are only stored in this stub; the library's BadgeView applies
     * them to the badge's layout when it is shown over a target view, and nothing here reads them
     * back.
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalMargin;
    }

    public int getVerticalBadgeMargin() {
        return verticalMargin;
    }
}
