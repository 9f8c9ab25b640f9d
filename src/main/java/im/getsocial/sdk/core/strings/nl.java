/*
 * Overwrites all fifteen fields in the constructor. ChatListTitle keeps the same text as the
 * default but is still set explicitly, so the class lists every field.
 */
package im.getsocial.sdk.core.strings;

public class nl extends Strings {

  public nl() {
    TimestampYesterday = "Gisteren";
    ChatViewTimestampYesterday = "gisteren";
    ChatListTitle = "Chats";
    ChatListPlaceholderTitle = "Nog geen chats";
    ChatListPlaceholderMessage = "Chat met je vrienden";
    ConnectionLostTitle = "Geen verbinding";
    ConnectionLostMessage = "Controleer je verbinding";
    ChatListBlockUser = "Gebruiker blokkeren";
    InviteFriends = "Vrienden uitnodigen";
    ProfileSendChatMessageButton = "Bericht sturen";
    ChatInputFieldPlaceholder = "Typ een bericht...";
    NewChatToolTip = "Zeg hallo! Begin te chatten.";
    ChatMessageUpdateGame = "Vraag je vriend de game bij te werken";
    PullDownToRefresh = "Trek omlaag voor eerdere berichten";
    ReleaseToRefresh = "Laat los voor eerdere berichten";
  }
}
