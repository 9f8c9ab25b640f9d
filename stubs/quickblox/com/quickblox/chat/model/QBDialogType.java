// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

public enum QBDialogType {
  PUBLIC_GROUP,
  GROUP,
  PRIVATE
}
