/*
 * Assigns its own wording to all fifteen fields inherited from Strings, so no default survives
 * construction. The fields stay public and can be changed afterwards.
 */
package im.getsocial.sdk.core.strings;

public class da extends Strings {

  public da() {
    // The letter å needs the source compiled as UTF-8, or the matching encoding, to come out
    // intact at runtime.
    TimestampYesterday = "I går";
    ChatViewTimestampYesterday = "i går";
    ChatListTitle = "Samtaler";
    ChatListPlaceholderTitle = "Ingen samtaler endnu";
    ChatListPlaceholderMessage = "Chat med dine venner";
    ConnectionLostTitle = "Ingen forbindelse";
    ConnectionLostMessage = "Tjek din forbindelse";
    ChatListBlockUser = "Bloker bruger";
    InviteFriends = "Inviter venner";
    ProfileSendChatMessageButton = "Send besked";
    ChatInputFieldPlaceholder = "Skriv en besked...";
    NewChatToolTip = "Sig hej! Start en samtale.";
    ChatMessageUpdateGame = "Bed din ven opdatere spillet";
    PullDownToRefresh = "Træk ned for ældre beskeder";
    ReleaseToRefresh = "Slip for ældre beskeder";
  }
}
