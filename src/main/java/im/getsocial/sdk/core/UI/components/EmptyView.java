/*
 * A placeholder that stacks an image, a title and a text, all centered. The title and text get
 * their size and color when the view is built, from the configuration keys for entity names and
 * content. The setters only fill in the image and the words.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.Utilities;

public class EmptyView extends LinearLayout {

  private final ImageView image;
  private final TextView title;
  private final TextView text;

  public EmptyView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    image = new ImageView(context);
    addView(image);
    title = addTextView("entity-name.text-style");
    text = addTextView("content.text-style");
  }

  /**
   * Views are added in the order of the calls, so the constructor's call order puts the title
   * above the text.
   */
  private TextView addTextView(String styleKey) {
    TextView view = new TextView(getContext());
    Utilities.setTextStyle(view, GetSocial.getConfiguration().getTextStyle(styleKey));
    view.setGravity(Gravity.CENTER);
    addView(view);
    return view;
  }

  public void setEmptyImage(Bitmap bitmap) {
    image.setImageBitmap(bitmap);
  }

  public void setEmptyTitle(String title) {
    this.title.setText(title);
  }

  public void setEmptyText(String text) {
    this.text.setText(text);
  }
}
