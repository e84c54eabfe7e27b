/*
 * Declares an empty class with no fields or methods, so an instance carries nothing beyond its
 * type.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.event;

public class UpdateTicMsgEvent {
}
