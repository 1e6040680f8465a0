package jp.co.valvilio.books.compose.components.notification;

import unnamed.KotlinUnit;
import unnamed.LambdaBase;
import unnamed.Supplier;

/**
 * Default click handler. It does nothing, so a card without onClick stays inert on tap.
 */
final class EmptyClickAction extends LambdaBase implements Supplier {
    public static final EmptyClickAction INSTANCE = new EmptyClickAction();

    EmptyClickAction() {
        super(0);
    }

    @Override
    public Object get() {
        invoke();
        return KotlinUnit.INSTANCE;
    }

    public final void invoke() {
    }
}
