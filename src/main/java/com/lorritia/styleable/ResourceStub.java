package com.lorritia.styleable;

/**
 * Holds no members.
 */
public final class ResourceStub {
}
