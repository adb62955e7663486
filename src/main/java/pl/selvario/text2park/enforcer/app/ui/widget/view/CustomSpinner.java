/*
 * A Spinner subclass that only forwards each of the three standard view constructors to its parent
 * and adds no behaviour of its own.
 */
package pl.selvario.text2park.enforcer.app.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public final class CustomSpinner extends Spinner {
	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}
}
