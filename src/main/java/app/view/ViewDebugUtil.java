/*
 * Turns resource ids into readable entry names for debug text, and offers two methods that look up
 * the caller's stack frame. The three name lookups treat -1 and lookup failures differently, as
 * noted on each.
 */
package app.view;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.util.AppUtils;

public final class ViewDebugUtil {

    /** Reads the caller's stack frame without reporting it anywhere. */
    @SuppressWarnings("UnusedVariable")
    public static void traceCallerMethod() {
        // Index 1 is the method that called this one; index 0 is this method.
        StackTraceElement callerFrame = new Throwable().getStackTrace()[1];
        String fileName = callerFrame.getFileName();
        int lineNumber = callerFrame.getLineNumber();
        String methodName = callerFrame.getMethodName();
    }

    /** Reads the caller's stack frame without reporting it anywhere. */
    @SuppressWarnings("UnusedVariable")
    public static void traceCallerLine() {
        StackTraceElement callerFrame = new Throwable().getStackTrace()[1];
        String fileName = callerFrame.getFileName();
        int lineNumber = callerFrame.getLineNumber();
    }

    public static String getResourceName(Context context, int i) {
        try {
            // -1 is treated as no id and gives "UNKNOWN"; any lookup failure, such as an id with
            // no resource, falls back to AppUtils.concatInt applied to "?" and the id.
            return i != -1 ? context.getResources().getResourceEntryName(i) : "UNKNOWN";
        } catch (Exception unused) {
            return AppUtils.concatInt("?", i);
        }
    }

    public static String getViewIdName(View view) {
        try {
            // Any failure, including a view whose id has no resource entry, yields "UNKNOWN".
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception unused) {
            return "UNKNOWN";
        }
    }

    public static String getLayoutResourceName(MotionLayout motionLayout, int i) {
        // There is no try here, so an id other than -1 that has no resource makes
        // getResourceEntryName throw to the caller.
        return i == -1 ? "UNDEFINED" : motionLayout.getContext().getResources().getResourceEntryName(i);
    }
}
