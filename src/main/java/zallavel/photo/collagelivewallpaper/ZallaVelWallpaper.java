/*
 * The service gives a new CollageEngine for each onCreateEngine call. The engine re-reads the
 * name, the colours and the photos each time it becomes visible, then redraws about every 40 ms
 * through a Handler loop. The loop stops when the engine is hidden, when its surface is destroyed
 * or when the engine is destroyed. The photos are laid out in a near-square grid from columns and
 * rows. loadSettings sizes that grid from the display to choose a decode sample size, and draw
 * sizes it from the canvas. Each frame also steps and paints the snow and rain effects, which keep
 * their particles between frames.
 */
package zallavel.photo.collagelivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live wallpaper: the photos kept by AddImageActivity as a collage, the name from YourName in
 * the colours picked on ZallaVelSettings, and snow and rain falling over them.
 */
public class ZallaVelWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new CollageEngine();
	}

	class CollageEngine extends Engine {
		private final Handler handler = new Handler();
		/**
		 * drawFrame posts this runner again, and that repeating post is the redraw loop.
		 */
		private final Runnable drawRunner = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private final WallpaperEffect[] effects = {
				new WallpaperSnowFlakeEffect(2, 8),
				new WallpaperRainEffect(getResources(), 2, 8) };
		private final List<Bitmap> photos = new ArrayList<Bitmap>();
		private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private String name = "";
		/**
		 * drawFrame reads this flag to decide whether to post the next frame.
		 */
		private boolean visible;

		CollageEngine() {
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(48);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Reloading on every return to view picks up a name, a colour or a photo that was
			// changed while the wallpaper was hidden.
			if (visible) {
				loadSettings();
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag stops a drawFrame that is already running from posting another
			// frame onto a surface that is gone.
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(drawRunner);
			for (WallpaperEffect effect : effects) {
				effect.destroy();
			}
		}

		/**
		 * Reads the name and colours stored by the settings screens and decodes the kept photos,
		 * each scaled down by a power of two until it is no more than twice its cell.
		 */
		private void loadSettings() {
			SharedPreferences prefs = getSharedPreferences(
					"zallavel.photo.collagelivewallpaper", MODE_PRIVATE);
			// This is the same "myNmae" key that YourName writes, as YourNameTest checks.
			name = prefs.getString("myNmae", "");
			// Yellow text and a red shadow are the defaults, and they match the starting colours
			// of the settings pickers, as SettingsTest checks.
			textPaint.setColor(prefs.getInt("color_Text", Color.YELLOW));
			textPaint.setShadowLayer(4, 3, 3, prefs.getInt("scolor_Text", Color.RED));

			// The list is rebuilt on each load, so removed or added files are reflected.
			photos.clear();
			File[] files = getDir("collage", MODE_PRIVATE).listFiles();
			// The names are "photo" plus milliseconds. Names with equal digit counts sort in the
			// order the photos were added.
			Arrays.sort(files);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Example: 5 files gives 3 columns and 2 rows. On a 1080x1920 display each cell is
			// 360x960. With no files, columns gives 1 and rows gives 0, and Math.max turns the 0
			// into 1.
			int cols = columns(files.length);
			int cellWidth = dm.widthPixels / cols;
			int cellHeight = dm.heightPixels / Math.max(rows(files.length, cols), 1);
			for (File file : files) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				int sample = 1;
				// The sample doubles while both halved sides still reach the cell. Example: a
				// 4000x3000 photo in a 360x960 cell goes to sample 2 (2000x1500). It stops there
				// because 750 is less than 960. A file that cannot be read gives an outWidth below
				// 1, so the sample stays at 1.
				while (options.outWidth / (sample * 2) >= cellWidth
						&& options.outHeight / (sample * 2) >= cellHeight) {
					sample *= 2;
				}
				// New options clear inJustDecodeBounds, so this second call decodes the pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
				Bitmap photo = BitmapFactory.decodeFile(file.getPath(), options);
				// Files that cannot be decoded are skipped, so draw lays out only the decoded
				// photos.
				if (photo != null) {
					photos.add(photo);
				}
			}
		}

		private int columns(int count) {
			// This is the ceiling of the square root, with a minimum of 1. Example: 4 gives 2 and
			// 5 gives 3.
			return Math.max((int) Math.ceil(Math.sqrt(count)), 1);
		}

		private int rows(int count, int cols) {
			// This is ceiling division. Example: 5 photos in 3 columns gives 2 rows.
			return (count + cols - 1) / cols;
		}

		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			// lockCanvas returns null while the surface is not ready. That frame is skipped, but
			// the loop is still rescheduled.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing the runner first keeps at most one redraw pending, even when
			// onVisibilityChanged and the runner both call this method.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, 40);
			}
		}

		/**
		 * Draws one frame: the photos in a grid, each cropped to fill its cell, black where there
		 * is none, the name centred, then the effects moved and drawn over them.
		 */
		void draw(Canvas canvas) {
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			canvas.drawColor(Color.BLACK);
			int count = photos.size();
			// The guard also keeps rows from returning 0, which would make the division below
			// divide by zero.
			if (count > 0) {
				int cols = columns(count);
				int cellWidth = width / cols;
				int cellHeight = height / rows(count, cols);
				for (int i = 0; i < count; i++) {
					Bitmap photo = photos.get(i);
					// The larger scale makes the photo cover the whole cell, and the centred
					// source rect crops the overflow. Example: a 100x50 photo in a 200x200 cell
					// has scale max(2, 4) = 4. That gives a 50x50 source starting at x 25, y 0.
					float scale = Math.max((float) cellWidth / photo.getWidth(),
							(float) cellHeight / photo.getHeight());
					int w = (int) (cellWidth / scale);
					int h = (int) (cellHeight / scale);
					int x = (photo.getWidth() - w) / 2;
					int y = (photo.getHeight() - h) / 2;
					// Photos are placed in row-major order, in the order they were sorted.
					int left = (i % cols) * cellWidth;
					int top = (i / cols) * cellHeight;
					canvas.drawBitmap(photo, new Rect(x, y, x + w, y + h), new Rect(left, top,
							left + cellWidth, top + cellHeight), photoPaint);
				}
			}
			// The text is centred horizontally by the align set in the constructor. y is the
			// baseline, so the text sits just above the middle.
			canvas.drawText(name, width / 2, height / 2, textPaint);
			for (WallpaperEffect effect : effects) {
				// Each effect is moved for this canvas size before it is drawn, so every frame
				// advances the effects by one step.
				effect.updateEffect(width, height);
				effect.draw(canvas);
			}
		}
	}
}
