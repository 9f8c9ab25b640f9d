/*
 * Feeds one dialog's messages to a list as ChatRows. It registers for data changes and takes a
 * fresh snapshot of the dialog's messages on each one, so count and rows agree between
 * notifications. A row is styled as mine or theirs by comparing its sender id with the signed-in
 * user. Unknown senders are requested in the background. Tapping another user's avatar opens a
 * chat with them.
 */
package im.getsocial.sdk.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;

import im.getsocial.sdk.chat.UI.components.ChatRow;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.resources.entities.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Visual component: the messages of one dialog
public class DialogAdapter extends BaseAdapter implements			ChatInterface.OnDataChangedListener, View.OnClickListener		{
	
	// Variables
	private ChatInterface chatInterface;
	private ChatEngine chatEngine;
	private Dialog dialog;
	/**
	 * Copied on each change, so the list only sees changes it is told of.
	 */
	private List<QBChatMessage> messages;
	/**
	 * Sender ids already requested, so many rows from one unknown sender trigger one request
	 * rather than one per row.
	 */
	private Set<Integer> requestedSenders= new HashSet<Integer>();
	
	// Constructors & initializers
	public DialogAdapter(Dialog dialog) {
		// variables
		this.chatInterface= ChatInterface.getInstance();
		this.chatEngine= chatInterface.getChatEngine();
		this.dialog= dialog;
		// add to onDataChangedListener
		chatInterface.addOnDataChangedListener(this);
		// Takes the first snapshot; without it, getCount would find no list.
		onDataChanged();
	}
	
	// Interface
	@Override
	public void onDataChanged() {
		messages= new ArrayList<QBChatMessage>(dialog.getMessages());
		notifyDataSetChanged();
	}
	
	// Rest of implementation
	@Override
	public int getCount() {
		return messages.size();
	}
	@Override
	public QBChatMessage getItem(int position) {
		return messages.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRow chatRow;
		// Only new rows get the avatar click listener; recycled rows already carry it.
		if (convertView == null) {
			chatRow= new ChatRow(parent.getContext());
			chatRow.setAvatarClickListener(this);
		} else
			chatRow= (ChatRow)convertView;
		
		QBChatMessage message= getItem(position);
		boolean mine= chatEngine.quickBloxUser.getId().equals(message.getSenderId());
		User sender= chatEngine.getSocialUsers.get(message.getSenderId());
		// An unknown sender (rooms) is asked for once; its answer redraws the rows.
		if (sender == null && requestedSenders.add(message.getSenderId()))
			chatInterface.getGetSocialUserByQuickBloxId(message.getSenderId(), new ChatInterface.OnGetSocialUserListener() {
				@Override
				public void onGetSocialUser(User user) {
					notifyDataSetChanged();
				}
			});
		// The tag lets onClick recover the sender from the avatar's parent row.
		chatRow.setTag(sender);
		chatRow.isMine(mine);
		chatRow.setMessage(message);
		// Rooms name the sender; the send time is in seconds and the row takes milliseconds.
		chatRow.setDate(dialog.getDialogType() != QBDialogType.PRIVATE && sender != null ? sender.getDisplayName() : null,
			message.getDateSent()*1000l);
		// Only other people's rows set an avatar, which is null while the sender is unknown.
		if (!mine)
			chatRow.setAvatar(sender == null ? null : sender.getAvatarUrl());
		return chatRow;
	}
	
	@Override
	public void onClick(View avatarView) {
		// The tag is the sender set in getView. A null tag, meaning an unknown sender, makes the
		// tap do nothing.
		if (avatarView.getParent() instanceof ChatRow && ((ChatRow)avatarView.getParent()).getTag() != null)
			GetSocial.getInstance().onUserAvatarClickIntent((User)((ChatRow)avatarView.getParent()).getTag());
	}
	
}
