/*
 * Holds a width×height array of byte indices into an ARGB palette and converts them to ARGB rows
 * for drawing, copying and scaling. The opaque flag is set once in the constructor from the
 * palette's alpha values. Rotation and mutation are refused with runtime exceptions. rowBuffer is
 * static, so all instances, including the animated subclass, share one buffer.
 */
package unnamed;

public class IndexedImage
  extends Image {
  private int width;
  private int height;
  byte[] pixels;
  int[] palette;
  static int[] rowBuffer;

  public IndexedImage(int w, int h, int[] palette,
                      byte[] pixels) {
    super(null);
    width = w;
    height = h;
    this.palette = palette;
    this.pixels = pixels;
    if (this.palette != null) {
      // opaque only if every palette entry has full alpha
      for (int i = 0; i < this.palette.length; i++) {
        if ( (this.palette[i] & 0xFF000000) != 0xFF000000) {
          setOpaque(false);
          return;
        }
      }
      setOpaque(true);
    }
    else {
      // A null palette counts as not opaque.
      setOpaque(false);
    }
  }

  public final Image rotate(int angle) {
    throw new RuntimeException("The rotate method is not supported by indexed images at the moment");
  }

  public final Canvas makeMutable() {
    throw new RuntimeException("Indexed image objects are immutable");
  }

  /**
   * Copies a w×h region starting at (x,y) into rgb at offset, with a row stride of w in rgb and of
   * the image width in the source.
   */
  final void fillRgb(int[] rgb, int offset, int x, int y, int w, int h) {
    int idx = y * width + x;
    for (int i = 0; i < h; i++) {
      final int base = i * w;
      for (int j = 0; j < w; j++) {
        final int color = (pixels[idx + j] & 255);
        rgb[offset + base + j] = palette[color];
      }
      idx += width;
    }
  }

  protected void paint(Canvas gfx, Object target, int x, int y) {
    int w = gfx.getClipY();
    int h = w + gfx.getClipHeight();
    int start = 0;
    int end = height;
    if (w > y) {
      start = w - y;
    }
    if (h < y + height) {
      end = h - y;
    }
    // The buffer holds three rows; with height 10, batches start at 0, 3, 6 and 9, and the last
    // one draws a single row.
    if (rowBuffer == null || rowBuffer.length < width * 3) {
      rowBuffer = new int[width * 3];
    }

    // draws up to three rows at a time
    for (int i = start; i < end; i += 3) {
      final int base = i * width;
      final int len = Math.min(3, height - i);
      for (int idx = 0, l = width * len; idx < l; idx++) {
        final int color = (pixels[idx + base] & 255);
        rowBuffer[idx] = palette[color];
      }
      gfx.drawRgb(rowBuffer, 0, x, y + i, width, len, true);
    }
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  /**
   * Takes its pixels from a scaled copy, which needs the old width and height as the source size,
   * so the fields are set only afterwards.
   */
  public void setSize(int w, int h) {
    IndexedImage scaled = (IndexedImage) scaled(w, h);
    pixels = scaled.pixels;
    width = w;
    height = h;
  }

  public Image scaled(int w, int h) {
    if (width == w && height == h) {
      return this;
    }
    Size beginState = new Size(w, h);
    beginResize(beginState);
    IndexedImage scaled = new IndexedImage(w, h, palette, scalePixels(pixels, w, h));
    finishResize(beginState, scaled);
    return scaled;
  }

  // nearest-neighbour scaling using 16.16 fixed-point steps
  final byte[] scalePixels(byte[] pixels, int w, int h) {
    // The source array must be width×height. Samples start half a step in: for example, width 4
    // scaled to 2 gives a step of 2.0 and source columns 1 and 3.
    if (width == w && height == h) {
      return pixels;
    }
    final byte[] scaledPixels = new byte[ (w) * (h)];
    final int sDy = (height << 16) / h;
    final int sDx = (width << 16) / w;
    int sX = (sDx) / 2;
    int sY = (sDy) / 2;
    for (int i = 0; i < w; i++) {
      sY = (sDy) / 2;
      int n1 = sX >> 16;
      for (int j = 0; j < h; j++) {
        int n2 = sY >> 16;
        int n = (i) + (j) * (w);
        int src = n1 + n2 * (width);
        // Positions out of range are skipped and keep index 0.
        if (n >= 0 && n < scaledPixels.length && src >= 0 && src < pixels.length) {
          scaledPixels[n] = pixels[src];
        }
        sY += sDy;
      }
      sX += sDx;
    }
    return scaledPixels;
  }

  final int[] toRgb() {
    final int[] rgb = new int[width * height];
    for (int i = 0; i < rgb.length; i++) {
      int color = (pixels[i] & 255);
      rgb[i] = palette[color];
    }
    return rgb;
  }
}
