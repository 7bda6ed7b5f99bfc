/*
 * Stand-in for the AmbilWarna colour-picker library, which no registry here serves: a small colour
 * picker of this project's own. Three SeekBars set red, green and blue from 0 to 255, starting at
 * the given colour, and a swatch shows the colour. OK hands it to onOk; Cancel or back calls
 * onCancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final View swatch;
	private final SeekBar[] bars = new SeekBar[3];

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		swatch.setBackgroundColor(color);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		String[] names = { "Red", "Green", "Blue" };
		int[] start = { Color.red(color), Color.green(color), Color.blue(color) };
		// Unlike the AmbilWarna library, which picks on a saturation/value square beside a hue
		// bar, this picks with three 0 to 255 bars. Color.rgb then builds the colour with full
		// alpha.
		for (int i = 0; i < 3; i++) {
			TextView label = new TextView(context);
			label.setText(names[i]);
			layout.addView(label);
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(start[i]);
			bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					swatch.setBackgroundColor(chosenColor());
				}

				public void onStartTrackingTouch(SeekBar bar) {
				}

				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
			layout.addView(bars[i]);
		}
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, chosenColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	private int chosenColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
