/*
 * Overwrites every field of Strings in the constructor, so none of the English defaults remain in
 * a de instance. The values stay mutable afterwards.
 */
package im.getsocial.sdk.core.strings;

public class de extends Strings {

  public de() {
    TimestampYesterday = "Gestern";
    ChatViewTimestampYesterday = "gestern";
    ChatListTitle = "Unterhaltungen";
    ChatListPlaceholderTitle = "Noch keine Chats";
    ChatListPlaceholderMessage = "Chatte mit deinen Freunden";
    ConnectionLostTitle = "Keine Verbindung";
    // Umlauts such as ü rely on the source being compiled with the right encoding.
    ConnectionLostMessage = "Prüfe deine Verbindung";
    ChatListBlockUser = "Benutzer blockieren";
    InviteFriends = "Freunde einladen";
    ProfileSendChatMessageButton = "Nachricht senden";
    ChatInputFieldPlaceholder = "Nachricht eingeben...";
    NewChatToolTip = "Sag hallo! Schreib los.";
    ChatMessageUpdateGame = "Bitte deinen Freund um ein Spiel-Update";
    PullDownToRefresh = "Ziehen für ältere Nachrichten";
    ReleaseToRefresh = "Loslassen für ältere Nachrichten";
  }
}
