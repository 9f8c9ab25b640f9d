// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.users;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.standin.Server;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QBUsers {
  public static QBUser signIn(QBUser user) throws QBResponseException {
    Server.session(false);
    return Server.signIn(user.getLogin(), user.getPassword(), true);
  }

  public static QBUser signUp(QBUser user) throws QBResponseException {
    Server.session(false);
    return Server.signUp(user.getLogin(), user.getPassword(), user.getTags());
  }

  public static ArrayList<QBUser> getUsersByIDs(Collection<?> usersIds, QBPagedRequestBuilder requestBuilder, Bundle params) throws QBResponseException {
    Server.session(false);
    List<QBUser> users = Server.users(usersIds);
    int from = Math.min(users.size(), (requestBuilder.getPage() - 1) * requestBuilder.getPerPage());
    return new ArrayList<>(users.subList(from, Math.min(users.size(), from + requestBuilder.getPerPage())));
  }

  public static QBUser getUserByLogin(String login) throws QBResponseException {
    Server.session(false);
    return Server.userByLogin(login);
  }

  public static QBUser updateUser(QBUser user) throws QBResponseException {
    return Server.updateUser(Server.session(true), user);
  }
}
