/*
 * Static setter that stores a CitationPresenter in IssueCitationActivity's issueCitationPresenter
 * field, replacing any earlier value.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.CitationPresenter;

public final class IssueCitationActivityInjector {

    public static void injectPresenter(IssueCitationActivity instance, CitationPresenter issueCitationPresenter) {
        instance.issueCitationPresenter = issueCitationPresenter;
    }
}
