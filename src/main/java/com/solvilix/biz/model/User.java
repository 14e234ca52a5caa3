package com.solvilix.biz.model;

import com.solvilix.base.http.Model;

/**
 * The signed-in user as UserManager keeps it (stored as JSON under "user_info_v2").
 */
public class User extends Model {

    public String userIdStr;
    public long userId;
    public String username;
    public String nickname;
    public String avatar;
    public String backend;
    public String createdAt;
    public boolean isStaff;
    public boolean changeNeeded;
}
