/*
 * Replaces all fifteen inherited texts in the constructor. Where a word matches the default, as
 * ChatListTitle does, it is still assigned explicitly.
 */
package im.getsocial.sdk.core.strings;

public class es extends Strings {

  public es() {
    TimestampYesterday = "Ayer";
    ChatViewTimestampYesterday = "ayer";
    ChatListTitle = "Chats";
    ChatListPlaceholderTitle = "Aún no hay chats";
    ChatListPlaceholderMessage = "Chatea con tus amigos";
    ConnectionLostTitle = "Sin conexión";
    ConnectionLostMessage = "Revisa tu conexión";
    ChatListBlockUser = "Bloquear usuario";
    InviteFriends = "Invitar amigos";
    ProfileSendChatMessageButton = "Enviar mensaje";
    ChatInputFieldPlaceholder = "Escribe un mensaje...";
    // The leading ¡ and accented letters need the source compiled with the right encoding.
    NewChatToolTip = "¡Saluda! Empieza a chatear.";
    ChatMessageUpdateGame = "Pide a tu amigo que actualice el juego";
    PullDownToRefresh = "Desliza para ver mensajes anteriores";
    ReleaseToRefresh = "Suelta para ver mensajes anteriores";
  }
}
