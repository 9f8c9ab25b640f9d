/*
 * Holds the fifteen UI texts as public, mutable fields preset to English defaults. Each language
 * subclass overwrites all of them in its constructor, and a field one skipped would keep the
 * default shown here. The tests match some of these exact texts on screen.
 */
package im.getsocial.sdk.core.strings;

public class Strings {

  /**
   * Differs from ChatViewTimestampYesterday only by its capital first letter, a pairing every
   * subclass keeps.
   */
  public String TimestampYesterday = "Yesterday";
  public String ChatViewTimestampYesterday = "yesterday";
  public String ChatListTitle = "Chats";
  public String ChatListPlaceholderTitle = "No chats yet";
  public String ChatListPlaceholderMessage = "Chat with your friends";
  public String ConnectionLostTitle = "No connection";
  public String ConnectionLostMessage = "Check your connection";
  public String ChatListBlockUser = "Block user";
  public String InviteFriends = "Invite friends";
  public String ProfileSendChatMessageButton = "Send message";
  public String ChatInputFieldPlaceholder = "Type a message...";
  public String NewChatToolTip = "Say hello! Start chatting.";
  public String ChatMessageUpdateGame = "Ask your friend to update the game";
  public String PullDownToRefresh = "Pull down to load earlier messages";
  public String ReleaseToRefresh = "Release to load earlier messages";
}
