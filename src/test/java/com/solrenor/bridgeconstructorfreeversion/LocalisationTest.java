/*
 * Exercises Localisation's language handling. One test sets German, then waits until the server
 * stores "de" for u-alex and the chat list shows its German title. The other traces how language
 * codes and JSON string maps fall back. The chosen language is static state, so each assertion in
 * the second test depends on the calls made before it.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.chat.UI.builder.ChatListViewBuilder;
import im.getsocial.sdk.core.strings.Localisation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalisationTest {
  @Test
  public void switchedLanguageShowsOnScreensAndReachesTheServer() {
    App app = App.start();
    Localisation.setUserLanguageCode("de");
    app.waitFor("the stored language", () -> "de".equals(App.server.languageOf("u-alex")));
    ChatListViewBuilder.construct().show();
    app.waitFor("the German title", () -> app.shows("Unterhaltungen"));
  }

  @Test
  public void languageCodesAndLocalisedStringsFallBack() {
    Localisation.setUserLanguageCode("pt-BR");
    // A region suffix is dropped, so pt-BR is kept as pt.
    assertEquals("pt", Localisation.getUserLanguageCode());
    Localisation.setUserLanguageCode("");
    // An empty code is not taken, and the earlier pt stays in place.
    assertEquals("pt", Localisation.getUserLanguageCode());
    assertEquals("Olá", Localisation.getLocalisedString("{\"pt\":\"Olá\",\"en\":\"Hello\"}"));
    Localisation.setUserLanguageCode("xx-YY");
    // A code that is not known falls back to en.
    assertEquals("en", Localisation.getUserLanguageCode());
    Localisation.setUserLanguageCode("de");
    // With de set and no de key in the map, the en entry is returned.
    assertEquals("Hello", Localisation.getLocalisedString("{\"pt\":\"Olá\",\"en\":\"Hello\"}"));
    // With neither the current language nor en in the map, the whole JSON string comes back
    // unchanged.
    assertEquals("{\"pt\":\"Olá\"}", Localisation.getLocalisedString("{\"pt\":\"Olá\"}"));
    // Text that is not JSON passes through as it is, and null becomes an empty string.
    assertEquals("Plain", Localisation.getLocalisedString("Plain"));
    assertEquals("", Localisation.getLocalisedString(null));
  }
}
