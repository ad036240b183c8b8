/*
 * Event with no data that signals login or logout; MainActivity reacts by replacing the
 * personal-center fragment.
 */
package com.core.app.lucky.calendar.busevent;

/**
 * 登录/退出事件
 */
public class LoginChangeEvent {

public LoginChangeEvent() {

 }

}
