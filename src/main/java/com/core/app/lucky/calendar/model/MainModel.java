/*
 * Declares an empty model class with no fields or methods.
 */
package com.core.app.lucky.calendar.model;

public class MainModel {
}
