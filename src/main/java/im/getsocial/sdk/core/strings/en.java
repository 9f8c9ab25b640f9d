/*
 * Sets all fifteen fields to exactly the texts Strings already starts with, so an en instance
 * reads the same as a plain Strings. Editing a default in one class without the other makes the
 * two differ.
 */
package im.getsocial.sdk.core.strings;

public class en extends Strings {

  public en() {
    TimestampYesterday = "Yesterday";
    ChatViewTimestampYesterday = "yesterday";
    ChatListTitle = "Chats";
    ChatListPlaceholderTitle = "No chats yet";
    ChatListPlaceholderMessage = "Chat with your friends";
    ConnectionLostTitle = "No connection";
    ConnectionLostMessage = "Check your connection";
    ChatListBlockUser = "Block user";
    InviteFriends = "Invite friends";
    ProfileSendChatMessageButton = "Send message";
    ChatInputFieldPlaceholder = "Type a message...";
    NewChatToolTip = "Say hello! Start chatting.";
    ChatMessageUpdateGame = "Ask your friend to update the game";
    PullDownToRefresh = "Pull down to load earlier messages";
    ReleaseToRefresh = "Release to load earlier messages";
  }
}
