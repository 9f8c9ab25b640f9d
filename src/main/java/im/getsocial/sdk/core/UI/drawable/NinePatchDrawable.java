/*
 * createNinePatchWithCapInsets loads the bitmap and the insets from the configuration by key. draw
 * splits both the bitmap and the bounds at those insets into a three-by-three grid and copies each
 * source cell onto the matching destination cell. The cells are recomputed on every draw, so a
 * change of bounds needs no other call.
 */
package im.getsocial.sdk.core.UI.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import im.getsocial.sdk.core.configuration.Configuration;

// Draws a bitmap in nine parts: the caps keep their size, the edges and the middle stretch.
public class NinePatchDrawable extends Drawable {

  private final Bitmap bitmap;
  /**
   * Cap widths in pixels, measured inward from each edge of the bitmap. Configuration scales both
   * the insets and the bitmap by density, so the two match.
   */
  private final Rect caps;
  /**
   * FILTER_BITMAP_FLAG smooths the pieces that are stretched.
   */
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  private NinePatchDrawable(Bitmap bitmap, Rect caps) {
    this.bitmap = bitmap;
    this.caps = caps;
  }

  public static NinePatchDrawable createNinePatchWithCapInsets(Resources resources, Configuration configuration,
                                                               String imageKey, String insetsKey) {
    return new NinePatchDrawable(configuration.getBitmap(imageKey), configuration.getInsets(insetsKey));
  }

  @Override
  public void draw(Canvas canvas) {
    Rect b = getBounds();
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    // caps shrink together when the bounds are smaller than they are
    float s = Math.min(1f, Math.min(b.width() / (float) Math.max(1, caps.left + caps.right),
        b.height() / (float) Math.max(1, caps.top + caps.bottom)));
    int[] sx = {0, caps.left, w - caps.right, w};
    int[] sy = {0, caps.top, h - caps.bottom, h};
    float[] dx = {b.left, b.left + caps.left * s, b.right - caps.right * s, b.right};
    float[] dy = {b.top, b.top + caps.top * s, b.bottom - caps.bottom * s, b.bottom};
    // i walks the columns through sx and dx, and j walks the rows through sy and dy.
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        canvas.drawBitmap(bitmap, new Rect(sx[i], sy[j], sx[i + 1], sy[j + 1]),
            new RectF(dx[i], dy[j], dx[i + 1], dy[j + 1]), paint);
      }
    }
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // TRANSLUCENT because the bitmap may contain transparent pixels.
    return PixelFormat.TRANSLUCENT;
  }
}
