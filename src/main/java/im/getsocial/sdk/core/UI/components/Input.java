/*
 * A single-line text field and a Send button sharing one row. The keyboard's send action and a
 * button click both go to submit. submit hands the current text to the listener and then hides the
 * soft keyboard unless it was told to keep it open. The text is not cleared on submit, so the
 * caller must call clear itself. setEnabled reaches both children, so a disabled input can be
 * neither typed in nor sent.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.configuration.Configuration;

public class Input extends LinearLayout {

  private final EditText editText;
  private final Button button;
  /**
   * submit calls this without a null check, so the constructor must be given a listener.
   */
  private final OnSubmitListener listener;
  private boolean keepKeyBoardOpen;

  public Input(Context context, String placeholder, OnSubmitListener listener) {
    super(context);
    this.listener = listener;
    // vertical, so showTopDivider can put a divider over the row
    setOrientation(VERTICAL);
    LinearLayout row = new LinearLayout(context);
    addView(row);

    editText = new EditText(context);
    editText.setHint(placeholder);
    editText.setSingleLine();
    editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other editor actions return false so that the field handles them in its default way.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
          return false;
        }
        submit();
        return true;
      }
    });
    // A width of 0 with weight 1 lets the field take all the width the button leaves.
    row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

    button = new Button(context);
    button.setText("Send");
    button.setOnClickListener(new OnClickListener() {
      public void onClick(View view) {
        submit();
      }
    });
    row.addView(button);
  }

  private void submit() {
    // a disabled input sends nothing, even when clicked from code
    if (!isEnabled()) {
      return;
    }
    // The listener runs before the keyboard is hidden. It receives the text as it stood at that
    // moment.
    listener.onSubmit(this, getText());
    if (!keepKeyBoardOpen) {
      ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getWindowToken(), 0);
    }
  }

  public String getText() {
    return editText.getText().toString();
  }

  public void clear() {
    editText.setText("");
  }

  public void setKeepKeyBoardOpen(boolean keepKeyBoardOpen) {
    this.keepKeyBoardOpen = keepKeyBoardOpen;
  }

  /**
   * This replaces any filters already on the field. The limit counts characters: with 140, typing
   * stops at the 140th.
   */
  public void setLimit(int limit) {
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
  }

  public void showTopDivider() {
    View divider = new View(getContext());
    divider.setBackgroundColor(GetSocial.getConfiguration().getColor("divider.bg-color"));
    // Index 0 puts the divider above the row. Each call adds one more divider.
    addView(divider, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
        GetSocial.getConfiguration().getDimension("divider.height")));
  }

  public void setBackgroundConfiguration(Configuration configuration, String colorKey) {
    setBackgroundColor(configuration.getColor(colorKey));
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    editText.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  public interface OnSubmitListener {
    void onSubmit(Input input, String text);
  }
}
