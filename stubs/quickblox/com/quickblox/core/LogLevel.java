// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core;

public enum LogLevel {
  NOTHING,
  DEBUG
}
