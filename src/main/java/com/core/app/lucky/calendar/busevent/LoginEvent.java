/*
 * Event carrying a login code string in a public field.
 */
package com.core.app.lucky.calendar.busevent;

public class LoginEvent {
    public String code;

    public LoginEvent(String code) {
        this.code = code;
    }
}
