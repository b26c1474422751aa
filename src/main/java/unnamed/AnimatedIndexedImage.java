/*
 * Loads an indexed image with extra animation frames from a binary stream, works out from elapsed
 * wall-clock time which frame is due, and paints it. read builds the base image and one Frame per
 * later frame. A full frame carries a whole pixel array, while a delta frame carries replacement
 * rows over the last full array. isFrameDue moves frameIndex, where 0 means the base image and k
 * means frames[k-1], and paint and currentFrame read that index. Scaling makes a new instance with
 * scaled frames and copied playback state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedIndexedImage extends IndexedImage implements Animated {
  private boolean looping;
  private Frame[] frames;
  private int loopDuration;
  private int frameIndex;
  private long frameStartTime;

  private AnimatedIndexedImage(final int width, final int height, final int[] palette,
                              final byte[] pixels) {
    super(width, height, palette, pixels);
  }

  /**
   * Stream layout: a palette size byte (unsigned) and that many int colours, width and height
   * shorts, a count byte that includes the base image, a total duration int (clamped to at least
   * 1) and a loop flag, then width*height base indices, then for each later frame an int delay and
   * a full-frame flag.
   */
  public static AnimatedIndexedImage read(final DataInputStream dis) throws IOException {
    Vector lines = null;
    Vector rawLines = null;
    AnimatedIndexedImage mgz = null;
    final int[] palette = new int[dis.readByte() & 255];
    for (int i = 0; i < palette.length; i++) {
      palette[i] = dis.readInt();
    }

    final int frameWidth = dis.readShort();
    final int frameHeight = dis.readShort();
    if (frameWidth <= 0 || frameHeight <= 0) {
      throw new IOException("Invalid image size");
    }

    final int colorCount = dis.readByte() & 255;
    if (colorCount < 1) {
      throw new IOException("Invalid frame count");
    }
    int totalTime = Math.max(1, dis.readInt());
    boolean loop = dis.readBoolean();
    final byte[] basePixels = new byte[frameWidth * frameHeight];
    dis.readFully(basePixels);
    checkPixels(basePixels, palette.length);
    mgz =
        new AnimatedIndexedImage(frameWidth, frameHeight, palette, basePixels);
    mgz.frames = new Frame[colorCount - 1];
    mgz.loopDuration = totalTime;
    mgz.looping = loop;
    totalTime = 0;
    byte[] newPixels = null;
    byte[] prevPixels = basePixels;
    lines = new Vector();
    rawLines = new Vector();
    for (int j = 1; j < colorCount; j++) {
      // Delays are cumulative, so delays of 100 and 50 give frame times 100 and 150.
      final int time = totalTime = totalTime + dis.readInt();
      final boolean bool = dis.readBoolean();
      if (bool) {
        // full frame
        newPixels = new byte[frameWidth * frameHeight];
        dis.readFully(newPixels);
        checkPixels(newPixels, palette.length);
        mgz.frames[j - 1] = new Frame(time, newPixels);
        prevPixels = newPixels;
        // A full frame starts a new base, so the rows collected for earlier delta frames are
        // dropped.
        rawLines.removeAllElements();
        lines.removeAllElements();
      }
      else {
        // changed lines relative to the last full frame, terminated by -1
        loop = dis.readBoolean();
        for (int lineIndex = dis.readShort(); lineIndex != -1; lineIndex = dis.readShort()) {
          if (lineIndex < 0 || lineIndex >= frameHeight) {
            throw new IOException("Invalid line index");
          }
          newPixels = new byte[frameWidth];
          dis.readFully(newPixels);
          checkPixels(newPixels, palette.length);
          final Integer tmp = new Integer(lineIndex);
          // A row index already seen since the last full frame is removed and appended again with
          // the newer pixels, so each index appears once.
          final int li = lines.indexOf(tmp);
          if (li >= 0) {
            lines.removeElementAt(li);
            rawLines.removeElementAt(li);
          }
          lines.addElement(tmp);
          rawLines.addElement(newPixels);
        }
        // The accumulated rows are passed along with the last full pixel array, so this frame is
        // given every row changed since that full frame.
        mgz.frames[j - 1] = new Frame(time, prevPixels, lines, rawLines, loop);
      }
    }
    return mgz;
  }

  /**
   * Rejects any index outside the palette, so later palette lookups stay in range.
   */
  private static void checkPixels(final byte[] pixels, final int paletteSize) throws IOException {
    for (int i = 0; i < pixels.length; i++) {
      if ( (pixels[i] & 255) >= paletteSize) {
        throw new IOException("Invalid palette index");
      }
    }
  }

  /**
   * Returns true when the frame index moved, by at most one step per call. Example, looping with
   * loopDuration 300 and frames at 100 and 200: at 100 ms the index becomes 1, at 200 ms it
   * becomes 2, and at 300 ms the time wraps to 0, below the last frame time, so it resets to 0.
   */
  public final boolean isFrameDue() {
    if (frameStartTime == 0) {
      frameStartTime = System.currentTimeMillis();
      return false;
    }
    int fTime = 0;
    final long temp = System.currentTimeMillis();
    fTime = (int) (temp - frameStartTime);
    if (looping) {
      fTime %= loopDuration;
    }
    else if (fTime > loopDuration) {
      return false;
    }
    // A single-frame image has no later frame to show.
    if (frames.length == 0) {
      return false;
    }
    if (frameIndex == frames.length) {
      if (fTime >= loopDuration || fTime < frames[ (frames.length - 1)].getTime()) {
        frameIndex = 0;
        return true;
      }
    }
    else if (fTime >= frames[frameIndex].getTime()) {
      frameIndex++;
      if (frameIndex > frames.length + 1) {
        frameIndex = 0;
      }
      return true;
    }
    return false;
  }

  public final void paint(Canvas gfx) {
    paint(gfx, gfx.getTarget(), 0, 0);
  }

  /**
   * Draws one row at a time within the vertical clip, taking each row from pixelsAt when it
   * returns one, or else from the frame's base pixel array at row*width.
   */
  protected final void paint(Canvas gfx, Object target, int x, int y) {
    if (frameIndex == 0) {
      super.paint(gfx, target, x, y);
      return;
    }
    int w = getWidth();
    if (rowBuffer == null || rowBuffer.length < w) {
      rowBuffer = new int[w];
    }
    int clipy = gfx.getClipY();
    int lastRegionY = clipy + gfx.getClipHeight();
    int startY = 0;
    int lineHeight = getHeight();
    int lastLineY = y + lineHeight;
    if (clipy > y) {
      startY = clipy - y;
    }
    if (lastRegionY < lastLineY) {
      lineHeight = lastRegionY - y;
    }
    int beforeHeight = 0;
    final Frame frame = frames[frameIndex - 1];
    beforeHeight = startY * getWidth();
    final byte[] prevLine = Frame.basePixels(frame);
    final IndexedImage obj = this;
    final int[] palette = obj.palette;
    for (int i = startY; i < lineHeight; i++) {
      final byte[] lineRaw = (Frame.pixelsAt(frame, i));
      if (lineRaw != null) {
        for (int line = 0; line < w; line++) {
          final int color = (lineRaw[line] & 255);
          rowBuffer[line] = palette[color];
        }
      }
      else {
        for (int line = 0, idx = 0; idx < w;
             line++, idx++) {
          final int color = (prevLine[ (line) + (beforeHeight)] & 255);
          rowBuffer[idx] = palette[color];
        }
      }
      // Advances for every row, replaced or not, to keep pace with row i in the base array.
      beforeHeight += w;
      gfx.drawRgb(rowBuffer, 0, x, y + i, w, 1, true);
    }
  }

  public final void setSize(int w, int h) {
    // The scaled copy is made before super.setSize changes width and height, because afterwards
    // scaled would see equal sizes, return this and leave the frames at the old size.
    final AnimatedIndexedImage scaled = (AnimatedIndexedImage) scaled(w, h);
    super.setSize(w, h);
    frames = scaled.frames;
  }

  public final Image scaled(int w, int h) {
    final int frameWidth = getWidth();
    final int frameHeight = getHeight();
    if (frameWidth == w && frameHeight == h) {
      return this;
    }

    byte[] prevPixels = pixels;
    final AnimatedIndexedImage img =
        new AnimatedIndexedImage(w, h, palette, scalePixels(prevPixels, w, h));
    img.looping = looping;
    img.loopDuration = loopDuration;
    img.frameStartTime = frameStartTime;
    img.frameIndex = frameIndex;
    img.frames = new Frame[frames.length];
    byte[] newPixels = img.pixels;
    final int sDy = (frameHeight << 16) / h;
    final int sDx = (frameWidth << 16) / w;
    for (int i = 0; i < frames.length; i++) {
      // prevPixels remembers the last source array, so frames that share one base array, including
      // the image's own pixels, also share one scaled array.
      byte[] oldRaw = Frame.basePixels(frames[i]);
      if (oldRaw != prevPixels) {
        newPixels = scalePixels(prevPixels = oldRaw, w, h);
      }
      img.frames[i] = new Frame(frames[i].getTime(),
                                newPixels, frames[i],
                                sDx,
                                sDy,
                                w,
                                h);
    }
    return img;
  }

  public final boolean isAnimated() {
    return true;
  }

  /**
   * Returns null for the base image. Otherwise it returns full-width bounds over rows start to end
   * of the entry at frameIndex, using entry 0 when frameIndex equals frames.length.
   */
  final Bounds currentFrame() {
    if (frameIndex == 0) {
      return null;
    }
    final int lastIndex = frameIndex == frames.length ? 0 : frameIndex;
    return new Bounds(0,
                      frames[lastIndex].start,
                      new Size(getWidth(),
                                         frames[lastIndex].end - frames[lastIndex].start));
  }
}
