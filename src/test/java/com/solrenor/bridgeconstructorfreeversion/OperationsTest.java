/*
 * Covers two chat operations. Opening a chat from a provider user id gives an empty conversation
 * with Bea and an enabled text field when the id is known. When the id is not known, it shows an
 * update prompt and disables the field instead. Sending a message must deliver a copy to Dan in
 * which the word "Darn" is masked.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import im.getsocial.sdk.chat.UI.content.Chat;
import im.getsocial.sdk.core.UI.components.Input;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
  @Test
  public void chatOpensByProviderIdAndAnUnknownIdEndsWithoutDialog() {
    App app = App.start();
    App.chatUser("u-bea");
    app.open(Chat.constructWithUserIdAndProviderId(app.activity, "fb-bea", "facebook"));
    app.waitFor("Bea's new chat", () -> app.shows("Bea") && app.shows("Say hello! Start chatting."));
    assertTrue(App.find(app.top(), EditText.class, null).isEnabled());

    app.open(Chat.constructWithUserIdAndProviderId(app.activity, "fb-nobody", "facebook"));
    app.waitFor("the no-dialog state", () -> app.shows("Ask your friend to update the game"));
    assertFalse(App.find(app.top(), EditText.class, null).isEnabled());
  }

  @Test
  public void sentMessageReachesTheRecipientWithMaskedWords() {
    App app = App.start();
    App.chatUser("u-dan");
    app.open(Chat.constructWithUserId(app.activity, "u-dan"));
    app.waitFor("Dan's chat", () -> App.find(app.top(), Input.class, null) != null);
    app.submit("Darn, this bridge fell again");
    // The four-letter "Darn" becomes four asterisks, so the mask keeps the word's length and
    // leaves the rest of the text untouched.
    app.waitFor("Dan's copy", () -> App.received("u-dan", "u-alex").contains("****, this bridge fell again"));
  }
}
