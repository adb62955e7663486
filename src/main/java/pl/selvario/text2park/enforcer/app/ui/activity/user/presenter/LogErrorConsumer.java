/*
 * Logs a Throwable's stack trace at debug level under the LoginPresenter tag; its shared INSTANCE
 * is the error handler used when login data is saved.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs the stack trace of an error.
 */
final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        Log.d(LoginPresenter.Companion.getTag(), Log.getStackTraceString(error));
    }
}
