// Stand-in for the UI toolkit's image base class: holds a native image (javax.microedition.lcdui.Image or null); never reported opaque or animated, resizing needs no bookkeeping.
package unnamed;

public class Image {
	private final Object nativeImage;

	public Image(Object nativeImage) {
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

	protected Image beginResize(Size size) {
		return this;
	}

	protected void finishResize(Size size, Image scaled) {
	}
}
