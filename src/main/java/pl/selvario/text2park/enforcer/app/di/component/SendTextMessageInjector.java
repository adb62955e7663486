package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.main.SendTextMessageActivity;

/**
 * Contract that SendTextMessageComponent implements to fill a SendTextMessageActivity's injected
 * fields.
 */
public interface SendTextMessageInjector {
  void injectMembers(SendTextMessageActivity activity);
}
