/*
 * A text button whose images come from the configuration. A StateListDrawable holds one nine-patch
 * for the pressed state and one for all other states. onDraw picks one from the current drawable
 * state, draws it inside the padding, and then draws the text shifted down by that state's offset.
 * A press changes the drawable state, which forces a redraw, so the image and the offset always
 * switch together.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.drawable.NinePatchDrawable;
import im.getsocial.sdk.core.Utilities;
import im.getsocial.sdk.core.configuration.Configuration;
import im.getsocial.sdk.core.configuration.TextStyle;

// Nine-patch images for the normal and pressed states, drawn inside the padding under the text; the
// background is left to the caller. The text moves down by each state's offset.
public class AssetButton extends TextView {

  /**
   * The pressed entry is added before the empty-state entry because a StateListDrawable uses the
   * first entry that matches. An empty state set matches every state, so in the other order the
   * pressed image would never show.
   */
  private final StateListDrawable images = new StateListDrawable();
  private int normalOffset;
  private int pressedOffset;

  public AssetButton(Context context, String normalImageKey, String normalInsetsKey,
                     String pressedImageKey, String pressedInsetsKey) {
    super(context);
    setGravity(Gravity.CENTER);
    Configuration configuration = GetSocial.getConfiguration();
    images.addState(new int[]{android.R.attr.state_pressed},
        NinePatchDrawable.createNinePatchWithCapInsets(getResources(), configuration, pressedImageKey, pressedInsetsKey));
    images.addState(new int[0],
        NinePatchDrawable.createNinePatchWithCapInsets(getResources(), configuration, normalImageKey, normalInsetsKey));
  }

  public void setTextStyle(TextStyle style) {
    Utilities.setTextStyle(this, style);
  }

  /**
   * Offsets are used as given, in pixels, with no scaling. invalidate redraws at once with the new
   * values.
   */
  public void setTextYOffsets(int normal, int pressed) {
    normalOffset = normal;
    pressedOffset = pressed;
    invalidate();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Without this redraw the button would keep its old image and offset until something else
    // caused a redraw.
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    images.setState(getDrawableState());
    images.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    images.draw(canvas);
    canvas.save();
    // save and restore keep this translation from reaching any later drawing on the same canvas.
    canvas.translate(0, isPressed() ? pressedOffset : normalOffset);
    super.onDraw(canvas);
    canvas.restore();
  }
}
