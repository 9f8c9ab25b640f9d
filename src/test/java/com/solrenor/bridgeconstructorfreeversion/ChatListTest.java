/*
 * Verifies Alex's chat list. It first shows the empty placeholder, then two incoming chats newest
 * first. The newest row must use the unread colour and an HH:mm timestamp, and its avatar must
 * load in the end.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import im.getsocial.sdk.chat.UI.components.ChatListRow;
import im.getsocial.sdk.core.GetSocial;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
  @Test
  public void listShowsPrivateChatsNewestFirstOrAPlaceholder() throws Exception {
    App app = App.start();
    assertTrue(app.shows("No chats yet"));
    App.chatUser("u-bea");
    App.chatUser("u-dan");
    App.send("u-bea", "u-alex", "Hi from Bea");
    app.waitFor("Bea's chat", () -> app.shows("Hi from Bea"));
    // Waiting over a second gives Dan's message a later time than Bea's, even if times are kept to
    // whole seconds.
    Thread.sleep(1100);
    App.send("u-dan", "u-alex", "Hi from Dan");
    app.waitFor("Dan's chat", () -> app.shows("Hi from Dan"));

    List<String> texts = app.texts();
    // texts() follows layout order, so a smaller index means higher in the list.
    assertTrue(texts.indexOf("Dan") < texts.indexOf("Bea"));
    assertFalse(app.shows("No chats yet"));
    ChatListRow row = app.find(ChatListRow.class, "Dan");
    assertEquals(GetSocial.getConfiguration().getColor("notification-list-item.bg-color-unread"),
        ((ColorDrawable) row.getBackground()).getColor());
    assertTrue(((TextView) row.findViewById(ChatListRow.TIMESTAMP_ID)).getText().toString().matches("\\d\\d:\\d\\d"));
    // The avatar loads asynchronously, hence a wait rather than an assertion.
    app.waitFor("Dan's avatar", () -> ((ImageView) row.findViewById(ChatListRow.AVATAR_ID)).getDrawable() != null);
  }
}
