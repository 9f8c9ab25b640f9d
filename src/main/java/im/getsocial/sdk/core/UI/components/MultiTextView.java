/*
 * A text view built up piece by piece. Each piece carries its own size and color spans, so one
 * text can mix styles.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import im.getsocial.sdk.core.configuration.TextStyle;

public class MultiTextView extends TextView {

  public MultiTextView(Context context) {
    super(context);
  }

  public void clear() {
    setText("");
  }

  public void addText(String text, TextStyle style) {
    // The builder copies the current text with its spans, so earlier pieces keep their styles. For
    // example, with "Ann" shown, adding " liked" styles offsets 3 to 9.
    SpannableStringBuilder builder = new SpannableStringBuilder(getText());
    int start = builder.length();
    builder.append(text);
    // AbsoluteSizeSpan with one argument takes pixels, which matches TextStyle.size. Exclusive
    // bounds keep text inserted at the edges out of this style.
    builder.setSpan(new AbsoluteSizeSpan(style.size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(style.color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    setText(builder);
  }
}
