package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import e.a.c0.f_2;

import e.a.l;

import pl.selvario.text2park.enforcer.domain.dto.LogInResponse;
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException;

/**
 * Handles a successful log in response by storing the received data in the background.
 */
final class LoginResponseConsumer implements f_2<LogInResponse> {
    LoginResponseConsumer(LoginPresenter presenterR, boolean rememberR, String emailR, String pinR) {
        presenter = presenterR;
        remember = rememberR;
        email = emailR;
        pin = pinR;
    }

    @Override
    public final void a(LogInResponse response) {
        if (presenter.getView().canProceed()) {
            // Only an explicit true success stores data. Any other value throws
            // ResponseErrorException from this consumer.
            if (g.s.c.f_2.a(response.getSuccess(), true)) {
                // Storing runs on the scheduler given to subscribeOn, and the completion action
                // runs on the observeOn scheduler. Storage errors are only logged, and the session
                // is then not saved.
                l.create(new SessionSaver(this, response)).subscribeOn(e.a.h0.b_2.b()).observeOn(e.a.z.b.a_2.a()).subscribe(NoOpConsumer.INSTANCE, LogErrorConsumer.INSTANCE, new SessionSavedAction(this, response));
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
