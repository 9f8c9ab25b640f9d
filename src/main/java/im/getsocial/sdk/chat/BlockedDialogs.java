/*
 * Tracks which dialog ids are blocked, backed by a QuickBlox custom object whose "blockedDialogs"
 * field holds the id list. Setting the object caches its field map and that list, so reads and
 * edits go straight to the list inside the object's fields. Every method but the private creator
 * is synchronized on the instance, and block and unblock build an empty object on first use.
 */
package im.getsocial.sdk.chat;

import com.quickblox.customobjects.model.QBCustomObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockedDialogs {
	
	// Persistent custom object
	private QBCustomObject quickBloxCustomObject;
	synchronized QBCustomObject getQuickBloxCustomObject() {
		return quickBloxCustomObject;
	}
	synchronized void setQbCustomObject(QBCustomObject qbCustomObject) {
		this.quickBloxCustomObject= qbCustomObject;		
		fields= qbCustomObject == null ? null : qbCustomObject.getFields();
		// The cast is unchecked; a missing field leaves the list null, which size and isBlocked
		// treat as empty.
		blockedDialogs= fields == null ? null : (List<String>)fields.get("blockedDialogs");
	}
	
	// Local fields (non-persistent)
	private Map<String,Object> fields;
	private List<String> blockedDialogs;
	
	// Getters & setters
	synchronized int size() {
		return blockedDialogs == null ? 0 : blockedDialogs.size();
	}
	synchronized boolean isBlocked(Dialog dialog) {
		return blockedDialogs == null ? false : blockedDialogs.contains(dialog.getDialogId());
	}
	// Modify
	synchronized void block(Dialog dialog) {
		if (getQuickBloxCustomObject() == null)
			createCustomObject();
		blockedDialogs.add(dialog.getDialogId());
	}
	synchronized void unblock(Dialog dialog) {
		if (getQuickBloxCustomObject() == null)
			createCustomObject();
		// remove(Object) by id drops only the first match; an id not in the list leaves it
		// unchanged.
		blockedDialogs.remove(dialog.getDialogId());
	}
	
	// For the first time
	private void createCustomObject() {
		QBCustomObject customObject= new QBCustomObject("BlockedDialogs");
		customObject.put("blockedDialogs", new ArrayList<String>());
		setQbCustomObject(customObject);
	}
	
}
