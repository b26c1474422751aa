// Stand-in for the UI toolkit's image, loaded from a resource into a MIDP Image.
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Dimension {
	final Image image;

	private Dimension(Image image) { this.image = image; }
	public static Dimension loadImage(String path) throws IOException { return new Dimension(Image.createImage(path)); }
	public static Dimension load(String path) throws IOException { return loadImage(path); }
	public int width() { return image.getWidth(); }
	public int height() { return image.getHeight(); }
}
