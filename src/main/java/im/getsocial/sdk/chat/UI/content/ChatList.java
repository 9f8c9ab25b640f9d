/*
 * Shows the user's chat dialogs in a list that sits in a frame above two hidden placeholder views,
 * one for "no chats" and one for "no network". The constructor builds the view tree and registers
 * an observer on the adapter. Adapter changes and network changes both end in
 * onNetworkStateChanged, which posts one UI task that sets the loading state, rebuilds the bottom
 * button and switches the placeholders. A tap on a row opens that dialog and a long press offers
 * to block it. The bottom button opens either the start-chat flow or invites, and it does nothing
 * unless onResume has run more recently than onPause.
 */
package im.getsocial.sdk.chat.UI.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.getsocial.sdk.chat.ChatAdapter;
import im.getsocial.sdk.chat.ChatInterface;
import im.getsocial.sdk.chat.configuration.ChatProperty;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.Session;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.components.AssetButton;
import im.getsocial.sdk.core.UI.components.EmptyView;
import im.getsocial.sdk.core.UI.components.OverscrollingListView;
import im.getsocial.sdk.core.UI.content.CoreEntityList;
import im.getsocial.sdk.core.operations.GetCoreEntityList;
import im.getsocial.sdk.core.plugins.utils.PluginUtils;
import im.getsocial.sdk.core.resources.entities.AuthUser;
import im.getsocial.sdk.core.resources.entities.CoreEntity;
import im.getsocial.sdk.core.strings.Localisation;
import im.getsocial.sdk.core.util.Internet;
import im.getsocial.sdk.core.util.SimpleStringAdapter;

public class ChatList extends ContentView {

  /**
   * Stacks both placeholders and the list column on top of each other, and takes the height left
   * over by the other static views.
   */
  private FrameLayout frameLayout;
  private EmptyView noChatsView;
  private EmptyView noConnectionView;
  /**
   * Child 0 is always the list; children 1 and 2 are the divider and the button when they are
   * present, which removeButton relies on.
   */
  private LinearLayout linearLayout;
  private OverscrollingListView listView;
  private ChatInterface chatInterface = ChatInterface.getInstance();
  private ChatAdapter chatAdapter = new ChatAdapter();
  /**
   * Kept in a field so that onDestroy can unregister the same instance.
   */
  private DataSetObserver dataSetObserver;

  public ChatList(Context context) {
    super(context);
    setTitle(Localisation.getStrings().ChatListTitle);


    LinearLayout.LayoutParams linearLayoutParams;

    // create a frame layout
    linearLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
    // Height 0 with weight 1 makes the frame fill whatever space the parent layout has left.
    frameLayout = new FrameLayout(getContext());
    frameLayout.setLayoutParams(linearLayoutParams);
    addStaticView(frameLayout);

    ////////
    // create a view that will be displayed when list is empty
    ////////
    noChatsView = new EmptyView(getContext());
    noChatsView.setEmptyImage(GetSocial.getConfiguration().getBitmap(ChatProperty.NO_CHAT_MESSAGES_PLACEHOLDER_BG_IMAGE));
    noChatsView.setEmptyTitle(Localisation.getStrings().ChatListPlaceholderTitle);
    noChatsView.setEmptyText(Localisation.getStrings().ChatListPlaceholderMessage);
    // Both placeholders start hidden; onNetworkStateChanged decides which one, if any, is shown.
    noChatsView.setVisibility(View.GONE);
    frameLayout.addView(noChatsView);

    ////////
    // create a view that will be displayed when no network is available
    ////////
    noConnectionView = new EmptyView(getContext());
    noConnectionView.setEmptyImage(GetSocial.getConfiguration().getBitmap("no-network-placeholder.bg-image"));
    noConnectionView.setEmptyTitle(Localisation.getStrings().ConnectionLostTitle);
    noConnectionView.setEmptyText(Localisation.getStrings().ConnectionLostMessage);
    noConnectionView.setVisibility(View.GONE);
    frameLayout.addView(noConnectionView);


    // create a vertical linear layout, it will hold the list and the button
    linearLayout = new LinearLayout(getContext());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // Added after the placeholders, so the FrameLayout draws the list column above them.
    frameLayout.addView(linearLayout);

    // create a list with chat items
    listView = new OverscrollingListView(getContext(), null, null);
    // Weight 1 lets the list grow while still leaving room below it for the divider and the
    // button.
    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    listView.setCacheColorHint(Color.TRANSPARENT);
    listView.setDividerHeight(0);
    listView.setAdapter(chatAdapter);
    linearLayout.addView(listView);

    // set a listener to handle dialog clicks
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pushes a Chat screen for the tapped dialog onto this view's navigation.
        next(Chat.constructForDialog(getContext(), chatAdapter.getItem(position)));
      }
    });

    // set a listener to handle dialog long clicks
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The menu has a single entry, and onClick matches by text, so any entry without a
        // matching branch would do nothing.
        final String[] items = {Localisation.getStrings().ChatListBlockUser};
        new AlertDialog.Builder(getContext())
            .setAdapter(new SimpleStringAdapter(getContext(), items), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(Localisation.getStrings().ChatListBlockUser)) {
                  // Uses the position captured from the long press, not the position of the dialog
                  // row inside the menu.
                  chatInterface.blockDialog(chatAdapter.getItem(position));
                }
              }
            })
            .create()
            .show();
        // Returning true consumes the long press, so the ordinary item click does not fire as
        // well.
        return true;
      }
    });

    // subscribe on adapter data changes
    dataSetObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
        // non-blocking call to refresh the view
        noChatsView.post(new Runnable() {
          public void run() {
            onNetworkStateChanged(Internet.isConnected());
          }
        });
      }
    };
    chatAdapter.registerDataSetObserver(dataSetObserver);
    // Runs once at construction so the placeholders and the button match the current state before
    // any data arrives.
    onNetworkStateChanged(Internet.isConnected());
  }

  /**
   * Starts false and changes only in onResume and onPause; the button click handlers check it.
   */
  private boolean active;

  @Override
  public void onResume() {
    active = true;
  }

  @Override
  public void onPause() {
    active = false;
  }

  @Override
  public void onNetworkStateChanged(final boolean connected) {
    // The whole refresh runs as one posted task, so the adapter state is read and all visibilities
    // are set in the same pass.
    GetSocial.getController().post(new Runnable() {
      public void run() {
        // Connected but the adapter is not up yet shows the spinner; disconnected hides it;
        // connected with an up adapter hides it.
        setLoading(connected && !chatAdapter.isUp());
        refreshButton(connected);
        noConnectionView.setVisibility(connected ? View.GONE : View.VISIBLE);
        // Example: connected, adapter up, 0 items shows the "no chats" view; connected with 5
        // items, or disconnected, hides it.
        noChatsView.setVisibility(connected && chatAdapter.isUp() && chatAdapter.isEmpty() ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override
  public int getSourceIdentifier() {
    return 2;
  }

  @Override
  public void onDestroy() {
    // After this, adapter changes no longer queue refreshes for this destroyed view.
    chatAdapter.unregisterDataSetObserver(dataSetObserver);
  }

  private void refreshButton(final boolean connected) {
    // Removing first keeps at most one divider and button pair; when disconnected nothing is added
    // back, so the button disappears offline.
    removeButton();

    if (connected) {
      // Takes the session's user entity to be present and to hold an AuthUser resource.
      AuthUser user = (AuthUser) Session.getInstance().get(Session.Entity.Type.USER).getResource();

      LinearLayout.LayoutParams linearLayoutParams;

      // add a divider line
      linearLayoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, GetSocial.getConfiguration().getDimension("divider.height"));
      View dividingView = new View(getContext());
      dividingView.setLayoutParams(linearLayoutParams);
      dividingView.setBackgroundColor(GetSocial.getConfiguration().getColor("divider.bg-color"));
      linearLayout.addView(dividingView);

      // we will add either an invite button or a start chat button, based on summary
      AssetButton button;
      // Example: a summary with 3 followed users gives the start-chat button; a null summary or 0
      // followed gives the invite button.
      if (user.getRelationshipsSummary() != null && user.getRelationshipsSummary().getNumberOfFollowed() != 0) {
        button = getStartChatButton();
      } else {
        button = getSmartInviteButton();
      }
      linearLayout.addView(button);

      // add a bottom padding to the place holders so they are not overlapped by the button
      noChatsView.setPadding(0, 0, 0, scale(68));
      noConnectionView.setPadding(0, 0, 0, scale(68));
    }
  }

  private AssetButton getSmartInviteButton() {
    AssetButton button = createButton(
        Localisation.getStrings().InviteFriends,
        "invite-friends-button.bg-image-normal",
        "invite-friends-button.bg-image-normal-insets",
        "invite-friends-button.bg-image-pressed",
        "invite-friends-button.bg-image-pressed-insets",
        "invite-friends-button.text-style",
        "invite-friends-button.text-y-offset-normal",
        "invite-friends-button.text-y-offset-pressed",
        "invite-friends-button.bar-color"
    );
    button.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Taps made while the view is paused are ignored.
        if (active) {
          GetSocial.getInstance().onInviteButtonClickListenerIntent(PluginUtils.Source.ConversationList);
        }
      }
    });
    return button;
  }

  private AssetButton getStartChatButton() {
    AssetButton button = createButton(
        Localisation.getStrings().ProfileSendChatMessageButton,
        ChatProperty.START_CHAT_BUTTON_BG_IMAGE_NORMAL,
        ChatProperty.START_CHAT_BUTTON_BG_IMAGE_NORMAL_INSETS,
        ChatProperty.START_CHAT_BUTTON_BG_IMAGE_PRESSED,
        ChatProperty.START_CHAT_BUTTON_BG_IMAGE_PRESSED_INSETS,
        ChatProperty.START_CHAT_BUTTON_TEXT_STYLE,
        ChatProperty.START_CHAT_BUTTON_TEXT_Y_OFFSET_NORMAL,
        ChatProperty.START_CHAT_BUTTON_TEXT_Y_OFFSET_PRESSED,
        ChatProperty.START_CHAT_BUTTON_BAR_COLOR
    );
    button.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (active) {
          // Opens the list of users the current user follows, and a selection from it starts a
          // chat with that user.
          final CoreEntityList coreEntityList = new CoreEntityList(getContext());
          coreEntityList.setGuid(Session.getInstance().get(Session.Entity.Type.USER).getGuid());
          coreEntityList.setListType(GetCoreEntityList.EntityListType.FOLLOWING, false);
          coreEntityList.setTitle(Localisation.getStrings().ProfileSendChatMessageButton);
          coreEntityList.setOnCoreEntitySelectedListener(new CoreEntityList.OnCoreEntitySelectedListener() {
            public void onCoreEntitySelected(CoreEntity coreEntity) {
              String userId = coreEntity.getGuid();
              // An entity without a guid is ignored and no chat screen is pushed.
              if (userId != null) {
                next(Chat.constructWithUserId(getContext(), userId));
              }
            }

            public void onCancel() {
            }
          });

          ChatList.this.next(coreEntityList);
        }
      }
    });
    return button;
  }

  private AssetButton createButton(String titleText,
                                   String normalImage,
                                   String normalInsets,
                                   String pressedImage,
                                   String pressedInsets,
                                   String textStyle,
                                   String textYOffsetNormal,
                                   String textYOffsetPressed,
                                   String barColor
  ) {
    // The fixed scaled height of 68 is the same value used for the placeholders' bottom padding.
    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, scale(68));
    AssetButton button = new AssetButton(getContext(),
        normalImage, normalInsets, pressedImage, pressedInsets
    );
    // Every argument from the text style on is a configuration key, resolved here into a text
    // style, dimensions or a color.
    button.setTextStyle(GetSocial.getConfiguration().getTextStyle(textStyle));
    button.setTextYOffsets(
        GetSocial.getConfiguration().getDimension(textYOffsetNormal),
        GetSocial.getConfiguration().getDimension(textYOffsetPressed));
    button.setBackgroundColor(GetSocial.getConfiguration().getColor(barColor));
    button.setLayoutParams(linearLayoutParams);
    button.setPadding(scale(10), scale(10), scale(10), scale(10));
    button.setText(titleText);

    return button;
  }

  // call this method with UI thread
  private void removeButton() {
    // More than one child means a divider and a button are present; removing index 1 twice removes
    // the divider and then the button, which has moved down to index 1.
    if (linearLayout.getChildCount() > 1) {
      // remove the divider line and the button view
      linearLayout.removeViewAt(1);
      linearLayout.removeViewAt(1);
    }
  }
}
