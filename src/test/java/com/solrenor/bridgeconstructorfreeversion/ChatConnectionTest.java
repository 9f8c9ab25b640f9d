/*
 * Checks that going offline tears the chat list down to the connection-lost screen and that coming
 * back reconnects and reloads the chats. It also checks that a blocked chat leaves the list,
 * leaves nothing behind in the row that moves up, and stays gone after a reconnect.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.chat.UI.components.ChatListRow;
import im.getsocial.sdk.chat.UI.content.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
  /**
   * Finds the row's avatar ImageView by the id ChatListRow gives it.
   */
  private static ImageView avatar(View row) {
    return (ImageView) row.findViewById(ChatListRow.AVATAR_ID);
  }

  private static boolean avatarsShown(App app) {
    ListView list = app.find(ListView.class, null);
    for (int i = 0; i < list.getChildCount(); i++) {
      // Only rows that are current children of the ListView are checked; a null drawable means
      // that avatar has not loaded yet.
      if (avatar(list.getChildAt(i)).getDrawable() == null) {
        return false;
      }
    }
    return true;
  }

  @Test
  public void chatTearsDownOfflineAndReconnectsOnline() {
    App app = App.start();
    App.chatUser("u-bea");
    App.send("u-bea", "u-alex", "Hello again");
    app.waitFor("Bea's chat", () -> app.shows("Bea"));
    app.setOnline(false);
    app.waitFor("the torn-down list", () -> app.shows("No connection") && !app.shows("Bea"));
    app.setOnline(true);
    app.waitFor("the reconnected list", () -> app.listReady() && app.shows("Bea"));
  }

  @Test
  public void blockedChatLeavesTheListAndStaysBlockedAfterReconnecting() {
    App app = App.start();
    App.chatUser("u-eve");
    App.chatUser("u-finn");
    App.chatUser("u-gus");
    App.send("u-eve", "u-alex", "Eve here");
    App.send("u-finn", "u-alex", "Finn here");
    // Waiting for every avatar as well means the later checks on Gus's row see what reuse left
    // there, not an image still loading.
    app.waitFor("both chats", () -> app.shows("Eve") && app.shows("Finn") && avatarsShown(app));
    app.open(Chat.constructWithUserId(app.activity, "u-gus"));
    // Opening Gus's chat with no messages adds an empty chat, which the list shows after Back.
    app.waitFor("Gus's new chat", () -> app.shows("Say hello! Start chatting."));
    app.activity.onBackPressed();
    app.idle();
    app.longPress("Eve", "Block user");
    app.waitFor("Eve's chat to leave", () -> !app.shows("Eve") && app.shows("Finn"));
    // Gus's empty chat moves up into a row that showed another chat; nothing of that chat stays.
    ChatListRow gus = app.find(ChatListRow.class, "Gus");
    assertEquals("", ((TextView) gus.findViewById(ChatListRow.LAST_MESSAGE_ID)).getText().toString());
    assertEquals("", ((TextView) gus.findViewById(ChatListRow.TIMESTAMP_ID)).getText().toString());
    assertNull(avatar(gus).getDrawable());
    app.setOnline(false);
    // Offline, the list drops its chats, so Finn disappearing marks the teardown.
    app.waitFor("the torn-down list", () -> !app.shows("Finn"));
    app.setOnline(true);
    app.waitFor("the reconnected list", () -> app.listReady() && app.shows("Finn"));
    // Eve must still be missing after the chats are fetched again, showing that the block outlived
    // the reconnect.
    assertFalse(app.shows("Eve"));
  }
}
