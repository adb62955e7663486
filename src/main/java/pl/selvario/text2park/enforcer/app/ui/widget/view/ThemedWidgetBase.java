/*
 * A SearchView subclass whose single constructor passes a null context upward.
 */
package pl.selvario.text2park.enforcer.app.ui.widget.view;

import androidx.appcompat.widget.SearchView;

public final class ThemedWidgetBase extends SearchView {

	protected ThemedWidgetBase() {
		super(null);
	}
}
