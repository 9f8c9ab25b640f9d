/*
 * Gives the ArrayAdapter no layout resource, so getView builds or reuses a TextView itself rather
 * than inflating one.
 */
package im.getsocial.sdk.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;

/**
 * One plain text row per string, built in code, for the lists of AlertDialogs.
 */
public class SimpleStringAdapter extends ArrayAdapter<String> {

  public SimpleStringAdapter(Context context, String[] items) {
    super(context, 0, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused only when it is a TextView; anything else is replaced by a new one.
    TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
    // 16 goes through the configuration's scaleHardcodedValue and is applied to all four sides. It
    // is set again on reused rows too.
    int padding = GetSocial.getConfiguration().scaleHardcodedValue(16);
    textView.setPadding(padding, padding, padding, padding);
    textView.setText(getItem(position));
    return textView;
  }
}
