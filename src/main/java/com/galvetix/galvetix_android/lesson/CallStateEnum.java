/*
 * A single constant, VIDEO_CONNECTING, is all this enum declares.
 */
package com.galvetix.galvetix_android.lesson;

/**
 * States of a call shown on the call screen.
 */
public enum CallStateEnum {
    VIDEO_CONNECTING
}
