/*
 * Applies a configuration TextStyle to a text view. The size is set in raw pixels because
 * TextStyle already holds density-scaled values, so the size is not scaled twice.
 */
package im.getsocial.sdk.core;

import android.util.TypedValue;
import android.widget.TextView;

import im.getsocial.sdk.core.configuration.TextStyle;

public class Utilities {

  public static void setTextStyle(TextView textView, TextStyle textStyle) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.size);
    textView.setTextColor(textStyle.color);
  }
}
