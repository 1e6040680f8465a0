package jp.co.valvilio.books.compose.components.notification;

import unnamed.LambdaBase;
import unnamed.Supplier;
import unnamed.Unit;

/**
 * This is the shared default click action. It has no effect and returns Unit, so one instance
 * serves every card.
 */
final class NoOpClickAction extends LambdaBase implements Supplier {
    public static final NoOpClickAction INSTANCE = new NoOpClickAction();

    NoOpClickAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object get() {
        doNothing();
        return Unit.INSTANCE;
    }
}
