/*
 * Provides one shared zero-argument callback that does nothing and returns Unit;
 * NotificationTemplate2 uses it when a caller passes no click action.
 */
package jp.co.valvilio.books.compose.components.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyClickHandler extends Lambda implements Function0 {
    public static final EmptyClickHandler instance = new EmptyClickHandler();

    EmptyClickHandler() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
