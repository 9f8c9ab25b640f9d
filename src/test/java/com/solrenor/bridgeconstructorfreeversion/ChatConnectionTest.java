package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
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
    App.send("u-eve", "u-alex", "Eve here");
    App.send("u-finn", "u-alex", "Finn here");
    app.waitFor("both chats", () -> app.shows("Eve") && app.shows("Finn"));
    app.longPress("Eve", "Block user");
    app.waitFor("Eve's chat to leave", () -> !app.shows("Eve") && app.shows("Finn"));
    app.setOnline(false);
    app.waitFor("the torn-down list", () -> !app.shows("Finn"));
    app.setOnline(true);
    app.waitFor("the reconnected list", () -> app.listReady() && app.shows("Finn"));
    assertFalse(app.shows("Eve"));
  }
}
