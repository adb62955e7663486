/*
 * Receives the login response on the main thread; when the view can still proceed and success is
 * true, it runs SessionSaver on the io scheduler and returns to the main thread, where
 * SessionSavedAction runs on completion and LogErrorConsumer logs any error. The presenter and
 * credentials it holds are read by those helpers.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pl.selvario.text2park.enforcer.domain.dto.LogInResponse;
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException;

/**
 * Handles a successful log in response by storing the received data in the background.
 */
final class LoginResponseConsumer implements Consumer<LogInResponse> {
    LoginResponseConsumer(LoginPresenter presenter, boolean remember, String email, String pin) {
        this.presenter = presenter;
        this.remember = remember;
        this.email = email;
        this.pin = pin;
    }

    @Override
    public final void accept(LogInResponse response) {
        if (presenter.getView().canProceed()) {
            // A null or false success flag counts as failure and throws, which routes the response
            // to the error consumer in login.
            if (kotlin.jvm.internal.Intrinsics.areEqual(response.getSuccess(), true)) {
                Observable.create(new SessionSaver(this, response)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpConsumer.INSTANCE, LogErrorConsumer.INSTANCE, new SessionSavedAction(this, response));
            } else {
                throw new ResponseErrorException(response);
            }
        }
    }

    final LoginPresenter presenter;
    final boolean remember;
    final String email;
    final String pin;
}
