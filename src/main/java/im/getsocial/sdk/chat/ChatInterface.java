/*
 * Holds the one chat engine and lets any thread talk to it without touching the engine's state.
 * Request methods only queue typed events, and the engine's thread does the work and reports
 * through the listener passed in. The instance and its engine are built on first use.
 * GetSocial.init must have run before any data-change notification, because notifications are
 * posted through its controller.
 */
package im.getsocial.sdk.chat;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.resources.entities.User;
import im.getsocial.sdk.core.util.EventQueue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Gateway to the ChatEngine: requests become its events, answers and changes come back on the main thread
public class ChatInterface extends EventQueue {
	
	// Singleton
	private static ChatInterface instance;
	/**
	 * synchronized, so two threads calling it first still share one instance and one engine.
	 */
	public static synchronized ChatInterface getInstance() {
		if (instance == null) {
			// Set before the engine starts, as the engine's thread asks for it.
			instance= new ChatInterface();
			instance.chatEngine= new ChatEngine();
		}
		return instance;
	}
	
	// Variables
	private ChatEngine chatEngine;
	/**
	 * Copy-on-write, so the notification loop walks a snapshot, and an adapter registering during
	 * that loop does not disturb it.
	 */
	private List<OnDataChangedListener> onDataChangedListeners= new CopyOnWriteArrayList<OnDataChangedListener>();
	
	// Constructors & initializers
	private ChatInterface() {
	}
	
	// Getters
	public ChatEngine getChatEngine() {
		return chatEngine;
	}
	
	// Listeners
	public void addOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
		onDataChangedListeners.add(onDataChangedListener);
	}
	public void notifyOnDataChangedListeners() {
		// May be called from the engine's thread; the loop itself runs later on the main thread,
		// where adapters can redraw.
		GetSocial.getController().post(new Runnable() {
			@Override
			public void run() {
				for (OnDataChangedListener onDataChangedListener : onDataChangedListeners)
					onDataChangedListener.onDataChanged();
			}
		});
	}
	
	// Requests
	public void sendMessage(int type, String text, Dialog dialog) {
		// Each request only queues an event with its type code and arguments, so it returns at
		// once; any answer reaches the listener passed in, not the caller.
		addEvent(new EventQueue.Event(5, type, text, dialog));
	}
	public void getDialogByDialogId(String dialogId, OnDialogListener onDialogListener) {
		addEvent(new EventQueue.Event(7, dialogId, onDialogListener));
	}
	public void getDialogByRoomName(String roomName, OnDialogListener onDialogListener) {
		addEvent(new EventQueue.Event(8, roomName, onDialogListener));
	}
	public void getDialogByGuid(String guid, OnDialogListener onDialogListener) {
		addEvent(new EventQueue.Event(9, guid, onDialogListener));
	}
	public void getGetSocialUserByQuickBloxId(Integer quickBloxId, OnGetSocialUserListener onGetSocialUserListener) {
		addEvent(new EventQueue.Event(10, quickBloxId, onGetSocialUserListener));
	}
	public void retrieveHistory(Dialog dialog, OnHistoryListener onHistoryListener) {
		addEvent(new EventQueue.Event(11, dialog, onHistoryListener));
	}
	public void blockDialog(Dialog dialog) {
		addEvent(new EventQueue.Event(12, dialog));
	}
	
	// Types
	/**
	 * 1 parameters, 3 session entity, 4 user; no objects clears the value.
	 */
	public static class ConfigurationEvent extends EventQueue.Event {
		public ConfigurationEvent(int type, Object... objects) {
			super(type, objects);
		}
	}
	/**
	 * Chat service credentials and the enabled switch, filled from the authentication reply in
	 * GetSocial.init and sent as configuration type 1.
	 */
	public static class Parameters {
		public String appId;
		public String authKey;
		public String authSecret;
		public boolean enabled;
		public Parameters(String appId, String authKey, String authSecret, boolean enabled) {
			this.appId= appId;
			this.authKey= authKey;
			this.authSecret= authSecret;
			this.enabled= enabled;
		}
	}
	/**
	 * Run on the main thread, through notifyOnDataChangedListeners, when engine data changes.
	 */
	public interface OnDataChangedListener {
		void onDataChanged();
	}
	public interface OnDialogListener {
		void onDialog(Dialog dialog);
	}
	public interface OnGetSocialUserListener {
		void onGetSocialUser(User user);
	}
	public interface OnHistoryListener {
		void onHistory(int messagesRetrieved);
	}
	
}
