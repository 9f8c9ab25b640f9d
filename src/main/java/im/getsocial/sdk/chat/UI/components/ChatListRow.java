/*
 * Shows one chat entry in a list: a 36-unit avatar on the left, a one-line name tag to its right,
 * the last message below the tag, a timestamp on the right edge and a divider along the bottom.
 * The constructor builds every child view once, with sizes scaled by the configuration and styles
 * read from configuration keys. The setters then refill those same views, so one row can be reused
 * for another entry. Avatar images load asynchronously through a GetImage operation, and
 * avatarImageId holds the latest requested id so that a late result for an older id is dropped.
 */
package im.getsocial.sdk.chat.UI.components;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.AvatarView;
import im.getsocial.sdk.core.UI.components.MultiTextView;
import im.getsocial.sdk.core.Utilities;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.GetImage;
import im.getsocial.sdk.core.strings.Localisation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatListRow extends RelativeLayout {
  /**
   * These ids are distinct so that the RIGHT_OF, LEFT_OF and BELOW rules below each resolve to the
   * intended child.
   */
  public static final int AVATAR_ID = 100;
  public static final int TAG_ID = 101;
  public static final int LAST_MESSAGE_ID = 102;
  public static final int TIMESTAMP_ID = 103;

  private AvatarView avatar;
  private MultiTextView tag;
  private TextView lastMessage;
  private TextView timeStamp;
  /**
   * Id of the image most recently passed to setAvatar. It is null until the first call, and the
   * load callback compares against it.
   */
  private String avatarImageId;

  public ChatListRow(Context context) {
    super(context);
    // AbsListView params are used because the row is placed directly in a list view.
    setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

    // Every hardcoded size goes through scaleHardcodedValue: a 36-by-36 box with a 10-unit margin
    // on every side.
    RelativeLayout.LayoutParams layoutParamsAvatar = new RelativeLayout.LayoutParams(GetSocial.getConfiguration().scaleHardcodedValue(36), GetSocial.getConfiguration().scaleHardcodedValue(36));
    layoutParamsAvatar.setMargins(
        GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(10),
        GetSocial.getConfiguration().scaleHardcodedValue(10));

    avatar = new AvatarView(context);
    avatar.setId(AVATAR_ID);
    avatar.setLayoutParams(layoutParamsAvatar);
    avatar.setRoundSquare(true);
    addView(avatar);

    RelativeLayout.LayoutParams layoutParamsTag = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParamsTag.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID);
    // This rule points at the timestamp, which is added later; RelativeLayout resolves rules by id
    // at layout time, so the order of addView calls does not matter. The rule stops a long name
    // from running under the time.
    layoutParamsTag.addRule(RelativeLayout.LEFT_OF, TIMESTAMP_ID);
    layoutParamsTag.topMargin = GetSocial.getConfiguration().scaleHardcodedValue(10);

    tag = new MultiTextView(context);
    tag.setId(TAG_ID);
    tag.setLayoutParams(layoutParamsTag);
    tag.setMaxLines(1);
    addView(tag);

    RelativeLayout.LayoutParams layoutParamsLastMsg = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParamsLastMsg.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID);
    layoutParamsLastMsg.addRule(RelativeLayout.BELOW, TAG_ID);
    // The bottom margin under the message gives the row its lower spacing, matching the avatar's
    // 10-unit margin.
    layoutParamsLastMsg.bottomMargin = GetSocial.getConfiguration().scaleHardcodedValue(10);

    lastMessage = new TextView(context);
    Utilities.setTextStyle(lastMessage, GetSocial.getConfiguration().getTextStyle("content.text-style"));
    lastMessage.setId(LAST_MESSAGE_ID);
    lastMessage.setLayoutParams(layoutParamsLastMsg);
    // The message is trimmed to one line with an end ellipsis, so long messages keep every row the
    // same height.
    lastMessage.setIncludeFontPadding(false);
    lastMessage.setSingleLine();
    lastMessage.setEllipsize(TextUtils.TruncateAt.END);
    lastMessage.setContentDescription("Last Message");
    addView(lastMessage);

    RelativeLayout.LayoutParams layoutParamsDate = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // A top margin of 16, against 10 for the tag, lowers the time from the top edge.
    layoutParamsDate.topMargin = GetSocial.getConfiguration().scaleHardcodedValue(16);
    layoutParamsDate.rightMargin = GetSocial.getConfiguration().scaleHardcodedValue(10);

    timeStamp = new TextView(context);
    Utilities.setTextStyle(timeStamp, GetSocial.getConfiguration().getTextStyle("timestamp.text-style"));
    timeStamp.setId(TIMESTAMP_ID);
    timeStamp.setLayoutParams(layoutParamsDate);
    timeStamp.setContentDescription("Time Stamp");
    addView(timeStamp);

    // The divider spans the full width, takes its height from divider.height, and is pinned to the
    // bottom edge.
    RelativeLayout.LayoutParams layoutParamsSeparator = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        GetSocial.getConfiguration().getDimension("divider.height"));
    layoutParamsSeparator.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    View separator = new View(getContext());
    separator.setLayoutParams(layoutParamsSeparator);
    separator.setBackgroundColor(GetSocial.getConfiguration().getColor("divider.bg-color"));
    this.addView(separator);
  }

  public void setUsername(String username) {
    // Clearing first means each call shows only the given name, styled with
    // entity-name.text-style.
    tag.clear();
    tag.addText(username, GetSocial.getConfiguration().getTextStyle("entity-name.text-style"));
  }

  public void setLastMessage(String message) {
    lastMessage.setText(message);
  }

  public void setDate(long timestamp) {
    // -1 means there is no last message date
    if (timestamp == -1L) {
      timeStamp.setText("");
    } else {
      // Days are counted as whole UTC days since the epoch, so the
      // today/yesterday boundary is UTC midnight. For example, 00:10 UTC now and a message at
      // 23:30 UTC the previous day give dayDiff 1. A timestamp later than now gives a negative
      // difference, which falls to the date form.
      long currentDay = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
      long messageDay = timestamp / DateUtils.DAY_IN_MILLIS;
      long dayDiff = currentDay - messageDay;
      if (dayDiff == 0) {
        // The time is printed in the device's default time zone, even though the day test above
        // uses UTC days.
        timeStamp.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp)));
      } else if (dayDiff == 1){
        timeStamp.setText(Localisation.getStrings().TimestampYesterday);
      } else {
        // Older messages show the day of the month and an abbreviated stand-alone month name in
        // the default locale.
        timeStamp.setText(new SimpleDateFormat("d LLL", Locale.getDefault()).format(new Date(timestamp)));
      }
    }
  }

  /**
   * A new id clears the avatar until its image comes, and a null or empty id leaves it clear. Only
   * the image of the latest id is shown, so a reused row never keeps another chat's avatar.
   */
  public void setAvatar(final String imageId) {
    if (!TextUtils.equals(imageId, avatarImageId)) {
      avatar.setBitmap(null);
    }
    avatarImageId = imageId;
    if (!TextUtils.isEmpty(imageId)) {
      // The requested size is the view's current size, which is 0 before the row has been laid
      // out.
      GetImage op = new GetImage(imageId, avatar.getWidth(), avatar.getHeight());
      OperationObserver observer = new OperationObserver(true) {
        @Override
        protected void onSuccess(final OperationBase operation) {
          // imageId is non-empty on this path, so calling equals on it cannot throw.
          if (imageId.equals(avatarImageId)) {
            avatar.setBitmap(((GetImage) operation).bitmap);
          }
        }

        @Override
        protected void onFailure(final OperationBase operation) {

        }
      };
      op.setObserver(observer);
      // The result arrives later through the observer above, not as a return value.
      OperationHandler.getInstance().sendOperation(op);
    }
  }

  public void setAvatarClickListener(OnClickListener avatarClickListener) {
    avatar.setOnClickListener(avatarClickListener);
  }
}
