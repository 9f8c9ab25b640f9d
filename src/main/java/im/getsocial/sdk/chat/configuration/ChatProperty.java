/*
 * Holds the configuration keys that the chat UI passes to the GetSocial configuration to look up
 * images, insets, text styles, text offsets, colors and a flag. ChatList uses the placeholder key
 * with getBitmap and hands the start-chat keys to createButton.
 */
package im.getsocial.sdk.chat.configuration;

public final class ChatProperty {

  public static final String NO_CHAT_MESSAGES_PLACEHOLDER_BG_IMAGE = "no-chat-messages-placeholder.bg-image";

  /**
   * These eight keys fill createButton's eight configuration-key parameters in the same order as
   * the literal invite-friends keys in ChatList.
   */
  public static final String START_CHAT_BUTTON_BG_IMAGE_NORMAL = "start-chat-button.bg-image-normal";
  public static final String START_CHAT_BUTTON_BG_IMAGE_NORMAL_INSETS = "start-chat-button.bg-image-normal-insets";
  public static final String START_CHAT_BUTTON_BG_IMAGE_PRESSED = "start-chat-button.bg-image-pressed";
  public static final String START_CHAT_BUTTON_BG_IMAGE_PRESSED_INSETS = "start-chat-button.bg-image-pressed-insets";
  public static final String START_CHAT_BUTTON_TEXT_STYLE = "start-chat-button.text-style";
  public static final String START_CHAT_BUTTON_TEXT_Y_OFFSET_NORMAL = "start-chat-button.text-y-offset-normal";
  public static final String START_CHAT_BUTTON_TEXT_Y_OFFSET_PRESSED = "start-chat-button.text-y-offset-pressed";
  public static final String START_CHAT_BUTTON_BAR_COLOR = "start-chat-button.bar-color";

  /**
   * Keys for the current user's message bubbles: a text style and text insets, plus normal and
   * pressed background images, each with its own insets.
   */
  public static final String MY_CHAT_MESSAGE_TEXT_STYLE = "my-chat-message.text-style";
  public static final String MY_CHAT_MESSAGE_TEXT_INSETS = "my-chat-message.text-insets";
  public static final String MY_CHAT_MESSAGE_BG_IMAGE_NORMAL = "my-chat-message.bg-image-normal";
  public static final String MY_CHAT_MESSAGE_BG_IMAGE_NORMAL_INSETS = "my-chat-message.bg-image-normal-insets";
  public static final String MY_CHAT_MESSAGE_BG_IMAGE_PRESSED = "my-chat-message.bg-image-pressed";
  public static final String MY_CHAT_MESSAGE_BG_IMAGE_PRESSED_INSETS = "my-chat-message.bg-image-pressed-insets";

  /**
   * These use the same six suffixes as the my-chat-message keys, so bubbles on both sides are
   * configured the same way.
   */
  public static final String THEIR_CHAT_MESSAGE_TEXT_STYLE = "their-chat-message.text-style";
  public static final String THEIR_CHAT_MESSAGE_TEXT_INSETS = "their-chat-message.text-insets";
  public static final String THEIR_CHAT_MESSAGE_BG_IMAGE_NORMAL = "their-chat-message.bg-image-normal";
  public static final String THEIR_CHAT_MESSAGE_BG_IMAGE_NORMAL_INSETS = "their-chat-message.bg-image-normal-insets";
  public static final String THEIR_CHAT_MESSAGE_BG_IMAGE_PRESSED = "their-chat-message.bg-image-pressed";
  public static final String THEIR_CHAT_MESSAGE_BG_IMAGE_PRESSED_INSETS = "their-chat-message.bg-image-pressed-insets";

  public static final String CHAT_INPUT_BAR_BG_COLOR = "chat-input-bar.bg-color";

  public static final String CHAT_TOOLTIP_TEXT_STYLE = "chat-tooltip.text-style";
  public static final String CHAT_TOOLTIP_BG_IMAGE = "chat-tooltip.bg-image";

  /**
   * Unlike the other keys, this one names an on/off setting rather than an asset or a style.
   */
  public static final String CHAT_MIGRATION_ENABLED = "chat-migration.enabled";
}
