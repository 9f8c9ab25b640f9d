/*
 * Process-wide entry point of the SDK. init stores the host activity, its application context, a
 * Configuration and a Controller in static fields that UI and chat code read, then authenticates
 * the device in the background. On success the user becomes the session user, the chat engine is
 * configured, and every view builder that asked to wait is shown. The static getters return null
 * until init has run, so init must come first.
 */
package im.getsocial.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import im.getsocial.sdk.chat.ChatInterface;
import im.getsocial.sdk.chat.UI.content.Chat;
import im.getsocial.sdk.core.UI.Controller;
import im.getsocial.sdk.core.UI.ViewBuilder;
import im.getsocial.sdk.core.configuration.Configuration;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.operation.OperationHandler;
import im.getsocial.sdk.core.operations.Authenticate;
import im.getsocial.sdk.core.plugins.utils.PluginUtils;
import im.getsocial.sdk.core.resources.entities.AuthUser;
import im.getsocial.sdk.core.resources.entities.User;
import im.getsocial.sdk.core.strings.Localisation;
import im.getsocial.sdk.core.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetSocial {

  private static final String LOG_TAG = "GetSocial";
  /**
   * Eager singleton; most of the state it serves is static and is replaced on each init.
   */
  private static final GetSocial instance = new GetSocial();

  private static volatile Activity activity;
  private static volatile Context applicationContext;
  private static volatile Configuration configuration;
  private static volatile Controller controller;
  /**
   * View builders queued by showAfterAuthentication. They are shown and cleared when
   * authentication succeeds; a failure leaves them queued.
   */
  private final List<ViewBuilder> waitingViewBuilders = new ArrayList<>();

  public static GetSocial getInstance() {
    return instance;
  }

  public static Configuration getConfiguration() {
    return configuration;
  }

  public static Controller getController() {
    return controller;
  }

  public static Activity getActivity() {
    return activity;
  }

  public static Context getApplicationContext() {
    return applicationContext;
  }

  /**
   * May run again for a new host activity: the configuration and view stack then move to it and
   * the device authenticates again.
   */
  public void init(Activity activity, String appKey) {
    GetSocial.activity = activity;
    applicationContext = activity.getApplicationContext();
    configuration = new Configuration(activity);
    // Building the Controller also adds its full-size frame to the activity's content.
    controller = new Controller(activity);

    final Authenticate authenticate = new Authenticate();
    authenticate.appKey = appKey;
    // Device id from Android's secure settings, sent together with the app key.
    authenticate.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    authenticate.setObserver(new OperationObserver(true) {
      @Override
      protected void onSuccess(OperationBase operation) {
        AuthUser user = authenticate.user;
        Session.Entity entity = new Session.Entity(Session.Entity.Type.USER, user.getGuid(), user);
        // Set before the waiting views are shown, so show() finds a session user and does not
        // queue them again.
        Session.getInstance().set(entity);

        ChatInterface chatInterface = ChatInterface.getInstance();
        // Three configuration events, in this order: chat parameters from the authentication
        // reply, then the session entity, then the user.
        chatInterface.addEvent(new ChatInterface.ConfigurationEvent(1, new ChatInterface.Parameters(
            authenticate.chatAppId, authenticate.chatAuthKey, authenticate.chatAuthSecret, authenticate.chatEnabled)));
        chatInterface.addEvent(new ChatInterface.ConfigurationEvent(3, entity));
        chatInterface.addEvent(new ChatInterface.ConfigurationEvent(4, user));

        // A copy is iterated and the list is cleared first, so a builder re-queued during show()
        // waits for the next success instead of changing this loop.
        List<ViewBuilder> waiting = new ArrayList<>(waitingViewBuilders);
        waitingViewBuilders.clear();
        for (ViewBuilder viewBuilder : waiting) {
          viewBuilder.show();
        }
      }

      @Override
      protected void onFailure(OperationBase operation) {
        // Only logged; queued views keep waiting for a later init whose authentication succeeds.
        Log.e(LOG_TAG, "Authentication failed");
      }
    });
    OperationHandler.getInstance().sendOperation(authenticate);
  }

  /**
   * Called by ViewBuilder.show() on the main thread while there is no session user.
   */
  public void showAfterAuthentication(ViewBuilder viewBuilder) {
    waitingViewBuilders.add(viewBuilder);
  }

  public void onUserAvatarClickIntent(User user) {
    // Pushes a chat view for that user onto the current stack, keeping the present screen beneath
    // it for back().
    controller.next(Chat.constructForEntity(activity, user));
  }

  public void onInviteButtonClickListenerIntent(PluginUtils.Source source) {
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    // Shares a store link for this app's package through the system chooser, titled with the
    // localised invite string.
    activity.startActivity(Intent.createChooser(send, Localisation.getStrings().InviteFriends));
  }
}
