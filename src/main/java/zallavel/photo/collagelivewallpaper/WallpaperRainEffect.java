/*
 * Animates rain as a list of drop positions, each drawn with the same bitmap decoded from
 * resources. updateEffect stores the view size, builds the drops on its first call and then moves
 * every drop, and draw paints the bitmap at the new positions. setIntensity rebuilds the drops at
 * once, so it needs a nonzero size from an earlier updateEffect, because Random.nextInt rejects a
 * bound of zero. After destroy the list is null and draw, updateEffect and setIntensity do
 * nothing.
 */
package zallavel.photo.collagelivewallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Rain overlay that draws nRains copies of one bitmap, moved every frame.
 */
public class WallpaperRainEffect implements WallpaperEffect {

	private Bitmap Rain;
	/**
	 * The number of drops createRain builds; setIntensity replaces it.
	 */
	private int nRains = 100;
	private List<RainData> Rainlist = new ArrayList<RainData>();
	private int mWidth;
	private int mHeight;
	/**
	 * Base downward step in pixels per update, before a random extra of 0 to 4.
	 */
	private int Rainspeed = 10;
	private int RainDirection = WallpaperEffect.DIRECTION_LEFT;
	private int mnRain;
	private int mxRain;
	/**
	 * Counts the drops built; zero means the list has not been built yet, and updateEffect checks
	 * this.
	 */
	private int mCount = 0;
	
	public WallpaperRainEffect(Resources res, int minSize,
			int maxSize) {
		mnRain = minSize;
		mxRain = maxSize;
		Rain = BitmapFactory.decodeResource(res, R.drawable.rain);
	}

	private void createRain() {
		if (Rainlist != null) {
			Rainlist.clear();
			mCount = 0;
			Random r = new Random();
			while (mCount < nRains) {
				RainData drop = new RainData();
				r.nextInt(50);
				drop.x = r.nextInt(mWidth);
				drop.y = r.nextInt(mHeight);
				Rainlist.add(drop);
				mCount++;
			}
		}
	}

	public void destroy() {
		Iterator<RainData> iterator = null;
		if (Rainlist != null) {
			iterator = Rainlist.iterator();
		}
		while (iterator.hasNext()) {
			RainData drop = iterator.next();
			drop.r = null;
		}
		Rainlist.clear();
		Rainlist = null;
		Rain.recycle();
		Rain = null;
	}

	public void draw(Canvas canvas) {
		if (Rainlist != null) {
			Iterator<RainData> iterator = Rainlist.iterator();
			while (iterator.hasNext()) {
				RainData drop = iterator.next();
				Paint paint = new Paint();
				Matrix matrix = new Matrix();

				// The matrix only translates, so the bitmap is drawn unscaled with its top-left
				// corner at the drop.
				matrix.postTranslate(drop.x, drop.y);
				canvas.drawBitmap(Rain, matrix, paint);
			}
		}
	}

	public void draw(Canvas canvas, int vw, int vh) {
		draw(canvas);
	}

	public int getDirection() {
		return RainDirection;
	}

	public int getIntensity() {
		return nRains;
	}

	public int getTipo() {
		return WallpaperIFL.TIPO_EFEITO;
	}

	public int getVelocity() {
		return Rainspeed;
	}

	public double intersects(float x, float y) {
		return WallpaperIFL.INTERSECTS_FALSE;
	}

	public void setDirection(int direcao) {
		RainDirection = direcao;
	}

	public void setIntensity(int intensidade) {
		nRains = intensidade;
		createRain();
	}

	public void setSelected(boolean selected) {
	}

	public void setVelocity(int velocidade) {
		// Scaled by 4, so a velocity of 3 gives a base step of 12 pixels per update.
		Rainspeed = velocidade * 4;
	}

	public void storePoint(float x, float y) {
	}

	public void updateEffect(int vw, int vh) {
		mWidth = vw;
		mHeight = vh;
		if (mCount == 0) {
			createRain();
		}
		if (Rainlist != null) {
			Iterator<RainData> iterator = Rainlist.iterator();
			while (iterator.hasNext()) {
				RainData drop = iterator.next();
				drop.updatePosition();
			}

		}
	}

	class RainData {
		int x;
		int y;
		Random r = new Random();

		public void updatePosition() {
			// With speed 10 a drop moves 10 to 14 pixels down per update; x shifts by the
			// direction value.
			y += Rainspeed + r.nextInt(5);
			x -= RainDirection;
			if (y >= mHeight) {
				// Restarting at minus the bitmap height makes the drop re-enter fully hidden above
				// the top edge.
				y = -Rain.getHeight();
			}
			if (x >= mWidth) {
				x = 1;
			}
			// A drop that is wholly off the left edge reappears at the right edge; one past the
			// right edge restarts at x 1.
			if (x <= -Rain.getWidth()) {
				x = mWidth - 1;
			}
		}

	}
}
