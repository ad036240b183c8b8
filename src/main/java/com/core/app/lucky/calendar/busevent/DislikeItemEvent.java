/*
 * Event holding one dislike reason string, set in the constructor and replaceable through the
 * setter.
 */
package com.core.app.lucky.calendar.busevent;

public class DislikeItemEvent {

    private String dislikeReason;
    public DislikeItemEvent(String dislikeReason){
        this.dislikeReason = dislikeReason;
    }

    public String getDislikeReason() {
        return dislikeReason;
    }

    public void setDislikeReason(String dislikeReason) {
        this.dislikeReason = dislikeReason;
    }
}
