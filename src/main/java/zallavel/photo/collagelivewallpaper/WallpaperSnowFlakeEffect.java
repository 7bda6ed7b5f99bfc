/*
 * Animates snow as filled white ovals, each flake with its own size, opacity and sway.
 * updateEffect records the view size, builds the flakes on its first call and moves each flake,
 * and draw paints them where they now are. setIntensity rebuilds the flakes at once using the last
 * stored size. destroy nulls the list, which makes draw and updateEffect skip it; a later
 * setIntensity builds a new one.
 */
package zallavel.photo.collagelivewallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WallpaperSnowFlakeEffect implements WallpaperEffect{

	private int numberOfFlakes = 200;
	private List<SnowFlakeData> lista = new ArrayList<SnowFlakeData>();
	/**
	 * Default size, used when setIntensity builds flakes before any updateEffect.
	 */
	private int movieWidth = 1100;
	private int movieHeight = 800;
	private int speed = 7;
	private int wind = 0;
	private int count = 0;
	private int minimalSnow;
	private int maximalSnow;
	
	public WallpaperSnowFlakeEffect(int minSize,
			int maxSize) {
		minimalSnow = minSize;
		maximalSnow = maxSize;
	}

	private void createSnow() {
		if (lista == null) {
			lista = new ArrayList<SnowFlakeData>();
		}
		lista.clear();
		count = 0;
		while (count < numberOfFlakes) {
			Random r = new Random();
			SnowFlakeData flk = new SnowFlakeData();
			flk._x = r.nextInt(movieWidth);
			flk._y = r.nextInt(movieHeight);
			// Math.PI times Math.random() lies in [0, π), so k lies in [-π, 0).
			flk.k = -Math.PI + Math.PI * Math.random();
			// Opacity from 90 to 109 out of 255.
			flk.alpha = r.nextInt(20) + 90;
			// Size lies in [minSize, maxSize): 2 and 8 give 2 to 7. maxSize must exceed minSize,
			// since nextInt needs a positive bound.
			flk.largura = minimalSnow + r.nextInt(maximalSnow - minimalSnow);
			flk.altura = minimalSnow + r.nextInt(maximalSnow - minimalSnow);
			lista.add(flk);
			count += 1;
		}
	}

	public void destroy() {
		if (lista != null) {
			lista.clear();
		}
		lista = null;
	}

	public void draw(Canvas canvas) {
		Paint paintrect = new Paint();
		paintrect.setStyle(Paint.Style.FILL);
		paintrect.setColor(Color.WHITE);
		if (lista != null) {
			Iterator<SnowFlakeData> iterator = lista.iterator();
			while (iterator.hasNext()) {
				SnowFlakeData flk = iterator.next();
				paintrect.setAlpha(flk.alpha);
				// The half sizes center the oval on the flake's position.
				int altura = flk.altura / 2;
				int largura = flk.largura / 2;
				canvas.drawOval(new RectF((int) flk._x - largura, (int) flk._y
						- altura, (int) flk._x + largura, (int) flk._y + altura), paintrect);
			}
		}
	}

	public void draw(Canvas canvas, int vw, int vh) {
		draw(canvas);
	}

	public int getDirection() {
		return wind;
	}

	public int getIntensity() {
		return numberOfFlakes;
	}

	public int getTipo() {
		return WallpaperIFL.TIPO_EFEITO;
	}

	public int getVelocity() {
		return speed;
	}

	public double intersects(float x, float y) {
		return WallpaperIFL.INTERSECTS_FALSE;
	}

	public void setDirection(int direcao) {
		wind = direcao;
	}

	public void setIntensity(int intensidade) {
		numberOfFlakes = intensidade;
		createSnow();
	}

	public void setSelected(boolean selected) {
	}

	public void setVelocity(int velocidade) {
		speed = velocidade;
	}

	public void storePoint(float x, float y) {
	}

	public void updateEffect(int vw, int vh) {
		movieWidth = vw;
		movieHeight = vh;
		if (count == 0) {
			createSnow();
		}
		if (lista != null) {
			Iterator<SnowFlakeData> iterator = lista.iterator();
			while (iterator.hasNext()) {
				SnowFlakeData flk = iterator.next();
				flk.updateSnowPosition();
			}

		}
	}

	class SnowFlakeData {
		int largura;
		int altura;
		double _x;
		double _y;
		int alpha;
		double k;
		double rad;

		public void updateSnowPosition() {
			// k is added as degrees, so each update turns rad by less than about 0.055 radians in
			// magnitude.
			rad += Math.PI * (k / 180);
			// cos(rad) adds a sway of at most 1 pixel per update on top of the constant wind
			// drift.
			_x -= Math.cos(rad) + wind;
			_y += speed;
			if (_y >= movieHeight) {
				// A flake that passes the bottom restarts 5 pixels above the top.
				_y = -5;
			}
			if (_x >= movieWidth) {
				_x = 1;
			}
			// Horizontal wrap: x at or past the width goes to 1, and x at 0 or less goes to the
			// width minus 1.
			if (_x <= 0) {
				_x = movieWidth - 1;
			}
		}
	}
}
