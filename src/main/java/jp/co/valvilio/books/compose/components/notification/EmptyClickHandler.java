package jp.co.valvilio.books.compose.components.notification;

import unnamed.Function0;
import unnamed.KotlinUnit;
import unnamed.LambdaBase;

/**
 * Default click handler for cards created without onClick; one shared instance, so every default
 * points to the same object.
 */
final class EmptyClickHandler extends LambdaBase implements Function0 {
    public static final EmptyClickHandler instance = new EmptyClickHandler();

    EmptyClickHandler() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return KotlinUnit.INSTANCE;
    }
}
