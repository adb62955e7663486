/*
 * Wires a SendTextMessageActivity to its collaborators using Dagger's internal helpers. The
 * Builder gathers a MainSettingsViewModule and an AppComponent, and build refuses to continue
 * unless both are present. The constructor memoizes the ReportView supplied through
 * MainSettingsViewProvider. Each injectMembers call fills the four base-activity fields from
 * AppComponent, then attaches a freshly built SendTextMessagePresenter bound to that shared view.
 * Unlike the login presenter, this one receives no server settings.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainSettingsViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainSettingsViewProvider;
import pl.selvario.text2park.enforcer.app.ui.activity.main.SendTextMessageActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.main.SendTextMessageActivityInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.SendTextMessagePresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.ReportView;

public final class SendTextMessageComponent implements SendTextMessageInjector {
  /**
   * Queried for every service on each injection and presenter build; this class keeps no copy of
   * what it returns.
   */
  private final AppComponent appComponent;

  /**
   * Set once in initialize and memoized by DoubleCheck, so all presenters built by this component
   * receive the same ReportView instance.
   */
  private Provider<ReportView> viewProvider;

  /**
   * Only Builder.build calls this, after confirming both arguments are non-null.
   */
  private SendTextMessageComponent(MainSettingsViewModule sendTextMessageModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(sendTextMessageModuleParam, appComponentParam);
}

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MainSettingsViewModule sendTextMessageModuleParam,
      final AppComponent appComponentParam) {
    // The view comes from the module through MainSettingsViewProvider, and it must be set before
    // injectSendTextMessageActivity runs.
    this.viewProvider = DoubleCheck.provider(MainSettingsViewProvider.create(sendTextMessageModuleParam));
  }

  private SendTextMessageActivity injectSendTextMessageActivity(SendTextMessageActivity instance) {
    // A null from any AppComponent accessor raises NullPointerException with this message right
    // here, so the activity is never left holding a null service.
    BaseActivityMembersInjector.injectUserSessionManager(instance,
        Preconditions.checkNotNull(appComponent.userSessionManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectLocationRepository(instance,
        Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(appComponent.messageRepository(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectPrinterConfigurationRepository(instance,
        Preconditions.checkNotNull(appComponent.printerConfigurationRepository(), "Cannot return null from a non-@Nullable component method"));
    // Runs after the base fields are set. Every injection creates a new presenter, so repeating
    // injectMembers on one activity swaps in a fresh presenter with the same view.
    SendTextMessageActivityInjector.injectPresenter(instance, newSendTextMessagePresenter());
    return instance;
  }

  private SendTextMessagePresenter newSendTextMessagePresenter() {
    // Argument order matches the constructor. The presenter gets the memoized ReportView plus six
    // services fetched again from AppComponent, including those already handed to the activity.
    return new SendTextMessagePresenter(viewProvider.get(),
        Preconditions.checkNotNull(appComponent.restApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.responseConverter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.userSessionManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.messageRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.printerConfigurationRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectMembers(SendTextMessageActivity activity) {
    // The activity is filled in place, so the returned instance is not needed.
    injectSendTextMessageActivity(activity);
  }

  public static final class Builder {
    private MainSettingsViewModule sendTextMessageModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null is rejected immediately rather than left for build to report as missing.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder sendTextMessageModule(MainSettingsViewModule sendTextMessageModule) {
      this.sendTextMessageModule = Preconditions.checkNotNull(sendTextMessageModule);
      return this;
    }

    public SendTextMessageInjector build() {
      // Throws IllegalStateException naming the missing class when a setter was skipped. For
      // example, setting only the module fails on the next line for AppComponent.
      Preconditions.checkBuilderRequirement(sendTextMessageModule, MainSettingsViewModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SendTextMessageComponent(sendTextMessageModule, appComponent);
    }
  }
}
