// Stand-in for the UI toolkit's frame of an AnimatedIndexedImage: a full frame, or the lines changed against a base frame; start/end are the changed rows.
package unnamed;

import java.util.Vector;

public class Frame {
	int start;
	int end;
	private final int time;
	private final byte[] basePixels;
	private int[] lineIndexes;
	private byte[][] lines;

	public Frame(int time, byte[] pixels) {
		this.time = time;
		this.basePixels = pixels;
		this.lineIndexes = new int[0];
		this.lines = new byte[0][];
		this.start = 0;
		this.end = pixels.length;
	}

	public Frame(int time, byte[] basePixels, Vector lineIndexes, Vector lines, boolean flag) {
		this.time = time;
		this.basePixels = basePixels;
		setLines(lineIndexes, lines);
	}

	public Frame(int time, byte[] basePixels, Frame source, int sDx, int sDy, int w, int h) {
		this.time = time;
		this.basePixels = basePixels;
		Vector idx = new Vector();
		Vector rows = new Vector();
		int sY = sDy / 2;
		for (int j = 0; j < h; j++) {
			byte[] src = pixelsAt(source, sY >> 16);
			if (src != null) {
				byte[] row = new byte[w];
				int sX = sDx / 2;
				for (int i = 0; i < w; i++) {
					int n = sX >> 16;
					if (n < src.length) {
						row[i] = src[n];
					}
					sX += sDx;
				}
				idx.addElement(new Integer(j));
				rows.addElement(row);
			}
			sY += sDy;
		}
		setLines(idx, rows);
		if (source.lines.length == 0) {
			this.start = 0;
			this.end = h;
		}
	}

	/** Keeps the changed lines (Integer indexes and their byte rows) and the range of rows they cover. */
	private void setLines(Vector indexes, Vector rows) {
		int n = indexes.size();
		lineIndexes = new int[n];
		lines = new byte[n][];
		for (int i = 0; i < n; i++) {
			lineIndexes[i] = ((Integer) indexes.elementAt(i)).intValue();
			lines[i] = (byte[]) rows.elementAt(i);
		}
		start = 0;
		end = 0;
		for (int i = 0; i < lineIndexes.length; i++) {
			if (i == 0 || lineIndexes[i] < start) {
				start = lineIndexes[i];
			}
			if (i == 0 || lineIndexes[i] + 1 > end) {
				end = lineIndexes[i] + 1;
			}
		}
	}

	public int getTime() {
		return time;
	}

	static byte[] basePixels(Frame f) {
		return f.basePixels;
	}

	static byte[] pixelsAt(Frame f, int line) {
		for (int i = 0; i < f.lineIndexes.length; i++) {
			if (f.lineIndexes[i] == line) {
				return f.lines[i];
			}
		}
		return null;
	}
}
