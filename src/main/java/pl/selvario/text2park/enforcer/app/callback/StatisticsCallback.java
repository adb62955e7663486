/*
 * Callback through which a Statistics object is handed to the listener.
 */
package pl.selvario.text2park.enforcer.app.callback;

import pl.selvario.text2park.enforcer.model.ui.model.Statistics;

public interface StatisticsCallback {
	void onStatistics(Statistics statistics);
}
