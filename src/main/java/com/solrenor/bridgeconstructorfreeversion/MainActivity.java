/*
 * Host activity for the SDK. On creation it initialises GetSocial with the app key and opens the
 * chat list. Back first pops the SDK's own view stack, and the activity handles Back itself only
 * once that stack is empty.
 */
package com.solrenor.bridgeconstructorfreeversion;

import android.app.Activity;
import android.os.Bundle;

import im.getsocial.sdk.chat.UI.builder.ChatListViewBuilder;
import im.getsocial.sdk.core.GetSocial;

/**
 * Stands in for the game, which is not rebuilt here: it starts the SDK and opens the chat list.
 */
public class MainActivity extends Activity {
  static final String APP_KEY = "bc-app-key";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // init must come first, because it creates the configuration and controller that every SDK
    // view reads.
    GetSocial.getInstance().init(this, APP_KEY);
    ChatListViewBuilder.construct().show();
  }

  @Override
  public void onBackPressed() {
    if (!GetSocial.getController().back()) {
      super.onBackPressed();
    }
  }
}
