/*
 * A mutable holder for a text size and a color, filled in by Configuration.getTextStyle.
 */
package im.getsocial.sdk.core.configuration;

public class TextStyle {
  /**
   * Size in pixels, already scaled by the display density.
   */
  public int size;
  /**
   * A packed ARGB color, as Color.parseColor returns it.
   */
  public int color;
}
