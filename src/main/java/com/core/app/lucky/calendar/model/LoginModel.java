package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.user.UserProfile;

import io.reactivex.android.b.a;
import io.reactivex.g;

public class LoginModel {

    /**
     * Not cached: each call builds a new request with the phone passed in.
     */
    public g<Boolean> getSmsCode(String phone) {
        return RetrofitFactory.createApiService()
                .requestSmsCode(DeviceInfo.getDeviceHash(), DeviceInfo.getVersionCode(), phone)
                .a(response -> response != null && response.code == 0)
                .a(a.a());
    }

    public g<UserProfile> requestLogin(String phone, String code, String pwd) {
        return RetrofitFactory.createApiService()
                .requestMobileLogin(DeviceInfo.getDeviceHash(), phone, DeviceInfo.getVersionCode(), code, pwd)
                .a(response -> (UserProfile) response.data)
                .a(a.a());
    }
}
