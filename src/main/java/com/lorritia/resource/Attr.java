/*
 * Declares a final class with no members, so it has nothing to look up.
 */
package com.lorritia.resource;

public final class Attr {
}
