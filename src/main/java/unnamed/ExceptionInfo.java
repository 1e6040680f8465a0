/*
 * Turns a throwable and its chain of causes into an immutable linked chain of message, class name
 * and trimmed stack trace. fromThrowable first pushes the chain onto a stack, outermost first, and
 * then pops it off to rebuild the chain in the same order.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.util.Stack;

public class ExceptionInfo {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ExceptionInfo cause;

    private ExceptionInfo(String message, String className, StackTraceElement[] stackTrace, ExceptionInfo cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static ExceptionInfo fromThrowable(Throwable throwable, StackTraceTrimmingStrategy trimmer) {
        Stack stack = new Stack();
        while(throwable != null) {
            stack.push(throwable);
            throwable = throwable.getCause();
        }

        // With a null throwable the stack stays empty and null is returned.
        ExceptionInfo info = null;

        // Build from the innermost cause outwards so each entry links to its cause
        while(!stack.isEmpty()) {
            Throwable current = (Throwable)stack.pop();
            // Each stack trace goes through the caller's trimming strategy, and the message kept
            // is the localized one.
            info = new ExceptionInfo(current.getLocalizedMessage(), current.getClass().getName(), trimmer.getTrimmedStackTrace(current.getStackTrace()), info);
        }

        return info;
    }
}
