/*
 * Pairs a key with a value as an Action whose execute runs nothing, so dispatching it has no
 * effect.
 */
package com.lorritia.promotion.action;

final class LogAction implements Action {

    private final String key;
    private final String value;

    LogAction(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute() {
        // Intentionally does nothing.
    }

}
