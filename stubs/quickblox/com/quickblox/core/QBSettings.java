// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core;

// nothing to set in memory
public class QBSettings {
  /**
   * Every setter below ignores its arguments, so unlike the SDK nothing here configures domains,
   * keys or logging.
   */
  public static QBSettings getInstance() {
    return new QBSettings();
  }

  public void setLogLevel(LogLevel level) {
  }

  public void setServerApiDomain(String domain) {
  }

  public void setContentBucketName(String bucketName) {
  }

  public void setChatServerDomain(String domain) {
  }

  public void fastConfigInit(String appId, String key, String secret) {
  }
}
