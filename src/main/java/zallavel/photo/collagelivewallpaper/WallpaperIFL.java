/*
 * Common contract for items layered on the wallpaper: each reports its kind through getTipo,
 * receives touch points through storePoint, and answers intersects for hit testing.
 */
package zallavel.photo.collagelivewallpaper;

import android.graphics.Canvas;

public interface WallpaperIFL {

	public static final int TIPO_ROSTO = 1;
	public static final int TIPO_TEXT = 2;
	public static final int TIPO_BITMAP = 3;
	public static final int TIPO_MOLDURA = 4;
	public static final int TIPO_EFEITO = 5;
	public static final int TIPO_FREE_DRAW = 6;
	/**
	 * Sentinel that intersects returns for a miss; the rain and snow effects return it for every
	 * point, so they never take touches.
	 */
	public static final double INTERSECTS_FALSE = -1d;
	
	public abstract void storePoint(float x, float y);
	
	public abstract void setSelected(boolean selected);
	
	public double intersects(float x, float y);

	public abstract int getTipo();

	public abstract void destroy();

	public abstract void draw(Canvas canvas, int vw, int vh);

}
