// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.exception;

public class QBResponseException extends RuntimeException {
  public QBResponseException(String error) {
    super(error);
  }
}
