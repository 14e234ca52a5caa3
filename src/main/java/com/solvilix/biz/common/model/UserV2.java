package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

/**
 * The user as the v2 API names it: the id is the string form of the user id.
 */
public class UserV2 extends Model {

    public String userId;

    public static UserV2 buildFromUser(User user) {
        UserV2 userV2 = new UserV2();
        userV2.userId = user.userIdStr;
        return userV2;
    }
}
