/*
 * Sets every inherited text in the constructor, so none of the defaults remain. NewChatToolTip is
 * a single sentence here, where most subclasses use two.
 */
package im.getsocial.sdk.core.strings;

public class fr extends Strings {

  public fr() {
    TimestampYesterday = "Hier";
    ChatViewTimestampYesterday = "hier";
    ChatListTitle = "Discussions";
    ChatListPlaceholderTitle = "Aucune discussion";
    ChatListPlaceholderMessage = "Discutez avec vos amis";
    ConnectionLostTitle = "Pas de connexion";
    ConnectionLostMessage = "Vérifiez votre connexion";
    // The apostrophe needs no escaping inside a Java string literal.
    ChatListBlockUser = "Bloquer l'utilisateur";
    InviteFriends = "Inviter des amis";
    ProfileSendChatMessageButton = "Envoyer un message";
    ChatInputFieldPlaceholder = "Écrivez un message...";
    NewChatToolTip = "Dites bonjour !";
    ChatMessageUpdateGame = "Demandez à votre ami de mettre à jour le jeu";
    PullDownToRefresh = "Tirez pour les messages précédents";
    ReleaseToRefresh = "Relâchez pour les messages précédents";
  }
}
