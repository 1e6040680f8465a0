package unnamed;

public final class CoroutineStartKt {
	/**
	 * Delivers the failure to the completion, then rethrows the same throwable so the caller also
	 * sees it. This method never returns normally.
	 */
	private static final void resumeWithException(Continuation<?> resumeWithException, Throwable th) {
		Result.Companion companion = Result.Companion;
		resumeWithException.resumeWith(Result.of(ResultFailure.createFailure(th)));
		throw sneakyThrow(th);
	}

	public static final void startCoroutine(Continuation<? super KotlinUnit> startCoroutine, Continuation<?> completion) {
		try {
			Continuation interceptedContinuation = kotlin.coroutines.intrinsics.a.b(startCoroutine);
			KotlinUnit unit = KotlinUnit.INSTANCE;
			Result.Companion companion = Result.Companion;
			CoroutineUtils.resume$default(interceptedContinuation, Result.of(unit), null, 2, null);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	public static final <R, T> void startCoroutineUndispatched(Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutineUndispatched, R r, Continuation<? super T> completion, Function1<? super Throwable, KotlinUnit> function1) {
		try {
			Continuation interceptedContinuation = kotlin.coroutines.intrinsics.a.b(kotlin.coroutines.intrinsics.a.a(startCoroutineUndispatched, r, completion));
			KotlinUnit unit = KotlinUnit.INSTANCE;
			Result.Companion companion = Result.Companion;
			CoroutineUtils.resumeWithHandler(interceptedContinuation, Result.of(unit), function1);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	public static /* synthetic */ void startCoroutineUndispatched$default(Function2 startCoroutineUndispatched, Object obj, Continuation completion, Function1 function1, int i, Object obj2) {
		// Mask bit 4 means the caller omitted the handler, so it defaults to null.
		if ((i & 4) != 0) {
			function1 = null;
		}
		startCoroutineUndispatched(startCoroutineUndispatched, obj, completion, function1);
	}

	// Rethrows the given throwable without declaring it as checked.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// The cast is erased, so checked exceptions pass through without a throws clause. The
		// return type only lets callers write throw.
		throw (E) thrown;
	}
}
