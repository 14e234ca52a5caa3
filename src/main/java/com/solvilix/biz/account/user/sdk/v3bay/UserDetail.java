package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

/**
 * The signed-in user as bayuser/user_detail and the sign-in callbacks return it. Fields are read
 * from snake_case JSON (user_id_str, created_at ...) and carry what the local User keeps.
 */
@Keep
public class UserDetail {
    public String id;
    public long userId;
    public String userIdStr;
    public String username;
    public String nickname;
    public String avatar;
    public String backend;
    public String createdAt;
    public boolean isStaff;
    public boolean changeNeeded;

    @Override
    public String toString() {
        return "UserDetail{id=" + id + ", username=" + username + ", backend=" + backend + "}";
    }
}
