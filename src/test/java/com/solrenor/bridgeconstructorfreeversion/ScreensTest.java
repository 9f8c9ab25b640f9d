/*
 * Drives the chat screens as Alex over a conversation that Bea filled with 25 messages before any
 * test ran. The tests cover opening a chat from the avatar and coming back, the
 * pull-to-load-earlier gesture, copying by long press, and picking a followed player to start a
 * chat. The helper openBeasChat starts the app, taps Bea's row and waits for the newest message,
 * so the tests that use it begin inside that chat.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import com.quickblox.chat.model.QBChatMessage;

import im.getsocial.sdk.chat.UI.components.ChatListRow;
import im.getsocial.sdk.chat.UI.content.Chat;
import im.getsocial.sdk.chat.UI.content.ChatList;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.AssetButton;
import im.getsocial.sdk.core.UI.components.OverscrollingListView;
import im.getsocial.sdk.core.UI.content.CoreEntityList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view stack, the chat screen's list gestures and the picker, as Alex with Bea's 25 messages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  /**
   * Runs once for the whole class, so every test sees the same 25 messages, with Message 25 sent
   * last.
   */
  @BeforeClass
  public static void beaWroteBeforeTheGameStarted() {
    App.chatUser("u-alex");
    App.chatUser("u-bea");
    for (int i = 1; i <= 25; i++) {
      App.send("u-bea", "u-alex", "Message " + i);
    }
  }

  private App openBeasChat() {
    App app = App.start();
    app.waitFor("Bea's conversation", () -> app.shows("Bea"));
    app.tap("Bea");
    app.waitFor("Bea's messages", () -> app.shows("Message 25"));
    return app;
  }

  @Test
  public void avatarOpensChatAndBackResumesTheList() {
    App app = App.start();
    app.waitFor("Bea's conversation", () -> app.shows("Message 25"));
    app.find(ChatListRow.class, "Bea").findViewById(ChatListRow.AVATAR_ID).performClick();
    app.waitFor("Bea's chat", () -> app.top() instanceof Chat && app.shows("Message 25"));
    app.activity.onBackPressed();
    app.idle();
    assertTrue(app.top() instanceof ChatList);
    // Back on the list, Bea's row must use the configured read background colour, because her
    // messages have now been seen in the chat.
    assertEquals(GetSocial.getConfiguration().getColor("notification-list-item.bg-color-read"),
        ((ColorDrawable) app.find(ChatListRow.class, "Bea").getBackground()).getColor());
    app.find(AssetButton.class, "Send message").performClick();
    // The same "Send message" button is used in startChatButtonPicksAFollowedPlayer, where the
    // screen it opens lists followed players.
    assertTrue(app.top() instanceof CoreEntityList);
  }

  @Test
  public void pullingDownLoadsEarlierMessages() {
    App app = openBeasChat();
    OverscrollingListView list = app.find(OverscrollingListView.class, null);
    // The test counts two adapter items that are not messages. A count of 22 therefore means the
    // first load held 20 messages, Message 6 to Message 25, leaving Messages 1 to 5 still to load.
    assertEquals(20, list.getAdapter().getCount() - 2);
    // Scrolls up by half the list height at a time until the first row is visible, idling after
    // each step so the list can lay out again.
    while (list.getFirstVisiblePosition() > 0) {
      list.scrollListBy(-list.getHeight() / 2);
      app.idle();
    }
    // A 60-pixel drag (from 100 to 160) must show the pull hint, and a 200-pixel drag (to 300) the
    // release hint. Lifting the finger there asks for the earlier messages, which should raise the
    // message count from 20 to 25.
    app.touch(list, MotionEvent.ACTION_DOWN, 100);
    app.touch(list, MotionEvent.ACTION_MOVE, 160);
    assertTrue(app.shows("Pull down to load earlier messages"));
    app.touch(list, MotionEvent.ACTION_MOVE, 300);
    assertTrue(app.shows("Release to load earlier messages"));
    app.touch(list, MotionEvent.ACTION_UP, 300);
    app.waitFor("the earlier messages", () -> list.getAdapter().getCount() - 2 == 25);
    // Item 2 is the first item after the two that are not messages, so the oldest message, Message
    // 1, must now lead the list.
    assertEquals("Message 1", ((QBChatMessage) list.getAdapter().getItem(2)).getBody());
  }

  @Test
  public void longPressCopiesMessage() {
    App app = openBeasChat();
    app.longPress("Message 24", "Copy");
    ClipboardManager clipboard = app.activity.getSystemService(ClipboardManager.class);
    assertEquals("Message 24", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void startChatButtonPicksAFollowedPlayer() {
    App app = App.start();
    // Starting a chat from the chat list offers the followed players. Picking Bea must open her
    // existing conversation, which already holds Message 25.
    app.find(AssetButton.class, "Send message").performClick();
    app.waitFor("the followed players", () -> app.shows("Bea") && app.shows("Cal"));
    app.tap("Bea");
    app.waitFor("Bea's chat", () -> app.top() instanceof Chat && app.shows("Bea") && app.shows("Message 25"));
  }
}
