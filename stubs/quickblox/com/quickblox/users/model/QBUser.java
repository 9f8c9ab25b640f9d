// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.users.model;

import com.quickblox.core.helper.StringifyArrayList;

public class QBUser {
  Integer id;
  String login;
  String password;
  StringifyArrayList<String> tags = new StringifyArrayList<>();

  public QBUser() {
  }

  public QBUser(String login, String password) {
    this.login = login;
    this.password = password;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getLogin() {
    return login;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public StringifyArrayList<String> getTags() {
    return tags;
  }

  public void setTags(StringifyArrayList<String> tags) {
    this.tags = tags;
  }
}
