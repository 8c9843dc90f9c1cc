/*
 * Defines one deferred operation that a dispatcher may run by calling execute.
 */
package com.lorritia.promotion.action;

public interface Action {

    void execute();

}
