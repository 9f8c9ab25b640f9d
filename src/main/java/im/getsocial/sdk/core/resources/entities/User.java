/*
 * A CoreEntity that adds a display name and avatar URL. All three are fixed in the constructor,
 * and the getters return them as given, null included.
 */
package im.getsocial.sdk.core.resources.entities;

public class User extends CoreEntity {
  private final String displayName;
  private final String avatarUrl;

  public User(String guid, String displayName, String avatarUrl) {
    super(guid);
    this.displayName = displayName;
    this.avatarUrl = avatarUrl;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }
}
