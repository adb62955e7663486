/*
 * Runs on the main thread after SessionSaver completes, storing the credentials and feature flags
 * in the user session, then opening the location screen and hiding the progress dialog. It does
 * not run if SessionSaver fails.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import pl.selvario.text2park.enforcer.domain.dto.LogInResponse;

/**
 * Saves the user session once the log in data is stored.
 */
final class SessionSavedAction implements io.reactivex.functions.Action {
    SessionSavedAction(LoginResponseConsumer consumer, LogInResponse response) {
        this.consumer = consumer;
        this.response = response;
    }

    @Override
    public final void run() {
        LoginPresenter.getUserSessionManager(consumer.presenter).saveLogin(consumer.remember, consumer.email, consumer.pin, response.getAccountId(), response.getEmployeeId(), response.getEmployeeName(), response.getEnableFreeFormText(), response.getEnableRepeatOffender(), response.getEnableHidingPinkCar(), response.getEnableHidingRedCar());
        String mediaServerAddress = response.getMediaServerAddress();
        // The media server address is replaced only when the response carries one; otherwise the
        // earlier setting stays.
        if (mediaServerAddress != null) {
            LoginPresenter.getServerAddressManager(consumer.presenter).setMediaServerAddress(mediaServerAddress);
        }

        consumer.presenter.getView().showLocationScreen();
        consumer.presenter.getView().hideProgressDialog();
    }

    final LoginResponseConsumer consumer;
    final LogInResponse response;
}
