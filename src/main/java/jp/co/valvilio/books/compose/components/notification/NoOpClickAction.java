/*
 * Shared Function0 that does nothing and returns Unit. NotificationTemplate7 uses INSTANCE as the
 * card's click action when bit value 4 of its defaults is set.
 */
package jp.co.valvilio.books.compose.components.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpClickAction extends Lambda implements Function0 {
    public static final NoOpClickAction INSTANCE = new NoOpClickAction();

    NoOpClickAction() {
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
