/*
 * Replaces every default from Strings in the constructor. The yesterday pair again differs only in
 * its first letter's case.
 */
package im.getsocial.sdk.core.strings;

public class nb extends Strings {

  public nb() {
    // The å in these texts depends on the source being compiled as UTF-8, or the matching
    // encoding.
    TimestampYesterday = "I går";
    ChatViewTimestampYesterday = "i går";
    ChatListTitle = "Samtaler";
    ChatListPlaceholderTitle = "Ingen samtaler ennå";
    ChatListPlaceholderMessage = "Chat med vennene dine";
    ConnectionLostTitle = "Ingen tilkobling";
    ConnectionLostMessage = "Sjekk tilkoblingen";
    ChatListBlockUser = "Blokker bruker";
    InviteFriends = "Inviter venner";
    ProfileSendChatMessageButton = "Send melding";
    ChatInputFieldPlaceholder = "Skriv en melding...";
    NewChatToolTip = "Si hei! Start en samtale.";
    ChatMessageUpdateGame = "Be vennen din oppdatere spillet";
    PullDownToRefresh = "Dra ned for eldre meldinger";
    ReleaseToRefresh = "Slipp for eldre meldinger";
  }
}
