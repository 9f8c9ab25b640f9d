// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core;

public class QBSettings {
  private static final QBSettings instance = new QBSettings();
  private String applicationId;

  public static QBSettings getInstance() { return instance; }
  // The in-memory server keeps no log and has no domains.
  public void setLogLevel(LogLevel logLevel) { }
  public void setServerApiDomain(String serverApiDomain) { }
  public void setContentBucketName(String contentBucketName) { }
  public void setChatServerDomain(String chatServerDomain) { }
  public void fastConfigInit(String applicationId, String authorizationKey, String authorizationSecret) {
    this.applicationId = applicationId;
  }
  public String getApplicationId() { return applicationId; }
}
