/*
 * Checks under Robolectric that clicking the "Invite friends" button opens Android's share
 * chooser. The next activity the app starts must be an ACTION_CHOOSER titled "Invite friends".
 * That chooser must wrap a text/plain send intent whose text ends with
 * "?id=com.solrenor.bridgeconstructorfreeversion", the game's package name given as a query
 * parameter.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import im.getsocial.sdk.core.UI.components.AssetButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
  @Test
  public void playerFollowingNobodyInvitesFriendsThroughTheShareChooser() {
    App app = App.start("device-new");
    app.find(AssetButton.class, "Invite friends").performClick();
    // Robolectric records started intents instead of launching them; getNextStartedActivity
    // returns null if the click started nothing, and the next line then fails.
    Intent chooser = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Invite friends", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", send.getType());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.solrenor.bridgeconstructorfreeversion"));
  }
}
