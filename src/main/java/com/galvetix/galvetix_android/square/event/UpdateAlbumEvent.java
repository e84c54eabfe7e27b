/*
 * Declares a class with no fields or methods, so an instance carries nothing but its type.
 */
package com.galvetix.galvetix_android.square.event;

public class UpdateAlbumEvent {
}
