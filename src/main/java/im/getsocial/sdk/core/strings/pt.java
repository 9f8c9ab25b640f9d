/*
 * Assigns every inherited text in the constructor, leaving no English default. The accented
 * letters, such as ã and á, depend on the source file's encoding being honoured at compile time.
 */
package im.getsocial.sdk.core.strings;

public class pt extends Strings {

  public pt() {
    TimestampYesterday = "Ontem";
    ChatViewTimestampYesterday = "ontem";
    ChatListTitle = "Conversas";
    ChatListPlaceholderTitle = "Nenhuma conversa";
    ChatListPlaceholderMessage = "Converse com seus amigos";
    ConnectionLostTitle = "Sem conexão";
    ConnectionLostMessage = "Verifique sua conexão";
    ChatListBlockUser = "Bloquear usuário";
    InviteFriends = "Convidar amigos";
    ProfileSendChatMessageButton = "Enviar mensagem";
    ChatInputFieldPlaceholder = "Digite uma mensagem...";
    NewChatToolTip = "Diga olá! Comece a conversar.";
    ChatMessageUpdateGame = "Peça ao seu amigo para atualizar o jogo";
    PullDownToRefresh = "Puxe para ver mensagens anteriores";
    ReleaseToRefresh = "Solte para ver mensagens anteriores";
  }
}
