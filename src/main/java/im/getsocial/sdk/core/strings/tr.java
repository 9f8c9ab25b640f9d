/*
 * Overwrites all fifteen inherited texts in the constructor. Letters such as ü, ş and ğ rely on
 * the source being compiled with the right encoding.
 */
package im.getsocial.sdk.core.strings;

public class tr extends Strings {

  public tr() {
    TimestampYesterday = "Dün";
    ChatViewTimestampYesterday = "dün";
    ChatListTitle = "Sohbetler";
    ChatListPlaceholderTitle = "Henüz sohbet yok";
    ChatListPlaceholderMessage = "Arkadaşlarınla sohbet et";
    ConnectionLostTitle = "Bağlantı yok";
    ConnectionLostMessage = "Bağlantını kontrol et";
    ChatListBlockUser = "Kullanıcıyı engelle";
    InviteFriends = "Arkadaşlarını davet et";
    ProfileSendChatMessageButton = "Mesaj gönder";
    ChatInputFieldPlaceholder = "Bir mesaj yaz...";
    NewChatToolTip = "Merhaba de! Sohbete başla.";
    ChatMessageUpdateGame = "Arkadaşından oyunu güncellemesini iste";
    PullDownToRefresh = "Eski mesajlar için aşağı çek";
    ReleaseToRefresh = "Eski mesajlar için bırak";
  }
}
