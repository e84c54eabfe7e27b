/*
 * Holds a single flag saying whether an item is favored.
 */
package com.galvetix.galvetix_android.tutor.album;

public class FavorateStatus {

    private boolean favored;

    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }
}
