/*
 * Declares user account operations: register-or-find, name lookup, and updates to a user's token,
 * channel and password, or host flag; the last two return no callback.
 */
package com.welterex.it_telecheckup.firebasedb.repo;

import com.welterex.it_telecheckup.pojo.Users;
import com.welterex.it_telecheckup.util.CallBack;

public interface SignUpLoginRepo {
    void checkAndRegisterUser(Users user, CallBack callBack);

    void updateUser(String token, String userId, CallBack callBack);

    void checkUserIsRegister(String userName, CallBack callBack);

    void updateUserChanelName(String userId, String channelName,String password);

    void updateUserSetHost(int host, String userId);
}
