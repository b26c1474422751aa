// Stand-in for the UI toolkit's image base class: holds a native image (javax.microedition.lcdui.Image or null); never reported opaque or animated, resizing needs no bookkeeping.
package unnamed;

public class Alignment {
	private final Object nativeImage;

	public Alignment(Object nativeImage) {
		this.nativeImage = nativeImage;
	}

	public void setOpaque(boolean opaque) {
	}

	public boolean isOpaque() {
		return false;
	}

	public boolean isAnimated() {
		return false;
	}

	protected Alignment beginResize(CommandHandler size) {
		return this;
	}

	protected void finishResize(CommandHandler size, Alignment scaled) {
	}
}
