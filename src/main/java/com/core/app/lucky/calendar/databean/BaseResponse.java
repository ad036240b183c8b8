/*
 * Generic response envelope: result string, numeric code, description and typed payload.
 */
package com.core.app.lucky.calendar.databean;

public class BaseResponse<T> {

    public String result;
    public int code;
    public String description;
    public T data;
}
