/*
 * Contract for animated overlays: updateEffect gets the view size and moves the animation one
 * step, and draw then paints it at the new positions.
 */
package zallavel.photo.collagelivewallpaper;

import android.graphics.Canvas;

public interface WallpaperEffect extends WallpaperIFL{

	public static final int DIRECTION_DOWN = 0;
	/**
	 * The rain effect subtracts this value from x on each update, so 6 moves drops 6 pixels left
	 * and -6 moves them 6 pixels right.
	 */
	public static final int DIRECTION_LEFT = 6;
	public static final int DIRECTION_RIGHT = -6;
	
	
	public abstract void setVelocity(int velocidade);
	
	public abstract void setDirection(int direcao);
	
	public abstract void setIntensity(int intensidade);
	
	public abstract int getVelocity();
	
	public abstract int getDirection();
	
	public abstract int getIntensity();
	
	public abstract void destroy();
	
	public abstract void updateEffect(int width, int height);
	
	public abstract void draw(Canvas canvas);
	
}
