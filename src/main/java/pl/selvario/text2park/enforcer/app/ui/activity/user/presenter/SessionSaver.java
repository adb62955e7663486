/*
 * Runs on the io scheduler and replaces stored reference data with the login response: existing
 * locations and messages are deleted first, the response's lists are then saved one by one, and
 * the printer configuration is stored last. It emits a single Unit and completes, and that
 * completion triggers SessionSavedAction.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Unit;

import pl.selvario.text2park.enforcer.domain.dto.LogInResponse;
import pl.selvario.text2park.enforcer.model.ui.model.Location;
import pl.selvario.text2park.enforcer.model.ui.model.Message;

/**
 * Replaces stored locations, messages and printer configuration with the ones from the log in response.
 */
final class SessionSaver implements ObservableOnSubscribe<Unit> {
    SessionSaver(LoginResponseConsumer consumer, LogInResponse response) {
        this.consumer = consumer;
        this.response = response;
    }

    @Override
    public final void subscribe(ObservableEmitter<Unit> subscriber) {
        // Deleting before saving means a null list in the response leaves that store empty rather
        // than keeping earlier entries.
        LoginPresenter.getLocationRepository(consumer.presenter).deleteAllData();
        LoginPresenter.getMessageRepository(consumer.presenter).deleteAllMessages();
        List<Location> locations = response.getLocations();
        if (locations != null) {
            for (Location location : locations) {
                LoginPresenter.getLocationRepository(consumer.presenter).saveLocation(location);
            }
        }

        List<Message> messages = response.getMessages();
        if (messages != null) {
            for (Message message : messages) {
                LoginPresenter.getMessageRepository(consumer.presenter).saveMessage(message);
            }
        }

        LoginPresenter.getPrinterConfigurationRepository(consumer.presenter).savePrinterConfiguration(response.getCorporationName(), response.getCitationLogo(), response.getCitationLink(), response.getCitationHeaders(), response.getCitationFooters(), response.getPaymentInstructions(), response.getStates(), response.getMakes(), response.getColors(), response.getVehicleTypes(), response.getBodyStyles());
        // If any repository call above throws, Observable.create passes the exception to onError,
        // so neither this emission nor completion happens and only LogErrorConsumer runs.
        subscriber.onNext(Unit.INSTANCE);
        subscriber.onComplete();
    }

    final LoginResponseConsumer consumer;
    final LogInResponse response;
}
