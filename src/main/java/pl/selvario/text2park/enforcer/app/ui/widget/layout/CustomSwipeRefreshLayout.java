/*
 * Wraps a swipe-to-refresh container so that its children keep horizontal drags. It records the x
 * of each press and stops intercepting moves that stray sideways past the system touch slop.
 */
package pl.selvario.text2park.enforcer.app.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.text2park.enforcer.R;

public final class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private float downX;

	/**
	 * Scaled touch slop in pixels from ViewConfiguration; a move must drift more than this from
	 * downX before it counts as horizontal.
	 */
	private int touchSlop;

	public CustomSwipeRefreshLayout(Context context) {
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		setColorSchemeResources(R.color.app_darkest_red);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		setColorSchemeResources(R.color.app_darkest_red);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		Integer action = (event != null) ? event.getAction() : null;

		// On ACTION_MOVE, horizontal drags beyond the touch slop are left to the children
		if (action == null || action != MotionEvent.ACTION_DOWN) {
			// downX always holds the x of the latest press.
			if (action != null && action == MotionEvent.ACTION_MOVE) {
				// Example: with a slop of 16 and a press at x=100, a move to x=120 returns false
				// so the child keeps the gesture, while x=110 falls through to the normal refresh
				// check.
				if (Math.abs(event.getX() - downX) > touchSlop) {
					return false;
				}
			}
		}
		else {
			MotionEvent copy = MotionEvent.obtain(event);
			downX = copy.getX();
		}

		return super.onInterceptTouchEvent(event);
	}
}
