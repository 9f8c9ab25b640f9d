/*
 * Feeds a list view with the chat engine's private, unblocked dialogs whose recipient user is
 * known, newest first. It registers as a data-changed listener on the ChatInterface singleton,
 * rebuilds its sparse array on each notification and asks the view to redraw. Rows are ChatListRow
 * views showing name, avatar, last message and date, coloured by unread state. Tapping an avatar
 * looks up the recipient user and forwards it to GetSocial.
 */
package im.getsocial.sdk.chat;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quickblox.chat.model.QBDialogType;

import im.getsocial.sdk.chat.UI.components.ChatListRow;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.components.AvatarView;
import im.getsocial.sdk.core.resources.entities.User;

import java.util.ArrayList;

// Visual component, watching over events
public class ChatAdapter extends BaseAdapter implements			ChatInterface.OnDataChangedListener, View.OnClickListener		{
	
	// Variables
	private ChatInterface chatInterface;
	private ChatEngine chatEngine;
	private boolean up;
	private SparseArray<Dialog> dialogs;
	
	// Constructors & initializers
	public ChatAdapter() {
		// variables
		this.chatInterface= ChatInterface.getInstance();
		this.chatEngine= chatInterface.getChatEngine();
		this.dialogs= new SparseArray<>();
		// add to onDataChangedListener
		chatInterface.addOnDataChangedListener(this);
		// Filled once here so the list is right before the first notification arrives.
		onDataChanged();
	}
	
	// Interface
	@Override
	public void onDataChanged() {
		// update state
		up= chatEngine.up; 
		// reinitialize items
		dialogs.clear();
		if (up) {
			// A copy, taken under the map's lock, as the engine's thread fills and clears the map
			for (Dialog dialog : new ArrayList<Dialog>(chatEngine.dialogs.values())) {
				// per all unblocked private dialogs with a known recipient, newest first
				if (!chatEngine.blockedDialogs.isBlocked(dialog))
					if (dialog.getDialogType() == QBDialogType.PRIVATE)
						if (dialog.getRecipientGetSocialUser() != null) {
							// Keys fall as dates rise, and SparseArray keeps keys ascending, so
							// the newest comes first: a dialog sent at 2000 gets MAX_VALUE-2000,
							// placed before one sent at 1000 with MAX_VALUE-1000.
							int key= Integer.MAX_VALUE -(int)dialog.getLastMessageDateSent();
							// Equal timestamps give equal keys; stepping down by one keeps both
							// dialogs, the later one placed just before.
							while (dialogs.get(key) != null)
								key--;
							dialogs.put(key, dialog);
						}
			}
		}
		notifyDataSetChanged();
	}
	
	// Rest of implementation
	public boolean isUp() {
		return up;
	}
	
	@Override
	public int getCount() {
		// Zero while the engine is down.
		return up ? dialogs.size() : 0;
	}
	@Override
	public Dialog getItem(int position) {
		return dialogs.valueAt(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatListRow chatListRow;
		if (convertView == null) {
			chatListRow= new ChatListRow(parent.getContext());
			chatListRow.setAvatarClickListener(this);
		} else
			chatListRow= (ChatListRow)convertView;
		
		Dialog dialog= getItem(position);
		chatListRow.setTag(dialog);
		chatListRow.setUsername(dialog.getName());
		chatListRow.setAvatar(dialog.getPhoto());
		
		if (dialog.getLastMessageDateSent() != 0) {
			// The date is held in seconds and scaled to milliseconds; 0 means no message yet,
			// shown as date -1 and no text.
			chatListRow.setDate(dialog.getLastMessageDateSent()*1000l);
			chatListRow.setLastMessage(dialog.getLastMessageBody());
		} else {
			chatListRow.setDate(-1);
			chatListRow.setLastMessage(null);
		}
		
		chatListRow.setBackgroundColor(dialog.getUnreadMessageCount() > 0 ?
			GetSocial.getConfiguration().getColor("notification-list-item.bg-color-unread") :
			GetSocial.getConfiguration().getColor("notification-list-item.bg-color-read"));
		return chatListRow;
	}

	@Override
	public void onClick(View avatarView) {
		// figure out the proper Dialog object, trigger a callback
		if (avatarView instanceof AvatarView && avatarView.getParent() != null
			&& avatarView.getParent() instanceof ChatListRow) {
			// The row's tag, set in getView, carries its Dialog, whose recipient QuickBlox id
			// picks the cached user; the result is null if that id has no entry.
			User getSocialUser= chatEngine.getSocialUsers.get(
				((Dialog)((ChatListRow)avatarView.getParent()).getTag())
					.getRecipientId());
			GetSocial.getInstance().onUserAvatarClickIntent(getSocialUser);
		}
	}
	
}
