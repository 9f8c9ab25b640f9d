// Stand-in for the QuickBlox Android SDK, which can't be had here.
package org.jivesoftware.smackx.muc;

public class DiscussionHistory {
  /**
   * Ignores the limit, unlike Smack, which sends it when joining a room.
   */
  public void setMaxStanzas(int max) {
  }
}
