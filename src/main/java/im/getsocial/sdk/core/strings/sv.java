/*
 * Sets every field of Strings anew in the constructor, so none of the defaults are left. Letters
 * such as å and ä need the source encoding to be right at compile time.
 */
package im.getsocial.sdk.core.strings;

public class sv extends Strings {

  public sv() {
    TimestampYesterday = "I går";
    ChatViewTimestampYesterday = "i går";
    ChatListTitle = "Chattar";
    ChatListPlaceholderTitle = "Inga chattar än";
    ChatListPlaceholderMessage = "Chatta med dina vänner";
    ConnectionLostTitle = "Ingen anslutning";
    ConnectionLostMessage = "Kontrollera anslutningen";
    ChatListBlockUser = "Blockera användare";
    InviteFriends = "Bjud in vänner";
    ProfileSendChatMessageButton = "Skicka meddelande";
    ChatInputFieldPlaceholder = "Skriv ett meddelande...";
    NewChatToolTip = "Säg hej! Börja chatta.";
    ChatMessageUpdateGame = "Be din vän uppdatera spelet";
    PullDownToRefresh = "Dra ned för äldre meddelanden";
    ReleaseToRefresh = "Släpp för äldre meddelanden";
  }
}
