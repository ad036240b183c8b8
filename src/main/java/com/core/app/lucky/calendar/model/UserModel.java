/*
 * Fetches the signed-in user's profile and requests logout, each through a chain built on first
 * call and kept in a field, so later calls return the same observable. Results arrive on the main
 * thread; logout reports true for any non-null response without checking its code.
 */
package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.user.UserProfile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class UserModel {

    private Observable<UserProfile> mUser;
    private Observable<Boolean> mLogout;

    public Observable<UserProfile> getUserProfile() {
        if (mUser == null) {
            mUser = RetrofitFactory.createApiService()
                    .getUserProfile()
                    .map(response -> response.data)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return mUser;
    }

    public Observable<Boolean> requestLogout() {
        if (mLogout == null) {
            mLogout = RetrofitFactory.createApiService()
                    .logout()
                    .map(response -> response != null)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return mLogout;
    }

}
