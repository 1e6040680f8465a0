/*
 * Starts coroutines by resuming an intercepted continuation with Unit through the cancellable
 * dispatch path, so the body runs where the continuation's interceptor sends it. If starting
 * throws, the throwable is delivered to the completion continuation as a failed Result and then
 * rethrown unchecked to the caller.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStartKt {
	private static final void resumeWithException(Continuation<?> resumeWithException, Throwable th) {
		kotlin.Result.Companion companion = kotlin.Result.Companion;
		// From Java a kotlin.Result is its boxed value: the failure object made by createFailure.
		resumeWithException.resumeWith(ResultKt.createFailure(th));
		// sneakyThrow never returns, so this throw only satisfies the compiler; the original
		// throwable, checked or not, propagates unchanged.
		throw sneakyThrow(th);
	}

	/**
	 * Takes an already built continuation, whereas startCoroutineUndispatched first creates one
	 * from a suspend lambda and a receiver.
	 */
	public static final void startCoroutine(Continuation<? super Unit> startCoroutine, Continuation<?> completion) {
		try {
			Continuation interceptedContinuation = IntrinsicsKt.intercepted(startCoroutine);
			Unit unit = Unit.INSTANCE;
			kotlin.Result.Companion companion = kotlin.Result.Companion;
			// The null third argument means no onCancellation callback is registered.
			DispatchedContinuationKt.resumeCancellableWith(interceptedContinuation, unit, null);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	public static final <R, T> void startCoroutineUndispatched(Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutineUndispatched, R r, Continuation<? super T> completion, Function1<? super Throwable, Unit> function1) {
		try {
			// createCoroutineUnintercepted wraps the lambda, receiver r and completion in a fresh
			// continuation, which is then intercepted as in startCoroutine.
			Continuation interceptedContinuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(startCoroutineUndispatched, r, completion));
			Unit unit = Unit.INSTANCE;
			kotlin.Result.Companion companion = kotlin.Result.Companion;
			// function1 is passed as the onCancellation callback, invoked with the cause if
			// cancellation drops this resume.
			DispatchedContinuationKt.resumeCancellableWith(interceptedContinuation, unit, function1);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	/**
	 * Default-argument bridge: when bit value 4 of the mask is set, function1 becomes null, so
	 * mask 4 drops the passed callback and mask 0 keeps it.
	 */
	public static /* synthetic */ void startCoroutineUndispatched$default(Function2 startCoroutineUndispatched, Object obj, Continuation completion, Function1 function1, int i, Object obj2) {
		if ((i & 4) != 0) {
			function1 = null;
		}
		startCoroutineUndispatched(startCoroutineUndispatched, obj, completion, function1);
	}

	// Rethrows the given throwable without declaring it as checked.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// Erasure turns the cast to E into a cast to Throwable, so nothing is checked and the
		// object is rethrown as is.
		throw (E) thrown;
	}
}
