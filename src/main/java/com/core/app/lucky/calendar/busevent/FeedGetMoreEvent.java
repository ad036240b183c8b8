/*
 * Event asking for more feed content of the given type string.
 */
package com.core.app.lucky.calendar.busevent;

public class FeedGetMoreEvent {
    public String type;
    public FeedGetMoreEvent(String type) {
        this.type = type;
    }
}
