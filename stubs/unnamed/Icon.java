// Stand-in for the UI toolkit's image as labels show it, loaded from a resource into a MIDP Image.
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Icon {
	final Image image;

	private Icon(Image image) { this.image = image; }
	public static Icon loadImage(String path) throws IOException { return new Icon(Image.createImage(path)); }
	public static Icon load(String path) throws IOException { return loadImage(path); }
	public int width() { return image.getWidth(); }
	public int height() { return image.getHeight(); }
}
