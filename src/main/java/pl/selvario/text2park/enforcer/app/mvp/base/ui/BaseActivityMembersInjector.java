/*
 * Field injection helpers for BaseActivity, in which each static method writes one dependency
 * straight into the matching field of the given activity. They assign without checks, so a null
 * dependency is stored as it is, and nothing here fixes the order in which they are called.
 */
package pl.selvario.text2park.enforcer.app.mvp.base.ui;

import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;
import pl.selvario.text2park.enforcer.app.activity.BaseActivity;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;

public final class BaseActivityMembersInjector {
    /**
     * Calling it again replaces the value stored earlier.
     */
    public static void injectLocationRepository(BaseActivity baseActivity, LocationRepository locationRepository) {
        baseActivity.locationRepository = locationRepository;
    }

    public static void injectMessageRepository(BaseActivity baseActivity, MessageRepository messageRepository) {
        baseActivity.messageRepository = messageRepository;
    }

    public static void injectPrinterConfigurationRepository(BaseActivity baseActivity, PrinterConfigurationRepository printerConfigurationRepository) {
        baseActivity.printerConfigurationRepository = printerConfigurationRepository;
    }

    public static void injectUserSessionManager(BaseActivity baseActivity, UserSessionManager userSessionManager) {
        baseActivity.userSessionManager = userSessionManager;
    }
}
