// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
  /**
   * Both arguments are ignored, so unlike the SDK no paging applies.
   */
  public QBPagedRequestBuilder(int perPage, int page) {
  }
}
