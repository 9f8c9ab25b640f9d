/*
 * An image view for avatars that fills its box with a center crop. It can also clip its drawing to
 * a rounded square whose corner radius is a fifth of the shorter side.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class AvatarView extends ImageView {

  private boolean roundSquare;
  private final Path path = new Path();

  public AvatarView(Context context) {
    super(context);
    setScaleType(ScaleType.CENTER_CROP);
  }

  public void setRoundSquare(boolean roundSquare) {
    this.roundSquare = roundSquare;
    invalidate();
  }

  /**
   * A null bitmap clears the image rather than being wrapped in a drawable.
   */
  public void setBitmap(Bitmap bitmap) {
    setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (roundSquare) {
      // For example, a 50 by 40 view gets corners of radius 8. The path is reset on every draw, so
      // a change in size is picked up.
      float radius = Math.min(getWidth(), getHeight()) / 5f;
      path.reset();
      path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
      canvas.clipPath(path);
    }
    super.onDraw(canvas);
  }
}
