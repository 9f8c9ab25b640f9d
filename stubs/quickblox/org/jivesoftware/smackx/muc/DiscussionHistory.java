// Stand-in for Smack's DiscussionHistory (inside the QuickBlox Android SDK), which can't be had here.
package org.jivesoftware.smackx.muc;

public class DiscussionHistory {
  // The stand-in's rooms replay no history on join, so the limit is not kept.
  public void setMaxStanzas(int maxStanzas) { }
}
