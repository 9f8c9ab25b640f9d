// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class QBRequestGetBuilder {
  // read by the stand-in's server
  public final Map<String, Object> conditions = new LinkedHashMap<>();
  public String sortDescField;
  public int skip;
  public int limit = 100;

  public QBRequestGetBuilder eq(String field, Object searchValue) { conditions.put(field, searchValue); return this; }
  public QBRequestGetBuilder sortDesc(String field) { sortDescField = field; return this; }
  public QBRequestGetBuilder setPagesSkip(int skip) { this.skip = skip; return this; }
  public QBRequestGetBuilder setPagesLimit(int limit) { this.limit = limit; return this; }
}
