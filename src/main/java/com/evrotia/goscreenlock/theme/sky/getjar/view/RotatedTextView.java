/*
 * Rotates the canvas by rotation degrees about the view's centre before TextView draws, so the
 * text turns while the layout bounds stay unrotated.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class RotatedTextView extends TextView {

	float rotation;

	public RotatedTextView(Context context, float rotation) {
		super(context);
		this.rotation = rotation;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.rotate(rotation, getWidth() >> 1, getHeight() >> 1);
		super.onDraw(canvas);
	}

}
