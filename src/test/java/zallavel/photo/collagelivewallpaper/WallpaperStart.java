/*
 * This test checks no values. It makes the calls a host would make, in order: onCreate, a 480x800
 * onSurfaceChanged, then visible. It then paints frames with draw onto its own bitmap instead of
 * the surface. NATIVE graphics mode makes that canvas produce real pixels, so the written PNG
 * shows the actual output. Hiding and destroying the engine at the end cancels the pending redraw
 * and releases the effects.
 */
package zallavel.photo.collagelivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: opens the settings screen and prints its
 * preferences, then runs the wallpaper's engine on a 480x800 surface and writes its last frame to
 * target/wallpaper.png. Run with: mvn -B test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		PreferenceScreen screen = Robolectric.setupActivity(ZallaVelSettings.class)
				.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("Setting: " + screen.getPreference(i).getTitle());
		}

		ZallaVelWallpaper.CollageEngine engine = (ZallaVelWallpaper.CollageEngine) Robolectric
				.setupService(ZallaVelWallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		// Becoming visible loads the settings and photos, draws a first frame and posts the redraw
		// runner.
		engine.onVisibilityChanged(true);
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Each draw also steps the effects. 25 steps match one second of the engine's 40 ms loop.
		for (int i = 0; i < 25; i++) {
			engine.draw(new Canvas(frame));
		}
		// The path is relative to the working directory, which Maven sets to the project root.
		FileOutputStream out = new FileOutputStream("target/wallpaper.png");
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Hiding removes the pending runner before the engine is destroyed.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("Wrote target/wallpaper.png");
	}
}
