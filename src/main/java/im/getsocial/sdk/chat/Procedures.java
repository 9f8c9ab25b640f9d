/*
 * Blocking QuickBlox and GetSocial calls that fill and update the engine's maps, dialogs and
 * blocked list. They need an order: signIn sets quickBloxUser, which startChatService,
 * doBackwardsCompatibility and getDialogs all read, and startChatService sets the chat managers
 * that sending, joining and dialog creation use. Incoming messages from both chat kinds come back
 * as queued events through the shared listeners. Every data change ends in notifyListeners, which
 * redraws on the main thread. Most steps throw on failure and leave recovery to their caller.
 */
package im.getsocial.sdk.chat;

import android.os.Bundle;

import com.quickblox.auth.QBAuth;
import com.quickblox.chat.QBChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBGroupChat;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.customobjects.QBCustomObjects;
import com.quickblox.customobjects.model.QBCustomObject;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import im.getsocial.sdk.core.operations.GetUser;
import im.getsocial.sdk.core.util.EventQueue;

import org.jivesoftware.smackx.muc.DiscussionHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Steps against QuickBlox, run on the ChatEngine's thread; they keep the engine's data
class Procedures {
	
	// Basic variables
	private static final int HISTORY_PAGE= 20;
	/**
	 * Custom object class holding a user's blocked dialogs; getDialogs reads the record whose
	 * user_id matches the signed-in user.
	 */
	private static final String BLOCKED_DIALOGS_CLASS= "BlockedDialogs";
	
	// Incoming messages become events for the engine's thread
	private static class MessageListener<T extends QBChat<T>> implements QBMessageListener<T> {
		@Override
		public void processMessage(T chat, QBChatMessage message) {
			// Only queues an event with the chat and the message, so nothing on the chat library's
			// thread touches the engine's data.
			ChatInterface.getInstance().addEvent(new EventQueue.Event(6, chat, message));
		}
	}
	/**
	 * One shared instance per chat kind, so every private or group chat gets the same listener.
	 */
	private static final MessageListener<QBPrivateChat> privateChatListener= new MessageListener<QBPrivateChat>();
	private static final MessageListener<QBGroupChat> groupChatListener= new MessageListener<QBGroupChat>();
	
	private static ChatEngine engine() {
		return ChatInterface.getInstance().getChatEngine();
	}
	private static void notifyListeners() {
		ChatInterface.getInstance().notifyOnDataChangedListeners();
	}
	
	// Connection
	static void createSession() throws Exception {
		QBAuth.createSession();
	}
	
	/**
	 * Login is the GetSocial guid; the first time the user is signed up, tagged with the version.
	 */
	static void signIn() throws Exception {
		// Both credentials are derived from the guid. Any QBResponseException on sign-in is
		// treated as a missing account: the user is signed up and signed in again, and a failure
		// there propagates.
		ChatEngine engine= engine();
		String guid= engine.getSocialSessionUser.getGuid();
		QBUser quickBloxUser= new QBUser(guid, guid+"-chat");
		try {
			engine.quickBloxUser= QBUsers.signIn(quickBloxUser);
		} catch (QBResponseException e) {
			StringifyArrayList<String> tags= new StringifyArrayList<String>();
			tags.add(ChatEngine.versionTag);
			quickBloxUser.setTags(tags);
			QBUsers.signUp(quickBloxUser);
			engine.quickBloxUser= QBUsers.signIn(quickBloxUser);
		}
		// The chat login needs the password, which sign-in does not return.
		engine.quickBloxUser.setPassword(quickBloxUser.getPassword());
	}
	
	/**
	 * Must follow signIn, because its quickBloxUser, with the password restored, is the chat
	 * login. The managers stored here are used by sendMessage, join and the dialog lookups.
	 */
	static void startChatService() throws Exception {
		ChatEngine engine= engine();
		engine.quickBloxChatService= QBChatService.getInstance();
		engine.quickBloxChatService.login(engine.quickBloxUser);
		engine.quickBloxPrivateChatManager= engine.quickBloxChatService.getPrivateChatManager();
		engine.quickBloxGroupChatManager= engine.quickBloxChatService.getGroupChatManager();
		engine.quickBloxPrivateChatManager.addPrivateChatManagerListener(new QBPrivateChatManagerListener() {
			@Override
			public void chatCreated(QBPrivateChat privateChat, boolean createdLocally) {
				// chats made here get the listener from createChat
				if (!createdLocally)
					privateChat.addMessageListener(privateChatListener);
			}
		});
	}
	
	/**
	 * Adds the engine's version tag when it is absent and saves only the tags. For example, empty
	 * tags become just that tag, both locally and on the server, so later runs skip the update.
	 */
	static void doBackwardsCompatibility() throws Exception {
		QBUser quickBloxUser= engine().quickBloxUser;
		if (!quickBloxUser.getTags().contains(ChatEngine.versionTag)) {
			quickBloxUser.getTags().add(ChatEngine.versionTag);
			// Only the tags change; a password would ask for a password change.
			QBUser update= new QBUser();
			update.setId(quickBloxUser.getId());
			update.setTags(quickBloxUser.getTags());
			QBUsers.updateUser(update);
		}
	}
	
	/**
	 * Loads every dialog of the user, with no type filter and an empty query, keyed by dialog id
	 * so an entry with the same id is replaced. It then loads the user's blocked-dialogs record,
	 * or null when the user has none.
	 */
	static void getDialogs() throws Exception {
		ChatEngine engine= engine();
		for (QBDialog quickBloxDialog : QBChatService.getChatDialogs(null, new QBRequestGetBuilder(), new Bundle()))
			engine.dialogs.put(quickBloxDialog.getDialogId(), new Dialog(engine, quickBloxDialog));
		QBRequestGetBuilder builder= new QBRequestGetBuilder();
		builder.eq("user_id", engine.quickBloxUser.getId());
		List<QBCustomObject> customObjects= QBCustomObjects.getObjects(BLOCKED_DIALOGS_CLASS, builder);
		engine.blockedDialogs.setQbCustomObject(customObjects.isEmpty() ? null : customObjects.get(0));
	}
	
	/**
	 * Collects occupants of all held dialogs, the signed-in user included, that have no GetSocial
	 * user yet. The set drops ids shared by several dialogs, and one batch request fetches the
	 * rest.
	 */
	static void getMissingUsers() throws Exception {
		ChatEngine engine= engine();
		Set<Integer> missing= new HashSet<Integer>();
		for (Dialog dialog : engine.dialogs.values())
			for (Integer occupant : dialog.quickBloxDialog.getOccupants())
				if (!engine.getSocialUsers.containsKey(occupant))
					missing.add(occupant);
		if (!missing.isEmpty())
			getUsersByQuickBloxIds(new ArrayList<Integer>(missing));
	}
	
	/**
	 * QuickBlox users, then their GetSocial users (login = guid); one without a GetSocial user is
	 * skipped.
	 */
	static void getUsersByQuickBloxIds(List<Integer> quickBloxIds) throws Exception {
		ChatEngine engine= engine();
		// Page size equals the id count on page 1, so all requested users come back in one page;
		// for example, 3 ids ask for a page of 3.
		for (QBUser quickBloxUser : QBUsers.getUsersByIDs(quickBloxIds,
				new QBPagedRequestBuilder(quickBloxIds.size(), 1), new Bundle())) {
			GetUser getUser= new GetUser();
			getUser.guid= quickBloxUser.getLogin();
			// A user whose GetSocial lookup fails stays out of all four maps, so the next
			// getMissingUsers asks for it again.
			try {
				getUser.execute();
			} catch (Exception e) {
				continue;
			}
			engine.quickBloxIds.put(quickBloxUser.getLogin(), quickBloxUser.getId());
			engine.quickBloxUsers.put(quickBloxUser.getLogin(), quickBloxUser);
			engine.getSocialGuids.put(quickBloxUser.getId(), quickBloxUser.getLogin());
			engine.getSocialUsers.put(quickBloxUser.getId(), getUser.user);
		}
		// Notifies even when no user was added.
		notifyListeners();
	}
	
	// Messages
	static void sendMessage(int type, String text, Dialog dialog) throws Exception {
		ChatEngine engine= engine();
		QBChatMessage message= new QBChatMessage();
		message.setBody(text);
		message.setDialogId(dialog.getDialogId());
		message.setSenderId(engine.quickBloxUser.getId());
		// Seconds, matching the server's date_sent and Dialog.lastMessageDateSent.
		message.setDateSent(System.currentTimeMillis()/1000);
		// Asks the server to store the message, so retrieveHistory can page it in later.
		message.setProperty("save_to_history", "1");
		if (dialog.getDialogType() == QBDialogType.PRIVATE) {
			int recipientId= dialog.getRecipientId();
			// Reuses the chat the manager already holds for this recipient; a new one gets
			// privateChatListener here.
			QBPrivateChat privateChat= engine.quickBloxPrivateChatManager.getChat(recipientId);
			if (privateChat == null)
				privateChat= engine.quickBloxPrivateChatManager.createChat(recipientId, privateChatListener);
			privateChat.sendMessage(message);
			// A private message has no echo, so it is added here.
			append(dialog, message, true);
		} else
			// the room echoes it to this joined chat too
			join(dialog).sendMessage(message);
	}
	
	/**
	 * known is read before the lookup, because getDialogByDialogId adds a dialog it had to fetch.
	 * For example, the first message of a new private dialog fetches that dialog, whose counters
	 * already include the message, so append only lists it. A message whose dialog the server does
	 * not return is dropped.
	 */
	static void processMessage(QBChat<?> qbChat, QBChatMessage message) throws Exception {
		// A dialog fetched now already counts this message as its last and unread.
		boolean known= engine().dialogs.containsKey(message.getDialogId());
		Dialog dialog= getDialogByDialogId(message.getDialogId());
		if (dialog != null)
			append(dialog, message, known);
	}
	
	/**
	 * count false only adds the message to the list. true also moves the last-message fields and,
	 * for other people's messages, raises the unread count, for example from 2 to 3.
	 */
	private static void append(Dialog dialog, QBChatMessage message, boolean count) {
		dialog.messages.add(message);
		if (count) {
			dialog.lastMessageBody= message.getBody();
			dialog.lastMessageDateSent= message.getDateSent();
			if (!engine().quickBloxUser.getId().equals(message.getSenderId()))
				dialog.unreadMessageCount++;
		}
		notifyListeners();
	}
	
	/**
	 * Older messages than those held, prepended oldest first; returns how many.
	 */
	static int retrieveHistory(Dialog dialog) throws Exception {
		// The server returns messages newest first and skips as many as are held. With 35 held, it
		// skips the newest 35 and takes the next 20; these are reversed to oldest first and placed
		// ahead of the 35. A return below 20 means the server had no more to give.
		if (dialog == null)
			return 0;
		QBRequestGetBuilder builder= new QBRequestGetBuilder();
		builder.sortDesc("date_sent");
		builder.setPagesSkip(dialog.messages.size());
		builder.setPagesLimit(HISTORY_PAGE);
		List<QBChatMessage> messages= QBChatService.getDialogMessages(dialog.quickBloxDialog, builder, new Bundle());
		Collections.reverse(messages);
		dialog.messages.addAll(0, messages);
		notifyListeners();
		return messages.size();
	}
	
	// Dialogs
	/**
	 * A dialog not known yet is fetched with its users; null when there is none.
	 */
	static Dialog getDialogByDialogId(String dialogId) throws Exception {
		// A held dialog answers without a request. Otherwise the server is asked for that id
		// across all types, and a hit is added with its users fetched.
		Dialog dialog= engine().dialogs.get(dialogId);
		if (dialog == null) {
			QBRequestGetBuilder builder= new QBRequestGetBuilder();
			builder.eq("_id", dialogId);
			List<QBDialog> quickBloxDialogs= QBChatService.getChatDialogs(null, builder, new Bundle());
			if (!quickBloxDialogs.isEmpty())
				dialog= addDialog(quickBloxDialogs.get(0));
		}
		return dialog;
	}
	
	/**
	 * The public room of that name, made when missing, and joined.
	 */
	static Dialog getDialogByRoomName(String roomName) throws Exception {
		ChatEngine engine= engine();
		Dialog dialog= null;
		// Scans all held public rooms; if two share the name, the last one seen wins.
		for (Dialog known : engine.dialogs.values())
			if (known.getDialogType() == QBDialogType.PUBLIC_GROUP && roomName.equals(known.getName()))
				dialog= known;
		if (dialog == null) {
			QBRequestGetBuilder builder= new QBRequestGetBuilder();
			builder.eq("name", roomName);
			List<QBDialog> quickBloxDialogs= QBChatService.getChatDialogs(QBDialogType.PUBLIC_GROUP, builder, new Bundle());
			// When the server has no room of that name, a public group with that name is created.
			if (quickBloxDialogs.isEmpty()) {
				QBDialog quickBloxDialog= new QBDialog();
				quickBloxDialog.setName(roomName);
				quickBloxDialog.setType(QBDialogType.PUBLIC_GROUP);
				dialog= addDialog(engine.quickBloxGroupChatManager.createDialog(quickBloxDialog));
			} else
				dialog= addDialog(quickBloxDialogs.get(0));
		}
		// Joined every time it is returned; join does nothing for a room already joined in this
		// chat login.
		join(dialog);
		return dialog;
	}
	
	/**
	 * The private dialog with that user, made when missing; null when the user has no chat account.
	 */
	static Dialog getDialogByRecipientGuid(String guid) throws Exception {
		ChatEngine engine= engine();
		// Looks up the QuickBlox id for the guid in the cache first. On a miss the server is asked
		// by login, and a user without a chat account, where that request fails, gives null.
		Integer quickBloxId= engine.quickBloxIds.get(guid);
		if (quickBloxId == null) {
			try {
				quickBloxId= QBUsers.getUserByLogin(guid).getId();
			} catch (QBResponseException e) {
				return null;
			}
			// Fills all four maps for this user, so the next call for this guid skips the login
			// request.
			getUsersByQuickBloxIds(Collections.singletonList(quickBloxId));
		}
		// An existing private dialog with this recipient is reused; only when there is none is a
		// dialog created on the server.
		for (Dialog dialog : engine.dialogs.values())
			if (dialog.getDialogType() == QBDialogType.PRIVATE && quickBloxId.equals(dialog.getRecipientId()))
				return dialog;
		return addDialog(engine.quickBloxPrivateChatManager.createDialog(quickBloxId));
	}
	
	/**
	 * Registers the dialog, then fetches any occupants still unknown, so the notification that
	 * follows can draw names and photos.
	 */
	private static Dialog addDialog(QBDialog quickBloxDialog) throws Exception {
		Dialog dialog= new Dialog(engine(), quickBloxDialog);
		engine().dialogs.put(dialog.getDialogId(), dialog);
		getMissingUsers();
		notifyListeners();
		return dialog;
	}
	
	/**
	 * Joins the dialog's room once per chat login, so its messages arrive.
	 */
	private static QBGroupChat join(Dialog dialog) throws Exception {
		ChatEngine engine= engine();
		String roomJid= dialog.quickBloxDialog.getRoomJid();
		// The manager returns the chat already made for this room jid; that is how a second join
		// is skipped.
		QBGroupChat groupChat= engine.quickBloxGroupChatManager.getGroupChat(roomJid);
		if (groupChat == null) {
			groupChat= engine.quickBloxGroupChatManager.createGroupChat(roomJid);
			groupChat.addMessageListener(groupChatListener);
			// History comes from retrieveHistory, not from the room.
			DiscussionHistory discussionHistory= new DiscussionHistory();
			discussionHistory.setMaxStanzas(0);
			// Zero history stanzas on join, so past messages do not arrive through the message
			// listener as if they were new.
			groupChat.join(discussionHistory);
		}
		return groupChat;
	}
	
	/**
	 * Marks the dialog in the local record, then saves it: a record without an id is created on
	 * the server, otherwise it is updated. The server's returned copy replaces the local one, so
	 * its id is there for the next block.
	 */
	static void block(Dialog dialog) throws Exception {
		ChatEngine engine= engine();
		engine.blockedDialogs.block(dialog);
		QBCustomObject customObject= engine.blockedDialogs.getQuickBloxCustomObject();
		engine.blockedDialogs.setQbCustomObject(customObject.getCustomObjectId() == null ?
			QBCustomObjects.createObject(customObject) : QBCustomObjects.updateObject(customObject));
		notifyListeners();
	}
	
	// Teardown
	static void tearDown() {
		// Logout errors are caught, so teardown never throws.
		try {
			QBChatService.getInstance().logout();
		} catch (Exception e) {
			// already logged out
		}
	}
	
}
