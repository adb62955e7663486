/*
 * Clips everything a FrameLayout draws to rounded corners. Each draw renders the children into an
 * off-screen bitmap, erases the corner areas with a cached alpha mask from createMask, and then
 * copies that layer onto the real canvas. The corner radius comes from the button_radius
 * dimension, which is read in initialize, and every constructor calls initialize.
 */
package pl.selvario.text2park.enforcer.app.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.text2park.enforcer.R;

public final class RoundedCornersLayout extends FrameLayout {

	static {
		new Companion();
	}

	private Float cornerRadius;

	private Bitmap maskBitmap;

	private Paint paint;

	private Paint maskPaint;

	public RoundedCornersLayout(Context context, AttributeSet attributeSet) {

		super(context, attributeSet);

		initialize(context);
	}

	public RoundedCornersLayout(Context context) {

		super(context);

		initialize(context);
	}

	/**
	 * Builds an ALPHA_8 mask that stays opaque only at the corners: it fills the whole area, then
	 * CLEAR-paints the rounded rectangle, leaving just the four wedges outside the curve.
	 */
	private Bitmap createMask(int width, int height) {
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		float floatWidth = width;
		float floatHeight = height;
		canvas.drawRect(0.0F, 0.0F, floatWidth, floatHeight, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		RectF rect = new RectF(0.0F, 0.0F, floatWidth, floatHeight);

		// With a radius of 0 the clear covers the whole bitmap, so the mask erases nothing and the
		// corners stay square.
		float radius = (cornerRadius != null) ? cornerRadius : 0.0F;

		canvas.drawRoundRect(rect, radius, radius, paint);

		return mask;
	}

	private void initialize(Context context) {
		cornerRadius = (float) context.getResources().getDimensionPixelSize(R.dimen.button_radius);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Anti-aliased and bitmap-filtered; with CLEAR, the mask's opaque corners erase the
		// matching pixels of the layer.
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Clears the skip-draw flag that ViewGroups set by default, so the framework calls draw,
		// where the mask is applied, rather than only dispatching to the children.
		setWillNotDraw(false);
	}

	// Draws the children off-screen, clears everything outside the rounded rectangle, then copies the result
	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas layerCanvas = new Canvas(layer);
			super.draw(layerCanvas);
			// The mask is built from the first canvas size and rebuilt when the size changes.
			if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
				maskBitmap = this.createMask(canvas.getWidth(), canvas.getHeight());
			}

			layerCanvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
			canvas.drawBitmap(layer, 0.0F, 0.0F, paint);
		}
	}

	public RoundedCornersLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		initialize(context);
	}

	public static final class Companion {

		private Companion() {}
	}
}
