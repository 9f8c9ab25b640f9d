/*
 * Replaces all fifteen inherited texts in the constructor. The Cyrillic strings need the source
 * compiled as UTF-8, or the matching encoding, or they appear garbled.
 */
package im.getsocial.sdk.core.strings;

public class ru extends Strings {

  public ru() {
    TimestampYesterday = "Вчера";
    ChatViewTimestampYesterday = "вчера";
    ChatListTitle = "Чаты";
    ChatListPlaceholderTitle = "Чатов пока нет";
    ChatListPlaceholderMessage = "Общайтесь с друзьями";
    ConnectionLostTitle = "Нет соединения";
    ConnectionLostMessage = "Проверьте подключение";
    ChatListBlockUser = "Заблокировать";
    InviteFriends = "Пригласить друзей";
    ProfileSendChatMessageButton = "Написать сообщение";
    ChatInputFieldPlaceholder = "Введите сообщение...";
    NewChatToolTip = "Поздоровайтесь!";
    ChatMessageUpdateGame = "Попросите друга обновить игру";
    PullDownToRefresh = "Потяните, чтобы загрузить ещё";
    ReleaseToRefresh = "Отпустите, чтобы загрузить ещё";
  }
}
