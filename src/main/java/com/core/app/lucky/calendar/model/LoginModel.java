/*
 * Sends the SMS verification request and the login request, each tagged with the device hash and
 * app version code, and delivers results on the main thread; SMS success means a non-null response
 * whose code is 0, and login yields the response's user profile.
 */
package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.user.UserProfile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class LoginModel {

    public Observable<Boolean> getSmsCode(String phone) {
        return RetrofitFactory.createApiService()
                .sendSmsCode(DeviceInfo.getDeviceHash(), DeviceInfo.getVersionCode(), phone)
                .map(response -> response != null && response.code == 0)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserProfile> requestLogin(String loginType, String code, String phone) {
        return RetrofitFactory.createApiService()
                .login(DeviceInfo.getDeviceHash(), loginType, DeviceInfo.getVersionCode(), code, phone)
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
