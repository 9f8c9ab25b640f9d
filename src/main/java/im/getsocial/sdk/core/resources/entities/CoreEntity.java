/*
 * Immutable base entity that holds the guid User and its subclasses inherit.
 */
package im.getsocial.sdk.core.resources.entities;

public class CoreEntity {
  private final String guid;

  public CoreEntity(String guid) {
    this.guid = guid;
  }

  public String getGuid() {
    return guid;
  }
}
