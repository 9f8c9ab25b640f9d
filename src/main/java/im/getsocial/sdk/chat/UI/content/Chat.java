/*
 * Builds and runs the chat screen for a single conversation, which is reached through static
 * factories that take a user id, a provider id, a conversation id, a room name, a user or a
 * dialog. Each factory resolves its input through asynchronous operations or ChatInterface lookups
 * and ends in handleDialog, either with a dialog or with null for the disabled, no-chat state.
 * setDialog records the result in fields that onNetworkStateChanged reads to choose between the
 * loading, offline, tooltip and input views. Outgoing text passes through a Moderate operation
 * before it is sent. Pulling down past a threshold in the list loads older history.
 */
package im.getsocial.sdk.chat.UI.content;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quickblox.chat.model.QBDialogType;

import im.getsocial.sdk.chat.ChatEngine;
import im.getsocial.sdk.chat.ChatInterface;
import im.getsocial.sdk.chat.Dialog;
import im.getsocial.sdk.chat.DialogAdapter;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.Session;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.components.EmptyView;
import im.getsocial.sdk.core.UI.components.Input;
import im.getsocial.sdk.core.UI.components.LoadingIndicator;
import im.getsocial.sdk.core.UI.components.MultiTextView;
import im.getsocial.sdk.core.UI.components.OverscrollingListView;
import im.getsocial.sdk.core.Utilities;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.GetGuid;
import im.getsocial.sdk.core.operations.GetUser;
import im.getsocial.sdk.core.operations.Moderate;
import im.getsocial.sdk.core.resources.entities.User;
import im.getsocial.sdk.core.strings.Localisation;
import im.getsocial.sdk.core.util.CompatibilityManager;
import im.getsocial.sdk.core.util.Internet;
import im.getsocial.sdk.core.util.SimpleStringAdapter;

/**
 * The constructor is private, so instances are made only through the static factories below.
 */
@SuppressLint("ViewConstructor")
public class Chat extends ContentView implements AdapterView.OnItemLongClickListener {
   private ChatInterface chatInterface = ChatInterface.getInstance();
   private DialogAdapter dialogAdapter;
   private OverscrollingListView overscrollingListView;
   private MultiTextView emptyView;
   private Dialog dialog;
   private EmptyView noConnectionView;
   private Input input;
   /**
    * Set by every setTitle call, so a title chosen earlier (for example a user's display name) is
    * not replaced by the dialog name in setDialog.
    */
   private boolean hasTitle;
   /**
    * Becomes true on the first setDialog call, even with null; until then, a connected screen
    * shows the loading state.
    */
   private boolean setDialogWasCalled;

   /**
    * Looks up the user by guid and opens their private dialog; a failed lookup falls back to the
    * disabled no-dialog state.
    */
   public static Chat constructWithUserId(Context context, String userId) {
      final Chat chat = new Chat(context);
      chat.setLoading(true);

      final GetUser getUser = new GetUser();
      getUser.guid = userId;
      getUser.setObserver(new OperationObserver(true) {
         @Override
         protected void onSuccess(OperationBase operation) {
            chat.handleEntity(((GetUser) operation).user);
         }

         @Override
         protected void onFailure(OperationBase operation) {
            chat.handleDialog(null);
         }
      });
      OperationHandler.getInstance().sendOperation(getUser);
      return chat;
   }

   /**
    * Resolves in two steps: GetGuid maps the provider id to a guid, then GetUser loads that user.
    * A failure at either step ends in handleDialog(null).
    */
   public static Chat constructWithUserIdAndProviderId(Context context, String userId, String providerId) {
      final Chat chat = new Chat(context);
      chat.setLoading(true);

      final GetGuid operation = new GetGuid();
      operation.provider = providerId;
      operation.id = userId;
      operation.setObserver(new OperationObserver(true) {
         @Override
         protected void onSuccess(OperationBase operation) {
            Session session = Session.getInstance();
            String guid = ((GetGuid) operation).guid;
            // No chat opens with the signed-in user; that ends in the no-dialog state.
            // equalsIgnoreCase(null) is false, so a null guid still reaches the check below.
            if (session.has(Session.Entity.Type.USER)
                  && session.get(Session.Entity.Type.USER).getGuid().equalsIgnoreCase(guid)) {
               chat.handleDialog(null);
               return;
            }

            if (guid == null) {
               chat.handleDialog(null);
               return;
            }

            final GetUser op = new GetUser();
            op.guid = guid;
            op.setObserver(new OperationObserver(true) {
               @Override
               protected void onSuccess(OperationBase operation) {
                  chat.handleEntity(((GetUser) operation).user);
               }

               @Override
               protected void onFailure(OperationBase operation) {
                  chat.handleDialog(null);
               }
            });
            OperationHandler.getInstance().sendOperation(op);
         }

         @Override
         protected void onFailure(OperationBase operation) {
            chat.handleDialog(null);
         }
      });
      OperationHandler.getInstance().sendOperation(operation);
      return chat;
   }

   /**
    * A missing conversation swaps this screen for the chat list. A found dialog goes straight to
    * handleDialog, without the empty-history check the other factories make.
    */
   public static Chat constructWithConversationId(final Context context, String conversationId) {
      final Chat chat = new Chat(context);
      chat.setLoading(true);
      ChatInterface.getInstance().getDialogByDialogId(conversationId, new ChatInterface.OnDialogListener() {
         @Override
         public void onDialog(Dialog dialog) {
            if (dialog != null) {
               chat.handleDialog(dialog);
            }
            else {
               // A found dialog is shown directly, even if it has no messages yet.
               GetSocial.getController().replaceContent(new ChatList(context));
            }
         }
      });
      return chat;
   }

   public static Chat constructForRoomName(Context context, String roomName) {
      final Chat chat = new Chat(context);
      chat.setLoading(true);
      chat.chatInterface.getDialogByRoomName(roomName, new ChatInterface.OnDialogListener() {
         @Override
         public void onDialog(final Dialog dialog) {
            // Null or message-less dialogs take the path that may fetch history first.
            if (dialog == null || dialog.getMessages().size() == 0) {
               chat.handleNullOrEmptyDialog(dialog);
            }
            else {
               chat.handleDialog(dialog);
            }
         }
      });
      return chat;
   }

   /**
    * handleEntity sets loading itself, so this factory does not call setLoading.
    */
   public static Chat constructForEntity(Context context, User user) {
      final Chat chat = new Chat(context);
      chat.handleEntity(user);
      return chat;
   }

   /**
    * Runs synchronously. The network-state runnable posted by the constructor reads the fields
    * only when it runs, so by then it sees setDialogWasCalled as true and turns loading off.
    */
   public static Chat constructForDialog(Context context, final Dialog dialog) {
      final Chat chat = new Chat(context);
      if (dialog == null || dialog.getMessages().size() == 0) {
         chat.handleNullOrEmptyDialog(dialog);
      }
      else {
         chat.handleDialog(dialog);
      }
      return chat;
   }

   private Chat(Context context) {
      super(context);

      // A height of 0 with weight 1 makes the frame fill the space left above the input bar, which
      // is added after it.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
      FrameLayout frameLayout = new FrameLayout(context);
      frameLayout.setLayoutParams(layoutParams);
      addStaticView(frameLayout);

      FrameLayout.LayoutParams frameLayoutParams;
      // The tooltip is 213 by 85 scaled pixels, centred at the bottom of the frame, 10 scaled
      // pixels above the input.
      frameLayoutParams = new FrameLayout.LayoutParams(scale(213), scale(85), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      frameLayoutParams.bottomMargin = scale(10);

      emptyView = new MultiTextView(context);
      emptyView.setLayoutParams(frameLayoutParams);
      emptyView.setPadding(scale(10), 0, scale(10), scale(10));
      emptyView.setMaxLines(3);
      emptyView.setGravity(Gravity.CENTER);
      emptyView.setVisibility(GONE);
      CompatibilityManager.viewSetBackground(emptyView, GetSocial.getConfiguration().getDrawable("chat-tooltip.bg-image"));
      frameLayout.addView(emptyView);

      noConnectionView = new EmptyView(getContext());
      noConnectionView.setEmptyImage(GetSocial.getConfiguration().getBitmap("no-network-placeholder.bg-image"));
      noConnectionView.setEmptyTitle(Localisation.getStrings().ConnectionLostTitle);
      noConnectionView.setEmptyText(Localisation.getStrings().ConnectionLostMessage);
      noConnectionView.setVisibility(GONE);
      frameLayout.addView(noConnectionView);

      FrameLayout.LayoutParams fillLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      overscrollingListView = new OverscrollingListView(context, new OverscrollView(context), null);
      overscrollingListView.setLayoutParams(fillLayoutParams);
      // Transcript mode together with stack-from-bottom keeps the list anchored at its newest
      // messages as rows arrive.
      overscrollingListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
      overscrollingListView.setStackFromBottom(true);
      overscrollingListView.setDivider(null);
      overscrollingListView.setOnItemLongClickListener(this);
      overscrollingListView.setCacheColorHint(Color.TRANSPARENT);

      frameLayout.addView(overscrollingListView);

      // A 16-scaled-pixel spacer that cannot be selected; it takes up one list position before the
      // message rows.
      AbsListView.LayoutParams absListViewLayoutParams = new AbsListView.LayoutParams(0, scale(16));
      View view = new View(context);
      view.setLayoutParams(absListViewLayoutParams);
      overscrollingListView.addHeaderView(view, null, false);

      input = new Input(getContext(), Localisation.getStrings().ChatInputFieldPlaceholder, new Input.OnSubmitListener() {
         @Override
         public void onSubmit(Input submittedInput, String submittedText) {
            // The text is read from the field rather than from submittedText. Blank input, and
            // input typed while no dialog is set (the disabled state), is dropped without
            // moderation.
            final String text = input.getText().trim();
            if (dialog == null || text.length() <= 0) {
               return;
            }
            // The content type sent to Moderate depends only on the dialog type: PRIVATE gives 3,
            // GROUP gives 4, and any other type gives 5.
            int contentType;
            switch (dialog.getDialogType()) {
               case PRIVATE:
                  contentType = 3;
                  break;

               case GROUP:
                  contentType = 4;
                  break;

               default:
                  contentType = 5;
                  break;
            }

            final Moderate moderate = new Moderate();
            moderate.text = text;
            moderate.contentType = contentType;
            moderate.setObserver(new OperationObserver(true) {
               @Override
               protected void onSuccess(OperationBase operation) {
                  // Sends the moderated approvedContent returned by the operation, not the raw
                  // typed text.
                  chatInterface.sendMessage(1, ((Moderate) operation).approvedContent, dialog);
                  // The first message sent into an empty chat fades out the "new chat" tooltip.
                  if (emptyView.getVisibility() == VISIBLE) {
                     hideToolTip();
                  }
                  input.clear();
               }

               @Override
               protected void onFailure(OperationBase operation) {
                  // The input is cleared on failure as well, so rejected text is not kept for
                  // editing.
                  input.clear();
               }
            });
            OperationHandler.getInstance().sendOperation(moderate);
         }
      });
      // Hidden until a dialog is set; onNetworkStateChanged and setDialog decide when it appears.
      input.setVisibility(GONE);
      input.setContentDescription("Post Text Field");
      input.setKeepKeyBoardOpen(true);
      input.setLimit(1000);
      input.showTopDivider();
      input.setBackgroundConfiguration(GetSocial.getConfiguration(), "chat-input-bar.bg-color");
      addStaticView(input);

      // Applies the current connectivity once, so the first layout shows either loading or the
      // offline placeholder.
      onNetworkStateChanged(Internet.isConnected());
   }

   /**
    * Gives 3 for PRIVATE and 4 for PUBLIC_GROUP dialogs, 0 for any other type, and the parent's
    * value while no dialog is set.
    */
   @Override
   public int getSourceIdentifier() {
      if (dialog == null) {
         return super.getSourceIdentifier();
      }
      else {
         switch (dialog.getDialogType()) {
            case PRIVATE:
               return 3;
            case PUBLIC_GROUP:
               return 4;
            default:
               return 0;
         }
      }
   }

   @Override
   public void onNetworkStateChanged(final boolean connected) {
      // Posted through the controller rather than applied inline. The runnable reads
      // setDialogWasCalled and dialog when it runs, not when it is posted.
      GetSocial.getController().post(new Runnable() {
         @Override
         public void run() {
            // The spinner shows only while online and still waiting for the first setDialog.
            // Offline, the no-connection view replaces it.
            setLoading(connected && !setDialogWasCalled);

            noConnectionView.setVisibility(connected ? GONE : VISIBLE);
            overscrollingListView.setVisibility(connected ? VISIBLE : GONE);
            input.setVisibility(connected && setDialogWasCalled ? VISIBLE : GONE);
            // The tooltip stays visible only online, after setDialog, and when there is no dialog
            // or it has no messages.
            emptyView.setVisibility(connected && setDialogWasCalled && (dialog == null || dialog.getMessages().size() == 0) ? VISIBLE : GONE);
         }
      });
   }

   @Override
   public void setTitle(String title) {
      super.setTitle(title);
      hasTitle = true;
   }

   /**
    * Setting the display name first marks hasTitle, so setDialog keeps it. The dialog lookup then
    * goes through the same empty check as the factories.
    */
   private void handleEntity(User user) {
      setTitle(user.getDisplayName());
      setLoading(true);
      chatInterface.getDialogByGuid(user.getGuid(), new ChatInterface.OnDialogListener() {
         @Override
         public void onDialog(Dialog dialog) {
            if (dialog == null || dialog.getMessages().size() == 0) {
               handleNullOrEmptyDialog(dialog);
            }
            else {
               handleDialog(dialog);
            }
         }
      });
   }

   private void handleNullOrEmptyDialog(final Dialog dialog) {
      // A null dialog, or a private dialog whose recipient's QuickBlox tags lack
      // ChatEngine.versionTag, is treated as unusable and shown in the disabled state.
      if (dialog == null || (dialog.getDialogType() == QBDialogType.PRIVATE && !dialog.getRecipientQuickBloxUser().getTags().contains(ChatEngine.versionTag))) {
         handleDialog(null);
      }
      else {
         // Fetches history before deciding. If the dialog is still empty afterwards, the "new
         // chat" tooltip appears; either way the dialog is then shown.
         chatInterface.retrieveHistory(dialog, new ChatInterface.OnHistoryListener() {
            @Override
            public void onHistory(int messagesRetrieved) {
               if (dialog.getMessages().size() == 0) {
                  showToolTip(Localisation.getStrings().NewChatToolTip);
               }
               handleDialog(dialog);
            }
         });
      }
   }

   /**
    * This is the single end point of every loading path; it stores the dialog and stops the
    * spinner.
    */
   private void handleDialog(Dialog dialog) {
      setDialog(dialog);
      setLoading(false);
   }

   private void setDialog(final Dialog dialog) {
      // Changes visibility directly here; onNetworkStateChanged recomputes the same views only on
      // its next call.
      setDialogWasCalled = true;
      this.dialog = dialog;

      if (dialog == null) {
         // With no dialog, the screen falls back to the chat list title, shows the update tooltip,
         // and keeps the input visible but disabled.
         if (!hasTitle) {
            setTitle(Localisation.getStrings().ChatListTitle);
         }
         showToolTip(Localisation.getStrings().ChatMessageUpdateGame);
         input.setVisibility(VISIBLE);
         input.setEnabled(false);
      }
      else {
         // The adapter is kept in a field because the copy action reads message rows from it.
         overscrollingListView.setAdapter(dialogAdapter = new DialogAdapter(dialog));
         if (!hasTitle) {
            setTitle(dialog.getName());
         }
         input.setVisibility(VISIBLE);
      }
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      // A single "Copy" entry, so the click handler ignores the chosen index.
      SimpleStringAdapter adapter = new SimpleStringAdapter(getContext(), new String[]{"Copy"});
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
         @Override
         @SuppressLint("NewApi")
         public void onClick(DialogInterface dialog, int which) {
            // list positions are offset by the two header rows
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
               // android.text.ClipboardManager serves devices older than Honeycomb; newer ones use
               // ClipData.
               android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
               clipboard.setText(dialogAdapter.getItem(position - 2).getBody());
            }
            else {
               android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
               ClipData clip = ClipData.newPlainText("Copied Text", dialogAdapter.getItem(position - 2).getBody());
               clipboard.setPrimaryClip(clip);
            }
         }
      };
      builder.setAdapter(adapter, listener);
      builder.create().show();
      // Returning true consumes the long press, so no normal click follows it.
      return true;
   }

   /**
    * Resets the unread count when leaving the screen, then notifies ChatInterface's listeners so
    * other views can show the new count.
    */
   @Override
   public void onPause() {
      if (dialog != null) {
         dialog.resetUnreadCount();
      }
      chatInterface.notifyOnDataChangedListeners();
   }

   /**
    * Fades in linearly over 400 ms while scaling from zero about its centre over 500 ms with an
    * overshoot. AnimationSet(false) lets each animation keep its own interpolator.
    */
   private void showToolTip(final String text) {
      emptyView.clear();
      emptyView.addText(text, GetSocial.getConfiguration().getTextStyle("chat-tooltip.text-style"));
      emptyView.setVisibility(VISIBLE);
      AnimationSet set = new AnimationSet(false);
      Animation animation = new AlphaAnimation(0, 1);
      animation.setDuration(400);
      animation.setInterpolator(new LinearInterpolator());
      set.addAnimation(animation);
      animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(500);
      animation.setInterpolator(new OvershootInterpolator());
      set.addAnimation(animation);
      emptyView.startAnimation(set);
   }

   /**
    * Reverses the show animation. The view stays VISIBLE until onAnimationEnd sets it to GONE, so
    * the fade-out is seen.
    */
   private void hideToolTip() {
      AnimationSet set = new AnimationSet(false);
      set.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            emptyView.setVisibility(GONE);
         }
      });
      Animation animation = new AlphaAnimation(1, 0);
      animation.setDuration(400);
      animation.setInterpolator(new LinearInterpolator());
      set.addAnimation(animation);
      animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(500);
      animation.setInterpolator(new OvershootInterpolator());
      set.addAnimation(animation);
      emptyView.startAnimation(set);
   }

   /**
    * Header shown while the list is pulled past its top. The pull distance is compared with point
    * (64 scaled pixels) to decide between prompting and loading.
    */
   private class OverscrollView extends LinearLayout implements OverscrollingListView.OnOverscrollListener {
      private LoadingIndicator progressBar;
      /**
       * The same value serves as the release threshold and as the height of both the text row and
       * the progress row.
       */
      private int point = scale(64);
      private TextView textView;

      public OverscrollView(Context context) {
         super(context);
         setOrientation(VERTICAL);
         setGravity(Gravity.BOTTOM);

         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, point);
         textView = new TextView(context);
         Utilities.setTextStyle(textView, GetSocial.getConfiguration().getTextStyle("overscroll.text-style"));
         textView.setLayoutParams(layoutParams);
         textView.setGravity(Gravity.CENTER);
         addView(textView);


         layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, point);
         progressBar = new LoadingIndicator(getContext());
         progressBar.setLayoutParams(layoutParams);
         progressBar.setPadding(scale(8), scale(8), scale(8), scale(8));
         progressBar.setVisibility(GONE);
         addView(progressBar);
      }

      @Override
      public void onVisiblePixelsChanged(int visiblePixels) {
         textView.setVisibility(VISIBLE);
         progressBar.setVisibility(GONE);

         // Example: with point at 64, a 40-pixel pull shows "pull down to refresh" and a 64-pixel
         // pull shows "release to refresh".
         if (visiblePixels < point) {
            textView.setText(Localisation.getStrings().PullDownToRefresh);
         }
         else {
            textView.setText(Localisation.getStrings().ReleaseToRefresh);
         }
      }

      /**
       * Below the threshold, returns 0 and does nothing. At or past it, shows the progress row,
       * requests older history and returns point.
       */
      @Override
      public int onReleasedAt(int visiblePixels, final OverscrollingListView.OnOverscrollActionDoneListener listener) {
         int result = 0;
         if (visiblePixels >= point) {
            textView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            chatInterface.retrieveHistory(dialog, new ChatInterface.OnHistoryListener() {
               @Override
               public void onHistory(int messagesRetrieved) {
                  progressBar.setVisibility(GONE);
                  // After older messages are inserted, this selects position messagesRetrieved + 2
                  // and places it point + 16 scaled pixels from the top. Example: 20 new messages
                  // select position 22, the row that was first before the load.
                  overscrollingListView.setSelectionFromTop(messagesRetrieved + 2, point + scale(16));
                  // The done callback is posted so it runs after the list has handled the new
                  // selection.
                  overscrollingListView.post(new Runnable() {
                     @Override
                     public void run() {
                        listener.onOverscrollActionDone();
                     }
                  });
               }
            });
            result = point;
         }
         return result;
      }
   }
}
