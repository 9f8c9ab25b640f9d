/*
 * Base screen kept by Controller. The constructor builds its chrome from the GetSocial
 * configuration, so init must already have run, and subclasses add content below it through
 * addStaticView. Controller calls the lifecycle hooks, which do nothing here, as the view gains
 * the top, loses it or leaves the stack, and passes connectivity changes to the top view only.
 * Sizes in dp go through scale, so layouts follow the configured scaling.
 */
package im.getsocial.sdk.core.UI;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.LoadingIndicator;
import im.getsocial.sdk.core.Utilities;

/**
 * One screen of the view stack: a title bar and its divider, a loading row that shows only while
 * loading, then the static views that subclasses add.
 */
public class ContentView extends LinearLayout {

  private TextView titleView;
  private LoadingIndicator loadingIndicator;

  public ContentView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setBackgroundColor(GetSocial.getConfiguration().getColor("content-view.bg-color"));

    titleView = new TextView(context);
    Utilities.setTextStyle(titleView, GetSocial.getConfiguration().getTextStyle("entity-name.text-style"));
    titleView.setGravity(Gravity.CENTER);
    titleView.setSingleLine();
    titleView.setPadding(scale(10), scale(12), scale(10), scale(12));
    addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    View divider = new View(context);
    divider.setBackgroundColor(GetSocial.getConfiguration().getColor("divider.bg-color"));
    addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, GetSocial.getConfiguration().getDimension("divider.height")));

    loadingIndicator = new LoadingIndicator(context);
    // Hidden and taking no space until setLoading(true), so content sits right under the divider.
    loadingIndicator.setVisibility(GONE);
    addView(loadingIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, scale(48)));
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  protected void addStaticView(View view) {
    // Appended after the loading row, so added views always sit below it, in the order they are
    // added.
    addView(view);
  }

  public void setLoading(boolean loading) {
    loadingIndicator.setVisibility(loading ? VISIBLE : GONE);
  }

  public int scale(int dp) {
    return GetSocial.getConfiguration().scaleHardcodedValue(dp);
  }

  public void next(ContentView view) {
    // Pushes over this view, which stays on the stack, paused, until back() returns to it.
    GetSocial.getController().next(view);
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }

  public void onNetworkStateChanged(boolean connected) {
  }

  public int getSourceIdentifier() {
    return 0;
  }
}
