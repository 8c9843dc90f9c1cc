/*
 * Empty final class with no members or behaviour of its own.
 */
package com.lorritia.promotion;

public final class PromotionStub {
}
