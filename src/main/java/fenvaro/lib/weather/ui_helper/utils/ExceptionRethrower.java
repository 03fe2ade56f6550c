/*
 * Throws a stored exception from run, unwrapping ExecutionException layers first.
 * RuntimeExceptions are thrown as they are; any other cause is wrapped in IllegalStateException.
 */
package fenvaro.lib.weather.ui_helper.utils;

import java.util.concurrent.ExecutionException;

final class ExceptionRethrower implements Runnable {
    private final Throwable throwable;

    public ExceptionRethrower(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Throwable realThrowable = throwable;
        while (realThrowable instanceof ExecutionException)
            realThrowable = realThrowable.getCause();

        // If the unwrapped chain ends in null, the original throwable is wrapped instead.
        if (realThrowable != null) {
            if (realThrowable instanceof RuntimeException) {
                throw (RuntimeException) realThrowable;
            } else
                throw new IllegalStateException(realThrowable);
        } else
            throw new IllegalStateException(throwable);
    }
}
