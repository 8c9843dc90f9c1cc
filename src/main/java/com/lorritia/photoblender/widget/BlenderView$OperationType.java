package com.lorritia.photoblender.widget;

/**
 * Picks which layer BlenderView draws, either alone or with the other on top.
 */
public enum BlenderView$OperationType {
    TYPE_BUTTOM, TYPE_TOP, TYPE_NONE
}
