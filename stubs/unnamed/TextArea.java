// Stand-in for the UI toolkit's read-only text area: wraps its text to its width, painted by TextRenderer.
package unnamed;

import java.util.Vector;

public class TextArea extends Box {
	String text;
	private String[] rows = new String[0];
	private int wrapWidth = -1;

	public TextArea(String text) { this.text = text == null ? "" : text; }
	public static char fillChar() { return 'W'; }
	public int rowCount() { wrap(); return rows.length; }
	public int rowHeight() { return 2; }
	public String getValue(int row) { wrap(); return rows[row]; }
	public String[] getValues() { wrap(); return rows; }
	public int getAlign() { return 1; }
	public int getFlags() { return 0; }
	public int getMode() { return 1; }
	public int getLength() { return 0; }
	public int getColumns() { return 1; }
	public int getCaret() { return text.length(); }
	public int getPosition() { return 0; }
	public String getPlaceholder() { return ""; }
	public boolean isPassword() { return false; }
	public boolean isReadOnly() { return true; }
	public boolean isSpaceFit() { return false; }
	public boolean isMultiline() { return true; }
	public String text() { return text; }

	/** Breaks the text into rows at spaces and line breaks so each row fits the width. */
	private void wrap() {
		StyleView q = getStyleView();
		int room = width - q.padding(false, 1) - q.padding(false, 3);
		if (room == wrapWidth && rows != null) {
			return;
		}
		wrapWidth = room;
		Font font = q.font();
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int nl = text.indexOf('\n', start);
			String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
			String line = "";
			int p = 0;
			while (p < para.length()) {
				int sp = para.indexOf(' ', p);
				String word = sp < 0 ? para.substring(p) : para.substring(p, sp + 1);
				p += word.length();
				if (line.length() > 0 && room > 0 && font.stringWidth(line + word.trim()) > room) {
					lines.addElement(line.trim());
					line = "";
				}
				line += word;
			}
			lines.addElement(line.trim());
			if (nl < 0) {
				break;
			}
			start = nl + 1;
		}
		rows = new String[lines.size()];
		lines.copyInto(rows);
	}

	int measure(int width) {
		this.width = width;
		return look().measureTable(this, false).height;
	}
	public void paint(Graphics g) { look().paintTable(g, this); }
}
