/*
 * Pixel-counting tests in NATIVE graphics mode. The first test stores one 40x30 red photo and a
 * name with green text and a blue shadow. It hides and shows the engine so that loadSettings reads
 * them, then draws one 480x800 frame and counts pixels by colour for the photo, text, shadow, rain
 * and snow. The other two tests step a single effect over a 60x60 area. Through bounds, they
 * compare what the effect draws before and after each step to check fall distance, sideways drift
 * and wrap-around.
 */
package zallavel.photo.collagelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zallavel.photo.collagelivewallpaper.SettingsTest.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/** Counts the pixels of a frame drawn after the settings change and the engine is visible again. */
	@Test
	public void frameShowsThePhotoTheNameInItsColoursAndBothEffects() throws Exception {
		ZallaVelWallpaper.CollageEngine engine = (ZallaVelWallpaper.CollageEngine) Robolectric
				.setupService(ZallaVelWallpaper.class).onCreateEngine();
		// The engine becomes visible before any photo or name exists, so the toggle below is what
		// loads them.
		engine.onVisibilityChanged(true);
		Context app = RuntimeEnvironment.getApplication();
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 0, 0));
		FileOutputStream out = new FileOutputStream(new File(app.getDir("collage",
				Context.MODE_PRIVATE), "photo1"));
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		prefs().edit().putString("myNmae", "WWWW").putInt("color_Text", Color.GREEN)
				.putInt("scolor_Text", Color.BLUE).commit();
		engine.onVisibilityChanged(false);
		// loadSettings runs only when the engine becomes visible, so hiding and showing it rereads
		// the preferences and the collage folder.
		engine.onVisibilityChanged(true);

		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(frame));
		int photoRed = 0, text = 0, shadow = 0, rain = 0, snow = 0;
		for (int y = 0; y < 800; y++) {
			for (int x = 0; x < 480; x++) {
				int p = frame.getPixel(x, y);
				photoRed += p == Color.rgb(200, 0, 0) ? 1 : 0;
				text += p == Color.GREEN ? 1 : 0;
				shadow += Color.blue(p) > 150 && Color.red(p) < 100 && Color.green(p) < 50 ? 1 : 0;
				rain += p == Color.rgb(0xCC, 0xE6, 0xFF) ? 1 : 0;
				snow += Color.red(p) > 200 && Color.green(p) == Color.blue(p)
						&& Color.green(p) > 80 ? 1 : 0;
			}
		}
		// One photo gives 1 column and 1 row, so the photo fills the whole 480x800 frame. The text
		// and effects may cover up to a tenth of it.
		assertTrue(photoRed > 480 * 800 * 9 / 10);
		assertTrue(text > 50);
		assertTrue(shadow > 20);
		assertTrue(rain > 100);
		assertTrue(snow > 100);
	}

	/** The drawn pixels' bounds, in a frame with a 20 pixel margin around the effect's area. */
	private static Rect bounds(WallpaperEffect effect) {
		Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// The 20-pixel shift keeps a particle drawn slightly outside the 60x60 area inside the
		// 100x100 bitmap. New bitmaps are all zero, so any non-zero pixel was drawn.
		canvas.translate(20, 20);
		effect.draw(canvas);
		// The rect starts inverted, so the first union replaces it. If nothing is drawn, it stays
		// empty.
		Rect r = new Rect(100, 100, 0, 0);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				if (frame.getPixel(x, y) != 0) {
					r.union(x, y, x + 1, y + 1);
				}
			}
		}
		return r;
	}

	@Test
	public void snowFallsByTheVelocityDriftsByTheDirectionAndWraps() {
		WallpaperEffect snow = new WallpaperSnowFlakeEffect(2, 8);
		snow.updateEffect(60, 60);
		snow.setIntensity(1);
		snow.setVelocity(5);
		snow.setDirection(WallpaperEffect.DIRECTION_RIGHT);
		int wrapsDown = 0, wrapsRight = 0;
		for (int i = 0; i < 30; i++) {
			Rect a = bounds(snow);
			snow.updateEffect(60, 60);
			Rect b = bounds(snow);
			assertTrue(b.width() >= 1 && b.width() <= 8 && b.height() <= 8);
			if (b.top < a.top) {
				// The bitmap is shifted by 20, so a centre at 15 lies 5 pixels above the area's
				// top edge.
				assertEquals(15, b.centerY(), 1);
				wrapsDown++;
			} else {
				// Between wraps, each step falls exactly the velocity of 5.
				assertEquals(5, b.top - a.top);
			}
			if (b.left < a.left) {
				// A centre at 21 is 1 pixel into the area's left edge.
				assertEquals(21, b.centerX(), 1);
				wrapsRight++;
			} else {
				// Drifting with DIRECTION_RIGHT moves 4 to 8 pixels a step.
				assertEquals(6, b.left - a.left, 2);
			}
		}
		// At 5 pixels a step over 60 pixels, a vertical wrap comes about every 12 steps, so 30
		// steps must show at least one.
		assertTrue(wrapsDown > 0 && wrapsRight > 0);
	}

	@Test
	public void rainFallsByFourTimesTheVelocityDriftsByTheDirectionAndWraps() {
		WallpaperEffect rain = new WallpaperRainEffect(
				RuntimeEnvironment.getApplication().getResources(), 2, 8);
		rain.updateEffect(60, 60);
		rain.setIntensity(1);
		rain.setVelocity(2);
		int wrapsDown = 0, wrapsLeft = 0;
		for (int i = 0; i < 30; i++) {
			Rect a = bounds(rain);
			rain.updateEffect(60, 60);
			Rect b = bounds(rain);
			int dy = b.top - a.top;
			if (dy < 0) {
				// After wrapping, the drop's bottom sits on the area's top edge, since its top is
				// 20 minus its height.
				assertEquals(20 - b.height(), b.top);
				wrapsDown++;
			} else {
				// A velocity of 2 falls 8 to 12 pixels a step, which is at least four times the
				// velocity.
				assertTrue("fell " + dy, dy >= 8 && dy <= 12);
			}
			if (b.left > a.left) {
				// 20 + 59 is the last column of the 60-pixel-wide area.
				assertEquals(20 + 59, b.left);
				wrapsLeft++;
			} else {
				// setDirection is never called, so this step is what the rain drifts by when no
				// direction is set.
				assertEquals(-WallpaperEffect.DIRECTION_LEFT, b.left - a.left);
			}
		}
		assertTrue(wrapsDown > 0 && wrapsLeft > 0);
		rain.destroy();
		// After destroy nothing is drawn, so the bounds rect stays inverted and isEmpty holds.
		assertTrue(bounds(rain).isEmpty());
	}
}
