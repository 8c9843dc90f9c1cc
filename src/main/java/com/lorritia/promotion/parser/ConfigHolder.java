/*
 * Holds the single parser that PromotionConfigParser.getInstance returns, created when this class
 * first initializes.
 */
package com.lorritia.promotion.parser;

final class ConfigHolder {

    public static PromotionConfigParser INSTANCE = new PromotionConfigParser();

}
