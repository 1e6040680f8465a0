/*
 * Implements gn by forwarding each call to the android Canvas currently held in a field, which
 * setCanvas can swap at any time. Clip calls turn their int operation into a Region.Op through
 * toRegionOp. Path calls accept only g6 values, whose r() result is passed to the Canvas, and
 * throw UnsupportedOperationException for any other xt1. Every paint argument is converted with
 * g() before reaching the Canvas. save, saveLayer and restore are forwarded one to one, so callers
 * keep the canvas save stack balanced.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

public final class AndroidCanvasDrawer implements gn {
    private Canvas canvas = n4.c();
    private Rect dstRect;
    private Rect srcRect;

    public final Canvas getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Returns DIFFERENCE when xp.d accepts i against xp.a.a(), otherwise INTERSECT. Both clip
     * methods route their int through here.
     */
    public final Region.Op toRegionOp(int i) {
        return xp.d(i, xp.a.a()) ? Region.Op.DIFFERENCE : Region.Op.INTERSECT;
    }

    @Override
    public void a(xt1 path, int i) {
        Canvas target = this.canvas;
        if (path instanceof g6) {
            target.clipPath(((g6) path).r(), toRegionOp(i));
            return;
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override
    public void b(float f, float f2, float f3, float f4, int i) {
        this.canvas.clipRect(f, f2, f3, f4, toRegionOp(i));
    }

    @Override
    public void c(float f, float f2) {
        this.canvas.translate(f, f2);
    }

    @Override
    public void d(long j, long j2, os1 paint) {
        this.canvas.drawLine(cp1.o(j), cp1.p(j), cp1.o(j2), cp1.p(j2), paint.g());
    }

    @Override
    public void e(float f, float f2, float f3, float f4, float f5, float f6, os1 paint) {
        this.canvas.drawRoundRect(f, f2, f3, f4, f5, f6, paint.g());
    }

    @Override
    public void f(xt1 path, os1 paint) {
        Canvas target = this.canvas;
        if (path instanceof g6) {
            target.drawPath(((g6) path).r(), paint.g());
            return;
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override
    public void g(float f, float f2) {
        this.canvas.scale(f, f2);
    }

    @Override
    public void h() {
        this.canvas.save();
    }

    @Override
    public void i() {
        mn.a.a(this.canvas, false);
    }

    @Override
    public void k(sy0 image, long j, long j2, long j3, long j4, os1 paint) {
        // Both rectangles are allocated together on first use and reused on later calls, so
        // checking srcRect alone covers dstRect.
        if (this.srcRect == null) {
            this.srcRect = new Rect();
            this.dstRect = new Rect();
        }
        Canvas target = this.canvas;
        Bitmap b = s5.b(image);
        Rect rect = this.srcRect;
        Intrinsics.checkNotNull(rect);
        rect.left = x11.j(j);
        rect.top = x11.k(j);
        // Right and bottom are the corner values taken from j plus the extents taken from j2. The
        // destination rectangle is built the same way from j3 and j4.
        rect.right = x11.j(j) + g21.g(j2);
        rect.bottom = x11.k(j) + g21.f(j2);
        Unit unit = Unit.INSTANCE;
        Rect rect2 = this.dstRect;
        Intrinsics.checkNotNull(rect2);
        rect2.left = x11.j(j3);
        rect2.top = x11.k(j3);
        rect2.right = x11.j(j3) + g21.g(j4);
        rect2.bottom = x11.k(j3) + g21.f(j4);
        target.drawBitmap(b, rect, rect2, paint.g());
    }

    @Override
    public void l(float[] fArr) {
        // The array is turned into a Matrix and concatenated only when jf1.c returns false;
        // otherwise the canvas transform stays as it is.
        if (!jf1.c(fArr)) {
            Matrix matrix = new Matrix();
            y5.a(matrix, fArr);
            this.canvas.concat(matrix);
        }
    }

    @Override
    public void m(h92 bounds, os1 paint) {
        this.canvas.saveLayer(bounds.f(), bounds.i(), bounds.g(), bounds.c(), paint.g(), 31);
    }

    @Override
    public void p() {
        this.canvas.restore();
    }

    @Override
    public void q(long j, float f, os1 paint) {
        this.canvas.drawCircle(cp1.o(j), cp1.p(j), f, paint.g());
    }

    @Override
    public void s(float f, float f2, float f3, float f4, os1 paint) {
        this.canvas.drawRect(f, f2, f3, f4, paint.g());
    }

    @Override
    public void t() {
        // t and i make the same call on the canvas and differ only in the boolean passed.
        mn.a.a(this.canvas, true);
    }
}
