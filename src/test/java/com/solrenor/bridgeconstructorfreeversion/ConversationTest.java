/*
 * Covers opening and using single chats as Alex. Before any test, Bea and Alex exchange one
 * message each, a second apart, so Bea's chat is in the list with a known message order. The tests
 * cover bubble alignment and time stamps, sending to a new partner and delivery to them, and
 * incoming messages reordering the list and changing read colours. They also open chats by
 * conversation id, by an unknown id and by room name, and check the tooltip for a partner never
 * signed up for chat.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.quickblox.standin.OtherDevice;

import im.getsocial.sdk.chat.Dialog;
import im.getsocial.sdk.chat.UI.components.ChatListRow;
import im.getsocial.sdk.chat.UI.components.ChatRow;
import im.getsocial.sdk.chat.UI.content.Chat;
import im.getsocial.sdk.chat.UI.content.ChatList;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.OverscrollingListView;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
  /**
   * Runs once for the class, so the messages are on the server before the first App starts; the
   * one-second pause places Hi Bea after Hi Alex.
   */
  @BeforeClass
  public static void alexAndBeaWroteBeforeTheGameStarted() throws Exception {
    App.chatUser("u-alex");
    App.chatUser("u-bea");
    App.send("u-bea", "u-alex", "Hi Alex");
    Thread.sleep(1100);
    App.send("u-alex", "u-bea", "Hi Bea");
  }

  private static int color(ChatListRow row) {
    return ((ColorDrawable) row.getBackground()).getColor();
  }

  private static boolean startsWith(List<String> texts, String start) {
    return texts.stream().anyMatch(text -> text.startsWith(start));
  }

  @Test
  public void tappedChatShowsItsMessagesTheirsLeftMineRightDated() {
    App app = App.start();
    app.tap("Bea");
    app.waitFor("the messages", () -> app.shows("Hi Alex") && app.shows("Hi Bea"));
    ChatRow theirs = app.find(ChatRow.class, "Hi Alex");
    // The mask keeps only the horizontal part of the gravity, so vertical flags don't affect the
    // comparison.
    assertEquals(Gravity.LEFT, theirs.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    assertEquals(Gravity.RIGHT, app.find(ChatRow.class, "Hi Bea").getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    assertTrue(((TextView) theirs.findViewById(3)).getText().toString().matches("\\d\\d:\\d\\d"));
  }

  @Test
  public void sentMessageShowsInChatAndListAndReachesTheRecipient() {
    App app = App.start();
    App.chatUser("u-eve");
    app.open(Chat.constructWithUserId(app.activity, "u-eve"));
    app.waitFor("Eve's new chat", () -> app.shows("Say hello! Start chatting."));
    // A blank message is submitted first. The later checks that the tooltip is gone and that Eve
    // got exactly one message show the blank text was not sent.
    app.submit("   ");
    app.submit("Meet at the bridge");
    app.waitFor("the sent message", () -> app.shows("Meet at the bridge") && !app.shows("Say hello! Start chatting."));
    assertEquals(Gravity.RIGHT, app.find(ChatRow.class, "Meet at the bridge").getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    app.activity.onBackPressed();
    app.waitFor("Eve's chat in the list", () -> app.shows("Eve") && app.shows("Meet at the bridge"));
    // Delivery to the other player is asynchronous, so the test waits before comparing the exact
    // list.
    app.waitFor("Eve's copy", () -> !App.received("u-eve", "u-alex").isEmpty());
    assertEquals(Collections.singletonList("Meet at the bridge"), App.received("u-eve", "u-alex"));
  }

  @Test
  public void incomingMessageShowsInTheOpenChatAndMovesItsChatUp() throws Exception {
    App app = App.start();
    App.chatUser("u-finn");
    App.send("u-finn", "u-alex", "Finn says hi");
    app.waitFor("Finn's chat", () -> app.shows("Finn says hi"));
    app.tap("Bea");
    app.waitFor("Bea's chat", () -> app.shows("Hi Alex"));
    // The pause gives Bea's new message a later time than Finn's, so Bea's chat should move above
    // Finn's.
    Thread.sleep(1100);
    App.send("u-bea", "u-alex", "Are you there?");
    app.waitFor("the incoming message", () -> app.shows("Are you there?"));
    app.activity.onBackPressed();
    app.idle();
    assertTrue(app.texts().indexOf("Bea") < app.texts().indexOf("Finn"));
    // Bea's chat was open when her message arrived, so her row must use the read colour.
    int read = GetSocial.getConfiguration().getColor("notification-list-item.bg-color-read");
    assertEquals(read, color(app.find(ChatListRow.class, "Bea")));

    Thread.sleep(1100);
    App.send("u-finn", "u-alex", "Still there?");
    app.waitFor("Finn's message", () -> app.shows("Still there?"));
    assertTrue(app.texts().indexOf("Finn") < app.texts().indexOf("Bea"));
    // Finn's message arrived while the list was showing, so his row must not use the read colour.
    assertFalse(read == color(app.find(ChatListRow.class, "Finn")));
  }

  @Test
  public void chatsOpenByConversationIdAndRoomName() {
    App app = App.start();
    app.waitFor("Bea's chat", () -> app.shows("Bea"));
    // Takes the id of the first chat in the adapter and opens it directly; the wait then expects
    // Bea's name on that chat.
    Dialog dialog = (Dialog) app.find(OverscrollingListView.class, null).getAdapter().getItem(0);
    app.open(Chat.constructWithConversationId(app.activity, dialog.getDialogId()));
    app.waitFor("the chat by id", () -> app.top() instanceof Chat && app.shows("Bea"));
    // An unknown conversation id must end on the chat list rather than in a chat.
    app.open(Chat.constructWithConversationId(app.activity, "no-such-conversation"));
    app.waitFor("the chat list instead", () -> app.top() instanceof ChatList);

    App.chatUser("u-dan");
    OtherDevice.sendRoomMessage("u-dan", "u-dan-chat", "Builders", "Who builds today?");
    app.open(Chat.constructForRoomName(app.activity, "Builders"));
    // Besides the message, some text starting with "Dan, " must appear for the room's sender.
    app.waitFor("the room", () -> app.shows("Who builds today?") && startsWith(app.texts(), "Dan, "));
    OtherDevice.sendRoomMessage("u-bea", "u-bea-chat", "Builders", "Me!");
    app.waitFor("Bea in the room", () -> app.shows("Me!") && startsWith(app.texts(), "Bea, "));
  }

  @Test
  public void playerWhoNeverUsedChatGetsTheUpdateTooltip() {
    App app = App.start();
    // u-cal is never passed to chatUser, so that player has no chat login.
    app.open(Chat.constructWithUserId(app.activity, "u-cal"));
    app.waitFor("the update tooltip", () -> app.shows("Ask your friend to update the game"));
    // The input must be disabled when the partner cannot receive chat.
    assertFalse(App.find(app.top(), EditText.class, null).isEnabled());
  }
}
