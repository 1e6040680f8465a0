/*
 * Provides one shared callback that takes no arguments, does nothing and returns Unit;
 * NotificationTemplate5.Content uses it when no click handler is given.
 */
package jp.co.valvilio.books.compose.components.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyClickAction extends Lambda implements Function0 {
    public static final EmptyClickAction INSTANCE = new EmptyClickAction();

    EmptyClickAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
