/*
 * An event type with no fields, so an instance carries nothing but its type.
 */
package com.galvetix.galvetix_android.tutor.event;

public class FilterTabClickEvent {
}
