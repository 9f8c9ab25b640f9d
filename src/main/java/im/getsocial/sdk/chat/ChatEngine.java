/*
 * Runs one worker thread that owns the QuickBlox chat connection as a small state machine. While
 * down it waits only for configuration events, and once parameters, internet, session user and
 * user resource are all present it configures QuickBlox and runs the setup procedures in order,
 * then marks itself up. While up it takes any event, using the wait timeout as a health check, and
 * dispatches numbered requests to Procedures, posting listener callbacks to the GetSocial
 * controller. The lookup maps are synchronized because the UI reads them, and an exception tears
 * down the connection, clears the maps and notifies listeners.
 */
package im.getsocial.sdk.chat;

import android.annotation.SuppressLint;

import com.quickblox.chat.QBChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBGroupChatManager;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.GetSocialBuildConfig;
import im.getsocial.sdk.core.Session;
import im.getsocial.sdk.core.resources.entities.User;
import im.getsocial.sdk.core.util.EventQueue;
import im.getsocial.sdk.core.util.Internet;
import im.getsocial.sdk.core.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Helper state machine for manipulating QuickBlox API


@SuppressLint("UseSparseArrays")
public class ChatEngine {
	
	// Basic variables
	private static final String LOG_TAG= "Chat";
	/**
	 * Timeout passed to getEvent, so the loop rechecks its conditions even when no event arrives.
	 */
	private static final int HEALTH_CHECK_INTERVAL = 10000;
	private ChatInterface chatInterface;
	private Thread thread;
	ChatInterface.Parameters parameters;
	Session.Entity getSocialSessionUser;
	User getSocialUser;
	/**
	 * Rebuilt from the app id on each parameters event; static, so shared by every instance.
	 */
	public static String versionTag;
	
	/**
	 * Volatile because the adapter reads it on another thread while this worker writes it.
	 */
	volatile boolean up= false;
	/**
	 * Keyed by dialog id; the adapter copies its values from another thread.
	 */
	Map<String,Dialog> dialogs=			Collections.synchronizedMap(new HashMap<String,Dialog>());
	Map<String,Integer> quickBloxIds=			Collections.synchronizedMap(new HashMap<String,Integer>());
	Map<String,QBUser> quickBloxUsers=			Collections.synchronizedMap(new HashMap<String,QBUser>());
	Map<Integer,String> getSocialGuids=			Collections.synchronizedMap(new HashMap<Integer,String>());
	/**
	 * QuickBlox id to GetSocial user, read by the adapter's avatar click.
	 */
	Map<Integer,User> getSocialUsers=	Collections.synchronizedMap(new HashMap<Integer,User>());
	
	// Variables
	QBChatService quickBloxChatService;
	QBUser quickBloxUser;
	BlockedDialogs blockedDialogs= new BlockedDialogs();
	QBPrivateChatManager quickBloxPrivateChatManager;
	QBGroupChatManager quickBloxGroupChatManager;
	
	// Thread
	private class Thread extends java.lang.Thread {
		
		public void run() {
			// prepare
			setName("GetSocial ChatEngine");
			// Set on the worker thread before any loop pass; tearDown relies on it.
			chatInterface= ChatInterface.getInstance();
			
			// core cycle
			while(true) {
				// initialization
				EventQueue.Event event;
				
				// read next event (waits up to the health check interval; only configuration events while down)
				if (up)
					event= (EventQueue.Event)chatInterface.getEvent(EventQueue.Event.class, HEALTH_CHECK_INTERVAL);
				else
					event= (ChatInterface.ConfigurationEvent)chatInterface.getEvent(
						ChatInterface.ConfigurationEvent.class, HEALTH_CHECK_INTERVAL);
				if (event != null)
					Log.i(LOG_TAG, event.toString());
				
				// internal variable changer
				if (event != null && event instanceof ChatInterface.ConfigurationEvent)
					switch (event.type) {
					// Type 1 carries Parameters; for app id 42 the tag becomes "a42v2".
					case 1:
						// parameters
						parameters= (ChatInterface.Parameters)event.objects[0];
						versionTag= "a" + parameters.appId + "v2";
						break;
					case 3:
						// An empty objects array clears the session user, which fails activation
						// and, if up, tears down on this pass.
						getSocialSessionUser= event.objects.length == 0 ? null : (Session.Entity)event.objects[0];
						break;
					case 4:
						getSocialUser= event.objects.length == 0 ? null : (User)event.objects[0];
						break;
					}
				
				// health check: if down and activation criteria is met, connect
				if (!up) {
					// activation criteria
					if (parameters == null || !parameters.enabled || !Internet.isConnected()
							|| getSocialSessionUser == null || getSocialUser == null) {
						// Only logs when an event woke the loop, so timeouts stay quiet.
						if (event != null) {
							String message= "Not establishing a connection, lacking ";
							if (parameters == null)
								message= message+"credentials, ";
							else if (!parameters.enabled)
								message= message+"enablement, ";
							if (!Internet.isConnected())
								message= message+"connectivity, ";
							if (getSocialSessionUser == null)
								message= message+"GetSocial session user, ";
							if (getSocialUser == null)
								message= message+"GetSocial user resource, ";
							// Drops the trailing ", " of the last reason, so "lacking
							// connectivity, " becomes "lacking connectivity".
							Log.d(LOG_TAG, message.substring(0, message.length()-2));
						}
					} else {
						Log.i(LOG_TAG, "Configuring Chat SDK");
						QBSettings quickBloxSettings= QBSettings.getInstance();
						quickBloxSettings.setLogLevel(
							GetSocialBuildConfig.ENVIRONMENT == "testing" ? 
								LogLevel.DEBUG : LogLevel.NOTHING);
						quickBloxSettings.setServerApiDomain("apigramble.quickblox.com");
							quickBloxSettings.setContentBucketName("qb-gramble");
							quickBloxSettings.setChatServerDomain("chatgramble.quickblox.com");
							quickBloxSettings.fastConfigInit(parameters.appId, parameters.authKey, parameters.authSecret);
						// Steps run in order, each relying on the one before; the first exception
						// skips the rest and tears down, and a later pass retries while the
						// conditions still hold.
						try {
							Procedures.createSession();
							Procedures.signIn();
							Procedures.startChatService();
							Procedures.doBackwardsCompatibility();
							Procedures.getDialogs();
							Procedures.getMissingUsers();
							// Set only after every step succeeds, then listeners rebuild from the
							// filled maps.
							up= true;
							Log.i(LOG_TAG, "Chat connection established");
							chatInterface.notifyOnDataChangedListeners();
						} catch (Exception e) {
							tearDown(e);
						}
					}
				} else if (parameters == null || !parameters.enabled || !Internet.isConnected()
					|| getSocialSessionUser == null || getSocialUser == null) {
					// Conditions lost while up: tear down without an exception; a later pass may
					// reconnect.
					tearDown(null);
				}
				
				// up and alive; switch on event
				if (up && event != null && !(event instanceof ChatInterface.ConfigurationEvent))
					try {
						switch (event.type) {
						case 5:
							int type= (Integer)event.objects[0];
							String text= (String)event.objects[1];
							Dialog dialog= (Dialog)event.objects[2];
							Procedures.sendMessage(type, text, dialog);
							break;
						case 6:
							QBChat qbChat= (QBChat)event.objects[0];
							QBChatMessage message= (QBChatMessage)event.objects[1];
							Procedures.processMessage(qbChat, message);
							break;
						case 7:
							String dialogId= (String)event.objects[0];
							final ChatInterface.OnDialogListener onDialogListener= (ChatInterface.OnDialogListener)event.objects[1];
							// The lookup runs on this thread, while the listener is called through
							// the controller's post.
							final Dialog getSocialDialog= Procedures.getDialogByDialogId(dialogId);
							GetSocial.getController().post(new Runnable() {
								@Override
								public void run() {
									onDialogListener.onDialog(getSocialDialog);
								}
							});
							break;
						case 8:
							String roomName= (String)event.objects[0];
							final ChatInterface.OnDialogListener onRoomDialogListener= (ChatInterface.OnDialogListener)event.objects[1];
							final Dialog roomDialog= Procedures.getDialogByRoomName(roomName);
							GetSocial.getController().post(new Runnable() {
								@Override
								public void run() {
									onRoomDialogListener.onDialog(roomDialog);
								}
							});
							break;
						case 9:
							String recipientGuid= (String)event.objects[0];
							final ChatInterface.OnDialogListener onRecipientDialogListener= (ChatInterface.OnDialogListener)event.objects[1];
							final Dialog recipientDialog= Procedures.getDialogByRecipientGuid(recipientGuid);
							GetSocial.getController().post(new Runnable() {
								@Override
								public void run() {
									onRecipientDialogListener.onDialog(recipientDialog);
								}
							});
							break;
						case 10:
							final Integer quickBloxId= (Integer)event.objects[0];
							final ChatInterface.OnGetSocialUserListener onGetSocialUserListener= 
								(ChatInterface.OnGetSocialUserListener)event.objects[1];
							// Fetches the user into getSocialUsers first, then reads it back; the
							// listener gets null if no entry exists for that id.
							Procedures.getUsersByQuickBloxIds(Collections.singletonList(quickBloxId));
							final User requestedUser= getSocialUsers.get(quickBloxId);
							GetSocial.getController().post(new Runnable() {
								@Override
								public void run() {
									onGetSocialUserListener.onGetSocialUser(requestedUser);
								}
							});
							break;
						case 11:
							final Dialog historyDialog= (Dialog)event.objects[0];
							final ChatInterface.OnHistoryListener onHistoryRetrievedListener= 
								(ChatInterface.OnHistoryListener)event.objects[1];
							// The count returned by retrieveHistory is passed on to the listener
							// through the controller.
							final int messagesRetrieved= Procedures.retrieveHistory(historyDialog);
							GetSocial.getController().post(new Runnable() {
								@Override
								public void run() {
									onHistoryRetrievedListener.onHistory(messagesRetrieved);
								}
							});
							break;
						case 12:
							Dialog dialogToBlock= (Dialog)event.objects[0];
							Procedures.block(dialogToBlock);
							break;
						}
					 // catching exceptions
					} catch (Exception e) {
						// A bad cast or a failed procedure drops the whole connection, not just
						// this event.
						tearDown(e);
					}
			}
		}
		
	}
	
	// Constructors & initializers
	ChatEngine() {
		// starting up
		Log.i(LOG_TAG, "Starting Chat thread");
		// initialize the worker thread, start it
		thread= new Thread();
		// Overridden once run starts, which renames the thread "GetSocial ChatEngine".
		thread.setName("Chat");
		thread.start();
	}
	
	/**
	 * Called from the worker loop, with null when conditions are lost rather than on an error.
	 */
	private void tearDown(Exception e) {
		// log
		Log.i(LOG_TAG, e, "Tearing down Chat connection");
		// perform teardown procedure
		Procedures.tearDown();
		// reset data
		dialogs.clear();
		quickBloxIds.clear();
		quickBloxUsers.clear();
		getSocialGuids.clear();
		getSocialUsers.clear();
		// Replaced rather than cleared, so later reads through this field see a fresh, empty
		// instance.
		blockedDialogs= new BlockedDialogs();
		up= false;
		// Notifies after up is false, so the adapter rebuilds to an empty list.
		chatInterface.notifyOnDataChangedListeners();
	}
	
}
