/*
 * Renders a drawable resource into a bitmap and paints a BadgeView on top of it, giving a plain
 * Drawable that a menu item can use as its icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Menu icons with a count badge drawn over them.
 */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    /** The icon with the badge drawn in its corner (top right unless the badge says otherwise). */
    public static Drawable createBadgedIcon(Context context, int iconRes, BadgeView badge) {
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1, and Bitmap.createBitmap rejects sizes below
        // 1, so each side is at least one pixel.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);

        // Measuring with AT_MOST caps the badge at the icon's size; the layout call then gives it
        // those bounds so that draw has a size to paint.
        int size = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        badge.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), size);
        int badgeWidth = badge.getMeasuredWidth();
        int badgeHeight = badge.getMeasuredHeight();
        boolean right = badge.getBadgePosition() != BadgeView.POSITION_TOP_LEFT
                && badge.getBadgePosition() != BadgeView.POSITION_BOTTOM_LEFT;
        boolean bottom = badge.getBadgePosition() == BadgeView.POSITION_BOTTOM_LEFT
                || badge.getBadgePosition() == BadgeView.POSITION_BOTTOM_RIGHT;
        // Example: a 48x48 icon, a 20x16 badge at top right with margins 4 and 2 gives left
        // 48-20-4 = 24 and top 2.
        int left = right ? width - badgeWidth - badge.getHorizontalBadgeMargin() : badge.getHorizontalBadgeMargin();
        int top = bottom ? height - badgeHeight - badge.getVerticalBadgeMargin() : badge.getVerticalBadgeMargin();
        badge.layout(left, top, left + badgeWidth, top + badgeHeight);
        // A view draws from its own origin, so the canvas is shifted to the badge's corner before
        // draw.
        canvas.translate(left, top);
        badge.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
