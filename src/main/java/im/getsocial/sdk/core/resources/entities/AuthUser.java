/*
 * A User that also carries a RelationshipsSummary built from the followed count given to the
 * constructor; both are final, so an instance's count never changes.
 */
package im.getsocial.sdk.core.resources.entities;

public class AuthUser extends User {
  private final RelationshipsSummary relationshipsSummary;

  public AuthUser(String guid, String displayName, String avatarUrl, int numberOfFollowed) {
    super(guid, displayName, avatarUrl);
    relationshipsSummary = new RelationshipsSummary(numberOfFollowed);
  }

  public RelationshipsSummary getRelationshipsSummary() {
    return relationshipsSummary;
  }

  public static class RelationshipsSummary {
    private final int numberOfFollowed;

    /**
     * Package-private, so only code in this package can create a summary.
     */
    RelationshipsSummary(int numberOfFollowed) {
      this.numberOfFollowed = numberOfFollowed;
    }

    public int getNumberOfFollowed() {
      return numberOfFollowed;
    }
  }
}
