/*
 * Wraps a QuickBlox dialog with the live state the chat lists show. Messages, last message and
 * unread count start from the server's copy, and Procedures then updates them as messages arrive.
 * Name, photo and recipient are worked out on every call from the engine's user maps, so they fill
 * in once those users have been fetched.
 */
package im.getsocial.sdk.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

import im.getsocial.sdk.core.resources.entities.User;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// One chat dialog; Procedures changes it on the engine's thread, the UI reads it
public class Dialog {
	
	// Variables
	private ChatEngine chatEngine;
	QBDialog quickBloxDialog;
	/**
	 * Oldest first; copy-on-write, so the UI can read while the engine adds.
	 */
	List<QBChatMessage> messages= new CopyOnWriteArrayList<QBChatMessage>();
	/**
	 * The volatile fields are written on the engine's thread and read on the main thread.
	 */
	volatile String lastMessageBody;
	/**
	 * Seconds.
	 */
	volatile long lastMessageDateSent;
	volatile int unreadMessageCount;
	
	// Constructors & initializers
	Dialog(ChatEngine chatEngine, QBDialog quickBloxDialog) {
		this.chatEngine= chatEngine;
		this.quickBloxDialog= quickBloxDialog;
		this.lastMessageBody= quickBloxDialog.getLastMessage();
		this.lastMessageDateSent= quickBloxDialog.getLastMessageDateSent();
		this.unreadMessageCount= quickBloxDialog.getUnreadMessageCount();
	}
	
	// Getters
	public String getDialogId() {
		return quickBloxDialog.getDialogId();
	}
	public QBDialogType getDialogType() {
		return quickBloxDialog.getType();
	}
	/**
	 * A private dialog shows the other user's display name once that user is known; otherwise, and
	 * for rooms, it shows the server's dialog name.
	 */
	public String getName() {
		User getSocialUser= getRecipientGetSocialUser();
		if (getDialogType() == QBDialogType.PRIVATE && getSocialUser != null)
			return getSocialUser.getDisplayName();
		return quickBloxDialog.getName();
	}
	/**
	 * null while the recipient's GetSocial user is not yet known.
	 */
	public String getPhoto() {
		User getSocialUser= getRecipientGetSocialUser();
		return getSocialUser == null ? null : getSocialUser.getAvatarUrl();
	}
	/**
	 * The occupant that is not the signed-in user; null without one (public rooms).
	 */
	public Integer getRecipientId() {
		// The first occupant whose id differs from the signed-in user's wins; in a private dialog
		// that is the only other one.
		for (Integer occupant : quickBloxDialog.getOccupants())
			if (!occupant.equals(chatEngine.quickBloxUser.getId()))
				return occupant;
		return null;
	}
	public User getRecipientGetSocialUser() {
		return chatEngine.getSocialUsers.get(getRecipientId());
	}
	public QBUser getRecipientQuickBloxUser() {
		// Two lookups: recipient id to guid, then guid to QuickBlox user. getUsersByQuickBloxIds
		// fills both maps together.
		return chatEngine.quickBloxUsers.get(chatEngine.getSocialGuids.get(getRecipientId()));
	}
	public long getLastMessageDateSent() {
		return lastMessageDateSent;
	}
	public String getLastMessageBody() {
		return lastMessageBody;
	}
	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}
	public List<QBChatMessage> getMessages() {
		return messages;
	}
	
	// Modify
	public void resetUnreadCount() {
		// Changes only the local count; nothing is sent to the server.
		unreadMessageCount= 0;
	}
	
}
