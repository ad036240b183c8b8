package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.user.UserProfile;

import io.reactivex.android.b.a;
import io.reactivex.g;

/**
 * Profile and logout chains are each built once and reused on later calls.
 */
public class UserModel {

    private g<UserProfile> mUser;
    private g<Boolean> mLogout;

    public g<UserProfile> getUserProfile() {
        if (mUser == null) {
            mUser = RetrofitFactory.createApiService()
                    .getUserProfile()
                    .a(response -> (UserProfile) response.data)
                    .a(a.a());
        }
        return mUser;
    }

    public g<Boolean> requestLogout() {
        if (mLogout == null) {
            mLogout = RetrofitFactory.createApiService()
                    .requestLogout()
                    .a(response -> response != null)
                    .a(a.a());
        }
        return mLogout;
    }

}
