package com.lorritia.photoblender.widget;

/**
 * NONE means no gesture, MOVE is a one-finger drag, and ZOON_ROTATION a two-finger pinch or
 * rotate.
 */
enum SrcImageView$OperationType {
    NONE, MOVE, ZOON_ROTATION
}
