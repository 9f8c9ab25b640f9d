// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.request;

import java.util.HashMap;
import java.util.Map;

public class QBRequestGetBuilder {
  public Map<String, Object> conditions = new HashMap<>();
  public int skip;
  public int limit = 100;

  public void eq(String field, Object value) {
    conditions.put(field, value);
  }

  // history is newest first
  public void sortDesc(String field) {
  }

  public void setPagesSkip(int skip) {
    this.skip = skip;
  }

  public void setPagesLimit(int limit) {
    this.limit = limit;
  }
}
