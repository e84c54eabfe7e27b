/*
 * Empty class whose instances carry no data.
 */
package com.galvetix.galvetix_android.tutor.album;

public class UpdateTutorGalleryEvent {
}
