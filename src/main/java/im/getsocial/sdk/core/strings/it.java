/*
 * Assigns all fifteen inherited texts in the constructor. ChatListTitle is a single word shared
 * with the placeholder wording, and every field still gets an explicit value.
 */
package im.getsocial.sdk.core.strings;

public class it extends Strings {

  public it() {
    TimestampYesterday = "Ieri";
    ChatViewTimestampYesterday = "ieri";
    ChatListTitle = "Chat";
    ChatListPlaceholderTitle = "Nessuna chat";
    ChatListPlaceholderMessage = "Chatta con i tuoi amici";
    ConnectionLostTitle = "Nessuna connessione";
    ConnectionLostMessage = "Controlla la connessione";
    ChatListBlockUser = "Blocca utente";
    InviteFriends = "Invita amici";
    ProfileSendChatMessageButton = "Invia messaggio";
    ChatInputFieldPlaceholder = "Scrivi un messaggio...";
    NewChatToolTip = "Saluta! Inizia a chattare.";
    ChatMessageUpdateGame = "Chiedi al tuo amico di aggiornare il gioco";
    PullDownToRefresh = "Trascina per i messaggi precedenti";
    ReleaseToRefresh = "Rilascia per i messaggi precedenti";
  }
}
