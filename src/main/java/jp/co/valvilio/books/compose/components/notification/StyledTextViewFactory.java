/*
 * Factory that StyledText hands to AndroidView: it creates a plain TextView from the supplied
 * Context. The shared INSTANCE holds no state, and all styling is applied afterwards by the update
 * lambda.
 */
package jp.co.valvilio.books.compose.components.notification;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StyledTextViewFactory extends Lambda<TextView> implements Function1<Context, TextView> {
    public static final StyledTextViewFactory INSTANCE = new StyledTextViewFactory();

    StyledTextViewFactory() {
        super(1);
    }

    @Override
    public final TextView invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new TextView(context);
    }
}
