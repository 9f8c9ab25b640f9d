package im.getsocial.sdk.chat.UI.builder;

import android.content.Context;

import im.getsocial.sdk.chat.UI.content.ChatList;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.ViewBuilder;

/**
 * <p>
 * This view builder builds chat list view.
 * </p>
 * <p>
 * You can customize the UI of {@link ChatListViewBuilder} using view style '"entity-name.text-style"', this style applies to name of each
 * entity.
 * </p>
 */
public class ChatListViewBuilder extends ViewBuilder {
  /**
   * Constructs new instance of {@link ChatListViewBuilder}.
   *
   * @return new instance of {@link ChatListViewBuilder}.
   */
  public static ChatListViewBuilder construct() {
    // Instances are only created through construct() or a subclass, because the constructor is
    // protected.
    return new ChatListViewBuilder();
  }

  protected ChatListViewBuilder() {
  }

  @Override
  protected boolean needsAuthenticatedUser() {
    return true;
  }

  @Override
  protected ContentView getContentView(final Context context) {
    return new ChatList(context);
  }
}
