/*
 * Shows one chat message in a list: a text bubble inside a FrameLayout, an avatar, and a date line
 * under the bubble. isMine switches the row between a right-aligned style for the user's own
 * messages, with the avatar hidden, and a left-aligned style for others, with the avatar beside
 * the bubble; it rebuilds the layout params each time. The isMineWasCalled and isMine flags skip
 * restyling when the side has not changed. setAvatar shows a default bitmap and loads the real one
 * asynchronously, using the avatar's tag as a token so stale results are dropped. setDate writes
 * an optional name followed by a time string chosen by the difference in UTC days.
 */
package im.getsocial.sdk.chat.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatMessage;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.AvatarView;
import im.getsocial.sdk.core.UI.drawable.NinePatchDrawable;
import im.getsocial.sdk.core.Utilities;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.GetImage;
import im.getsocial.sdk.core.strings.Localisation;
import im.getsocial.sdk.core.util.CompatibilityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatRow extends RelativeLayout {
  /**
   * Loaded once when the class is initialised and shared by every row, so the GetSocial
   * configuration must be available before the first ChatRow is created.
   */
  private static final Bitmap DEFAULT_AVATAR = GetSocial.getConfiguration().getBitmap("avatar.default-image");

  /**
   * Rules in this RelativeLayout resolve ID_MESSAGE to the frame holding the bubble, because that
   * frame is the direct child with this id.
   */
  private static final int ID_AVATAR = 1;
  private static final int ID_MESSAGE = 2;
  private static final int ID_DATE = 3;

  private AvatarView avatar;
  private TextView messageTextView;
  private TextView dateView;
  private boolean isMine;
  private FrameLayout frameLayout;
  /**
   * This flag is false until the first isMine call, so the first call always applies a full style
   * whatever the value.
   */
  private boolean isMineWasCalled;

  public ChatRow(Context context) {
    super(context);
    setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

    RelativeLayout.LayoutParams avatarParams = new LayoutParams(GetSocial.getConfiguration().scaleHardcodedValue(36), GetSocial.getConfiguration().scaleHardcodedValue(36));
    avatarParams.setMargins(GetSocial.getConfiguration().scaleHardcodedValue(10), 0, 0, 0);
    // The message frame shares this same params object until isMine gives it its own.
    avatarParams.addRule(ALIGN_BOTTOM, ID_MESSAGE);

    avatar = new AvatarView(context);
    avatar.setId(ID_AVATAR);
    avatar.setLayoutParams(avatarParams);
    avatar.setRoundSquare(true);
    addView(avatar);

    frameLayout = new FrameLayout(getContext());
    frameLayout.setId(ID_MESSAGE);
    frameLayout.setLayoutParams(avatarParams);
    addView(frameLayout);

    // These margins are 10, 10, 10 and 5, so the bubble sits slightly closer to the bottom.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.setMargins(GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(5));
    lp.addRule(RIGHT_OF, ID_AVATAR);

    messageTextView = new TextView(context);
    Utilities.setTextStyle(messageTextView, GetSocial.getConfiguration().getTextStyle("content.text-style"));
    messageTextView.setId(ID_MESSAGE);
    messageTextView.setLayoutParams(lp);
    frameLayout.addView(messageTextView);

    dateView = new TextView(context);
    Utilities.setTextStyle(dateView, GetSocial.getConfiguration().getTextStyle("timestamp.text-style"));
    dateView.setId(ID_DATE);
    dateView.setPadding(GetSocial.getConfiguration().scaleHardcodedValue(1),
        GetSocial.getConfiguration().scaleHardcodedValue(1),
        GetSocial.getConfiguration().scaleHardcodedValue(1),
        GetSocial.getConfiguration().scaleHardcodedValue(1));
    // The date has no params of its own until isMine places it under the bubble.
    addView(dateView);
  }

  public void isMine(boolean mine) {
    // For example, a first call with true takes this branch, while a later call with true when
    // isMine is already true matches neither branch, so the styling work is skipped.
    if ((!isMineWasCalled && mine) || (!isMine && mine)) {
      setGravity(Gravity.RIGHT);
      NinePatchDrawable bubbleImage = NinePatchDrawable.createNinePatchWithCapInsets(getResources(),
          GetSocial.getConfiguration(), "my-chat-message.bg-image-normal", "my-chat-message.bg-image-normal-insets");
      CompatibilityManager.viewSetBackground(messageTextView, bubbleImage);
      Rect padding = GetSocial.getConfiguration().getInsets("my-chat-message.text-insets");
      messageTextView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
      Utilities.setTextStyle(messageTextView, GetSocial.getConfiguration().getTextStyle("my-chat-message.text-style"));

      // Own messages show no avatar, and the bitmap is cleared so a reused row keeps none.
      avatar.setVisibility(View.GONE);
      avatar.setBitmap(null);
      LayoutParams lp = new RelativeLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(GetSocial.getConfiguration().scaleHardcodedValue(8),
          GetSocial.getConfiguration().scaleHardcodedValue(4),
          GetSocial.getConfiguration().scaleHardcodedValue(8),
          0);
      // The bubble frame is pinned to the right edge for own messages.
      lp.addRule(ALIGN_PARENT_RIGHT);
      frameLayout.setLayoutParams(lp);

      lp = new RelativeLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(GetSocial.getConfiguration().scaleHardcodedValue(12),
          GetSocial.getConfiguration().scaleHardcodedValue(2),
          GetSocial.getConfiguration().scaleHardcodedValue(8),
          GetSocial.getConfiguration().scaleHardcodedValue(4));
      lp.addRule(ALIGN_PARENT_RIGHT);
      lp.addRule(BELOW, ID_MESSAGE);
      // The date goes under the bubble with matching right edges, and carries a wider left margin
      // (12) than right margin (8).
      lp.addRule(ALIGN_RIGHT, ID_MESSAGE);
      dateView.setLayoutParams(lp);

    } else if ((!isMineWasCalled && !mine) || (isMine && !mine)) {
      setGravity(Gravity.LEFT);
      NinePatchDrawable bubbleImage = NinePatchDrawable.createNinePatchWithCapInsets(getResources(),
          GetSocial.getConfiguration(), "their-chat-message.bg-image-normal", "their-chat-message.bg-image-normal-insets");
      CompatibilityManager.viewSetBackground(messageTextView, bubbleImage);
      Rect padding = GetSocial.getConfiguration().getInsets("their-chat-message.text-insets");
      messageTextView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
      Utilities.setTextStyle(messageTextView, GetSocial.getConfiguration().getTextStyle("their-chat-message.text-style"));

      avatar.setVisibility(View.VISIBLE);
      LayoutParams lp = new RelativeLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(GetSocial.getConfiguration().scaleHardcodedValue(8),
          GetSocial.getConfiguration().scaleHardcodedValue(4),
          GetSocial.getConfiguration().scaleHardcodedValue(8),
          0);
      // Messages from others place the bubble frame just right of the avatar.
      lp.addRule(RIGHT_OF, ID_AVATAR);
      frameLayout.setLayoutParams(lp);

      lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(
          GetSocial.getConfiguration().scaleHardcodedValue(8),
          GetSocial.getConfiguration().scaleHardcodedValue(2),
          GetSocial.getConfiguration().scaleHardcodedValue(12),
          GetSocial.getConfiguration().scaleHardcodedValue(4));
      lp.addRule(RIGHT_OF, ID_AVATAR);
      lp.addRule(BELOW, ID_MESSAGE);
      // The date lines up with the bubble's left edge, mirroring the own-message case.
      lp.addRule(ALIGN_LEFT, ID_MESSAGE);
      dateView.setLayoutParams(lp);
    }
    // The flags are updated only after the branches, so the test above compares against the
    // previous call.
    isMineWasCalled = true;
    isMine = mine;

    // A new layout pass is requested so the replaced params take effect.
    requestLayout();
  }

  public void setAvatar(final String imageId) {
    // The default image is shown at once and stays if the load fails. Every call starts a new
    // load, even for the same id.
    avatar.setBitmap(DEFAULT_AVATAR);
    GetImage op = new GetImage(imageId, avatar.getWidth(), avatar.getHeight());
    final OperationObserver observer = new OperationObserver(true) {

      @Override
      protected void onSuccess(final OperationBase operation) {
        // only apply the image if this row has not been reassigned to another avatar request
        if (avatar.getTag() == this) {
          avatar.setBitmap(((GetImage) operation).bitmap);
        }
      }

      @Override
      protected void onFailure(final OperationBase operation) {

      }
    };
    op.setObserver(observer);
    // The observer becomes the avatar's tag before the operation is sent, so even a fast callback
    // finds its own tag. A later setAvatar call replaces the tag, and the older observer's check
    // then fails.
    avatar.setTag(observer);
    OperationHandler.getInstance().sendOperation(op);
  }

  public void setMessage(QBChatMessage message) {
    messageTextView.setVisibility(VISIBLE);
    // The bubble is made visible and filled with the message body.
    setText(message.getBody());
  }

  /**
   * Day difference works as in the list row, in whole UTC days. For example, name N and a same-day
   * message give "N, HH:mm"; a null name drops the prefix.
   */
  public void setDate(String name, long timestamp) {
    long currentDay = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
    long messageDay = timestamp / DateUtils.DAY_IN_MILLIS;
    long dayDiff = currentDay - messageDay;
    String stringDate;
    if (dayDiff == 0) {
      stringDate = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
    } else if (dayDiff == 1) {
      // Yesterday's time keeps its trailing comma in the pattern, then a space and the localised
      // yesterday word are appended.
      stringDate = new SimpleDateFormat("HH:mm,", Locale.getDefault()).format(new Date(timestamp))
          + " " + Localisation.getStrings().ChatViewTimestampYesterday;
    } else {
      // Older or future-dated messages show the time followed by the day and abbreviated month.
      stringDate = new SimpleDateFormat("HH:mm, d LLL", Locale.getDefault()).format(new Date(timestamp));
    }
    if (name == null) {
      this.dateView.setText(stringDate);
    } else {
      this.dateView.setText(name + ", " + stringDate);
    }
  }

  private void setText(String message) {
    messageTextView.setText(message);
  }

  public void setAvatarClickListener(OnClickListener avatarClickListener) {
    avatar.setOnClickListener(avatarClickListener);
  }
}
