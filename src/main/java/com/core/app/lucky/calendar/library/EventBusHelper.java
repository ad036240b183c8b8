/*
 * Wraps the default EventBus; register and unregister check the current registration first, so
 * repeating either call changes nothing, while post and postSticky pass events straight through.
 */
package com.core.app.lucky.calendar.library;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

	public static void register(Object subscriber) {
		if (!EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().register(subscriber);
		}
	}

	public static void unregister(Object subscriber) {
		if (EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}

	public static void postSticky(Object event) {
		EventBus.getDefault().postSticky(event);
	}

}
