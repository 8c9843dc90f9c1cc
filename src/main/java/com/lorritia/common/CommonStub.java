/*
 * An empty final class with no fields or methods.
 */
package com.lorritia.common;

public final class CommonStub {
}
