package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import android.util.Log;

import e.a.c0.f_2;

/**
 * Logs the stack trace of an error.
 */
final class LogErrorConsumer<T> implements f_2<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void a(Throwable error) {
        Log.d(LoginPresenter.Companion.getTag(), Log.getStackTraceString(error));
    }
}
