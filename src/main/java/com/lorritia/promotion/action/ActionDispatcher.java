/*
 * Wraps each log or report call in an Action and hands it to dispatch, which runs it only when
 * mode is DEBUG. In any other mode the action is built and then dropped without being run.
 */
package com.lorritia.promotion.action;

import com.lorritia.promotion.PromotionConfig;
import com.lorritia.promotion.PromotionConfig.Mode;

public final class ActionDispatcher {

    /**
     * Copied from PromotionConfig.mode once, when this class initializes; later changes to that
     * field do not reach dispatch unless this field is reassigned too.
     */
    public static Mode mode = PromotionConfig.mode;

    private static void dispatch(Action action) {
        switch (mode) {
            case DEBUG:
                action.execute();
                break;
            default:
                break;
        }
    }

    public static void logEvent(String key, String value) {
        dispatch(new LogAction(key, value));
    }

    public static void reportEvent(String key, String value) {
        dispatch(new ReportAction(key, value));
    }

}
