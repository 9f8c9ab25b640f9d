/*
 * Waits until the chat list shows Bea's row with the message she just sent, prints every visible
 * text, and then requires the title "Chats" to be among them.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the game opens the chat list, a friend writes, the conversation shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void friendsMessageShowsInTheChatList() {
    App app = App.start();
    App.chatUser("u-bea");
    App.send("u-bea", "u-alex", "Hi Alex, ready to build?");
    app.waitFor("Bea's conversation", () -> app.shows("Bea") && app.shows("Hi Alex, ready to build?"));
    // Printing the on-screen texts shows what was visible whenever the next assertion fails.
    System.out.println("On screen:\n  " + String.join("\n  ", app.texts()));
    assertTrue(app.texts().contains("Chats"));
  }
}
