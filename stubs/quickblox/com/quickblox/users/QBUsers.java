// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.standin.Server;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class QBUsers {
  static Map<String, QBUser> users = new Hashtable<>();

  public static QBUser signIn(QBUser user) {
    QBUser known = getUserByLogin(user.getLogin());
    if (!known.getPassword().equals(user.getPassword())) {
      throw new QBResponseException("Unauthorized");
    }
    Server.me.set(known.getId());
    return known;
  }

  public static synchronized QBUser signUp(QBUser user) {
    if (users.putIfAbsent(user.getLogin(), user) != null) {
      throw new QBResponseException("Login taken");
    }
    // The id is the number of stored users, assigned here rather than by the server as in the SDK,
    // so the first user gets 1.
    user.setId(users.size());
    return user;
  }

  public static ArrayList<QBUser> getUsersByIDs(Collection<?> ids, QBPagedRequestBuilder pages, Bundle params) {
    ArrayList<QBUser> found = new ArrayList<>(users.values());
    found.removeIf(user -> !ids.contains(user.getId()));
    return found;
  }

  public static QBUser getUserByLogin(String login) {
    QBUser user = users.get(login);
    if (user == null) {
      throw new QBResponseException("Not found");
    }
    return user;
  }

  public static QBUser updateUser(QBUser user) {
    for (QBUser known : getUsersByIDs(Arrays.asList(user.getId()), null, null)) {
      known.setTags(user.getTags());
    }
    return user;
  }
}
