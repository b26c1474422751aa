/*
 * Measures and paints labels, buttons, drop-down list rows and text fields on a Graphics canvas,
 * taking padding, margins, fonts and colours from each item's StyleView. The measure methods build
 * an Extent from icon sizes, text widths, line heights and padding. The paint methods call
 * paintBox first and then place content. Labels and buttons go through paintLabelAligned, which
 * positions icon and text and hands text to drawText for clipping, scrolling and ellipsis.
 * paintValue and paintCaret both use maskedText and caretPosition, so the caret lines up with the
 * drawn text.
 */
package unnamed;

/**
 * Default painter
 */
public final class TextRenderer extends LookAndFeel implements VisibilityListener {
    private Icon size = null;
    /**
     * Gates accept: while true, Label sources are handed back to this renderer.
     */
    private boolean visible = true;
    /**
     * Double dispatch: a Label source receives this renderer through its own accept. Other Box
     * types are ignored.
     */
    public final void accept(Box source) {
        if (this.visible) {
            if (source instanceof Label) ((Label)source).accept(this);            
        }
    }
    /**
     * A Button is painted as a label, with its title box in the icon slot, no image and alignment
     * 0.
     */
    public final void paintPage(Graphics canvas, Button item) {
        paintLabelAligned(canvas, item, item.titleBox(), null, 0);
    }
    /**
     * Maps x on a 16-unit design grid onto a span of redScale pixels. A fraction strictly above
     * 0.5 rounds up; exactly 0.5 or less truncates. For example, x=8.287269 and redScale=20 give
     * 10.359, which becomes 10.
     */
    private static int scaleToPixels(float x, float scale, int redScale) {
        float scaled = (x / 16.0f) * redScale;
        int irx = (int) scaled;
    	// The cast truncates toward zero, so this step supplies the round-up for fractions above
    	// one half.
    	if (scaled - irx > 0.5f) {
    		irx++;
    	}
    	return irx;
    }
    /**
     * Uses the label's own icon. No image and alignment 0 are passed.
     */
    public final void paintLabel(Graphics canvas, Label item) {
        paintLabelAligned(canvas, item, item.getIcon(), null, 0);
    }
    /**
     * Paints a closed drop-down. The selected item's renderer cell fills the content area, and an
     * arrow box one line height plus 2 wide sits at the trailing edge, or at the leading edge in
     * right-to-left. The box gets a border shaded from the text colour and a two-pass chevron.
     */
    public final void paintRow(Graphics canvas, ListView item) {
        CellRenderer cr = null;
        Box b = null;
        StyleView q = item.getStyleView();
        Font font = null;
        // Side 1 is the padding added to getX, and side 3 is the far horizontal side.
        int rw = q.padding(item.isRightToLeft(), 1);
        int iw = q.padding(item.isRightToLeft(), 3);
        int inl = 0;
        paintBox(canvas, item);
        Items o = item.getItems();
        cr = item.getRenderer();
        Object view = o.getItem(o.selected());
        font = q.font();
        inl = font.lineHeight();
        int right = item.getX();
        right += q.padding(false, 0);
        // In right-to-left the arrow box sits on the left, so the cell starts one line height
        // further right.
        if (item.isRightToLeft()) right += inl;
        // The cell is created and painted only when the list has items.
        if (o.count() > 0) {
            b = cr.getCell(item, view, o.selected(), item.getRenderArg());    
            b.setX(right);
            b.setY(item.getY() + q.padding(false, 0));
            // The cell width leaves room for the arrow (inl), twice the far padding and the near
            // padding.
            b.setWidth(item.getWidth() - inl - iw * 2 - rw);    
            b.setHeight(item.getHeight() - q.padding(false, 0) - q.padding(false, 2));
            b.paint(canvas);
        }
        canvas.setColor(q.textColor());    
        int top = item.getY();
        int bottom = item.getHeight();
        // This arrow-box width matches the lineHeight + 2 that measureRow adds for layouts above
        // 1.
        int width = inl + 2;
        right = item.getX();
        // Right-to-left puts the box just inside the near padding. Otherwise it is placed against
        // the right edge, inside the far padding.
        if (item.isRightToLeft()) {
            right += rw;
        } else {
            right += item.getWidth() - inl - iw - 2;
        }
        int bottomFill = canvas.getColor();
        int color = bottomFill;
        int shade = 0;
        // Splits the 0xRRGGBB colour into 8-bit channels.
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = color & 255;
        if ((red > 128) && (green > 128) && (blue > 128)) {//Make fill color darker based on color picked.
            // Halving a channel above 128 cannot go below 64. For example, 200,200,200 becomes
            // 100,100,100.
            red = Math.max(red >> 1,0);
            green = Math.max(green >> 1,0);
            blue = Math.max(blue >> 1,0);
            shade = red;
            // These two steps pack the channels back into red << 16 | green << 8 | blue. For
            // example, 100,100,100 gives 6579300.
            shade = (shade << 8 & 65280) + green;
            shade = (shade << 8 & 16777215) + blue;
        } else if (color == 0) {
            // Pure black cannot be brightened by doubling, so it gets a fixed shade instead.
            shade = 2236962;
        } else {//Make fill color brighter based on color picked.
            // Colours where any channel is 128 or below land here, and each channel is doubled and
            // clamped at 255. For example, 200,50,50 becomes 255,100,100.
            red = Math.min(red << 1,255);
            green = Math.min(green << 1,255);
            blue = Math.min(blue << 1,255);
            shade = red;
            shade = (shade << 8 & 65280) + green;
            shade = (shade << 8 & 16777215) + blue;
        }
        bottomFill = shade;
        int topFill = canvas.getColor();
        // The current text colour serves as the top/left border colour, and the derived shade as
        // the bottom/right one.
        canvas.drawBorder(topFill, bottomFill, right, top, width, bottom, false);
        canvas.setColor(topFill);
        canvas.drawRect(right, top, width, bottom - 1);
        int drawW = width - 1;
        int drawH = bottom - 1;
        // Moves the origin just inside the border. drawW and drawH are the interior span that
        // scaleToPixels maps the 16-unit design grid onto.
        canvas.translate(right + 1, top + 1);
        canvas.setColor(1118481);
        // down arrow, drawn once shadowed and once offset by one pixel
        int diam = 16;
        // All three vertices share one grid, so the chevron scales with the box. The tip is at
        // grid y 10, and the two ends share y0.
        int x0 = scaleToPixels(2.5652082f,diam,drawW),y0 = scaleToPixels(4.4753666f,diam,drawH);
        int x1 = scaleToPixels(8.287269f,diam,drawW),y1 = scaleToPixels(10f,diam,drawH);
        int x2 = scaleToPixels(13.516078f,diam,drawW),y2 = y0;
        // The dark pass is drawn first at the +1 offset. The background-coloured pass then goes
        // one pixel up and left, over it, so the dark line shows as a shadow.
        canvas.drawPolyline(x0,y0,x1,y1,x2,y2);
        canvas.translate(-1,-1);
        canvas.setColor(q.backgroundColor());
        canvas.drawPolyline(x0,y0,x1,y1,x2,y2);
        // The net translation is right+1-1 and top+1-1, so subtracting right and top restores the
        // original origin.
        canvas.translate(-right, -top);    
    }
    /**
     * Draws one line of text per row, stepping down by rowHeight plus line height for each row.
     * Only rows whose rectangle meets the current clip are drawn.
     */
    public final void paintTable(Graphics canvas, TextArea item) {
        paintBox(canvas, item);
        int count = item.rowCount();
        int cx = 0, cy = 0, cw = 0, ch = 0;
        cx = canvas.getClipX();
        cy = canvas.getClipY();
        cw = canvas.getClipWidth();
        ch = canvas.getClipHeight();
        int height = 0;
        Font font = item.getStyleView().font();
        height = font.lineHeight();
        int align = item.getAlign();
        int left = 0, right = 0, top = 0;
        left = item.getStyleView().padding(item.isRightToLeft(), 1);
        right = item.getStyleView().padding(item.isRightToLeft(), 3);
        top = item.getStyleView().padding(false, 0);
        boolean found = false;
        for (int i = 0; i < count; i++) {
            int x = 0, y = 0;
            x = item.getX() + left;
            y = item.getY() + top + (item.rowHeight() + height) * i;
            // The row rectangle is the item width by one line height, tested against the saved
            // clip.
            if (Bounds.contains(x, y, item.getWidth(), height, cx, cy, cw, ch)) {
                String message = item.getValue(i);
                String asterisks = "";
                // With the PASSWORD flag set, every character is shown as '*', so the drawn length
                // still matches the value's length.
                if ((item.getFlags() & javax.microedition.lcdui.TextField.PASSWORD) != 0) {
                    for (int j = 0; j < message.length(); j++) {
                        asterisks = new StringBuffer().append(asterisks).append("*").toString();
                    }
                } else {
                    asterisks = message;
                }
                // Align 3 right-aligns the text against the right padding, and align 4 centres it
                // between the insets. Any other value keeps it left-aligned.
                switch (align) {
                case 3:
                    // For example, with getX 0, width 100, far padding 4 and text width 30, x
                    // becomes 66.
                    x = item.getX() + item.getWidth() - right - font.stringWidth(asterisks);
                    break;
                case 4:
                    // For example, with width 100, both paddings 4 and text width 30, x becomes 4
                    // + 31 = 35.
                    x += (item.getWidth() - left - right - font.stringWidth(asterisks)) / 2;
                    break;
                default:
                    break;
                }
                canvas.drawString(asterisks, x, y);
                found = true;
            } else if (found) {
                return;
            }
        }
    }
    /**
     * Measures the icon, body and footer together. Their sizes combine by maximum, and
     * measureBoxes adds the icon-to-text gap only for the first entry.
     */
    public final Extent measurePage(Button item) {
        Icon[] list = new Icon[3];
        Icon value = item.getIcon();
        list[0] = value;
        value = item.getBody();
        list[1] = value;
        value = item.getFooter();
        list[2] = value;
        return measureBoxes(item, list, null);
    }
    public final Extent measureLabel(Label item) {
        Icon[] list = new Icon[1];
        list[0] = item.getIcon();
        return measureBoxes(item, list, null);
    }
    /**
     * Width and height start as the largest icon dimensions. Text then stacks below (directions 0
     * and 2) or sits beside (1 and 3), followed by the gap and padding. For example, a 16x16 icon,
     * text 40 wide with line height 12, direction 0 and gap 2 give 40 wide by 30 high before
     * padding.
     */
    private static Extent measureBoxes(Label item, Icon[] values, Icon pad) {
        int w = 0, h = 0;
        StyleView style = item.getStyleView();
        int gap = item.gap();
        for (int i = 0; i < values.length; i++) {
            Icon o = values[i];
            if (o != null) {
                w = Math.max(w, o.width());
                h = Math.max(h, o.height());
            }
        }
        String message = item.text();
        Font font = style.font();
        // A missing font is logged, and measuring continues with the default font instead of
        // failing.
        if (font == null) {
            System.out.println(new StringBuffer().append("Missing font for ").append(item).toString());
            font = Font.defaultFont();
        }
        if (message != null && message.length() > 0) {
            switch (item.getTextDirection()) {
            case 0:
            case 2:
                w = Math.max(w, font.stringWidth(message));                
                h += font.lineHeight();
                break;
            case 1:
            case 3:
                w += font.stringWidth(message);                
                h = Math.max(h, font.lineHeight());
                break;
            }
        }
        // The gap is added only when there is both a first icon and non-empty text to separate.
        if (values[0] != null && message != null && message.length() > 0) {
            switch (item.getTextDirection()) {
            case 0:
            case 2:
                h += gap;
                break;
            case 1:
            case 3:
                w += gap;
                break;
            }
        }
        // A zero dimension stays zero, so an empty label takes no padding.
        h += (h != 0) ? style.padding(false, 0) + style.padding(false, 2) : 0;
        w += (w != 0) ? style.padding(item.isRightToLeft(), 3) + style.padding(item.isRightToLeft(), 1) : 0;
        return new Extent(w, h);
    }
    /**
     * Measures a list from sampled renderer cells. Then layout 0 stacks rows vertically, layout 1
     * places them side by side, and layouts above 1 give one row plus the drop-down arrow.
     */
    public final Extent measureRow(ListView item) {
        int w = 0, h = 0;
        Items o = item.getItems();
        int count = o.count();
        // Clamps the item count to be non-negative; limit then sets the row count in the returned
        // size.
        int limit = Math.max(count, 0);
        CellRenderer cr = null;
        
        Object obj = null;
        
        StyleView style = null;
        StyleView selectedStyle = null;
        Box b = null;
        int maxW = 0, maxH = 0;
        if (obj != null) {
            cr = item.getRenderer();
            b = cr.getCell(item, obj, 0, false);
            h = b.getHeightValue();
            w = b.getWidthValue();
            style = b.getStyleView();    
            b = cr.getCell(item, obj, 0, true);    
            selectedStyle = b.getStyleView();
            maxH = Math.max(h, b.getHeightValue());
            maxW = Math.max(w, b.getWidthValue());
        } else {
            // Samples at most the first five items for the largest unselected cell size.
            int rows = Math.min(5, limit);
            obj = null;
            if (o.count() > 0 && obj == null) obj = o.getItem(0);
            cr = item.getRenderer();
            for (int i = 0; i < rows; i++) {
                Object value = null;
                if (i < o.count()) {
                    value = o.getItem(i);
                } else {
                    value = obj;
                }
                b = cr.getCell(item, value, i, false);
                style = b.getStyleView();
                h = Math.max(h, b.getHeightValue());
                w = Math.max(w, b.getWidthValue());
            }
            selectedStyle = style;
            maxH = h;
            maxW = w;
            // The selected form of the first item sets maxW/maxH and the margin used for the
            // selected row.
            if (o.count() > 0) {
                b = cr.getCell(item, o.getItem(0), 0, true);    
                maxH = Math.max(h, b.getHeightValue());
                maxW = Math.max(w, b.getWidthValue());
                selectedStyle = b.getStyleView();  
            }
        }
        int iw = 0;int inl = 0;
        // The margin is added only when a cell was measured, which means there was at least one
        // item.
        if (style != null) {
            // The selected cell's margins widen the one selected-size slot. The unselected margins
            // go on the per-row step.
            maxW += selectedStyle.margin(false, 1) + selectedStyle.margin(false, 3);
            maxH += selectedStyle.margin(false, 0) + selectedStyle.margin(false, 2);
            w += style.margin(false, 1) + style.margin(false, 3);
            h += style.margin(false, 0) + style.margin(false, 2);
        }
        
        // Despite their names, iw collects the vertical padding (0 + 2) and height the horizontal
        // padding (1 + 3). The Extents below use them that way.
        StyleView own = item.getStyleView();
        iw = own.padding(false, 0);
        iw += own.padding(false, 2);
        int height = own.padding(false, 3);
        height += own.padding(false, 1);

        // An empty list is only its padding.
        if (limit == 0) {
            return new Extent(height, iw);
        }
        // Matches paintRow's arrow box, which is lineHeight + 2 wide, beside one selected-size
        // cell.
        if (item.getLayout() > 1) {
            inl = item.getStyleView().font().lineHeight() + 2;
            return new Extent(inl + maxW + height, maxH + iw);
        }
        if (item.getLayout() == 0) {
            // One selected-size row plus limit-1 unselected rows with spacing. For example, maxH
            // 20, h 18, spacing 2 and limit 3 give 20 + 40 = 60 plus padding.
            return new Extent(maxW + height, maxH + ((h + item.spacing()) * (limit - 1)) + iw);            
        } else {
            // Horizontal counterpart: one selected-size cell wide plus limit-1 steps of w plus
            // spacing.
            return new Extent(maxW + ((w + item.spacing()) * (limit - 1)) + height, maxH + iw);            
        }
    }
    /**
     * Width comes from the text in mode 1, or from the fill character times the field length
     * otherwise. Height allows lineHeight + 2 for each column (when vertical) or each row.
     */
    public final Extent measureTable(TextArea item, boolean vertical) {
        int wi = 0, wh = 0;
        Font font = item.getStyleView().font();
        if (item.getMode() == 1) {
            wi = font.stringWidth(item.text());
        } else {
            wi = font.charWidth(TextArea.fillChar()) * item.getLength();
        }
        int count = 0;
        if (vertical) {
            count = item.getColumns();
        } else {
            count = item.rowCount();
        }
        wh = font.lineHeight() + 2;
        wh = wh * count;
        int length = item.getLength();
        String temp = "";
        // Builds a string of fill characters as long as the field. Measuring it whole accounts for
        // anything the per-character product misses.
        for (int i = 0; i < length; i++) {
            temp = new StringBuffer().append(temp).append(TextArea.fillChar()).toString();
        }
        if (length > 0) {
            wi = Math.max(wi, font.stringWidth(temp));
        }
        // For a non-negative count this never exceeds the value computed above, so the +2 per line
        // stands.
        wh = Math.max(wh, count * font.lineHeight());
        wi += item.getStyleView().padding(false, 3) + item.getStyleView().padding(false, 1);
        wh += item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2);
        return new Extent(wi, wh);
    }
    /**
     * In right-to-left, sides 1 and 3 swap. Other side codes, and all codes in left-to-right, pass
     * through.
     */
    private static int mirrorSide(Box item, int side) {
        if (item.isRightToLeft()) {
            switch (side) {
            case 1:
                return 3;
            case 3:
                return 1;
            }
        }
        return side;
    }
    /**
     * Finds the content origin from padding and the mirrored icon direction. Code 1 keeps the
     * leading edge, 4 centres horizontally and 3 pushes to the trailing edge; each centres
     * vertically. The mirrored text direction then sets the layout: 0 puts text above the icon, 2
     * the icon above text, 3 the icon before text, and 1 text before the icon.
     */
    private void paintLabelAligned(Graphics canvas, Label item, Icon icon, Icon image, int align) {
        paintBox(canvas, item);
        int gap = item.gap();
        String message = item.text();
        int iw = 0;int inl = 0;       
        iw = item.getStyleView().padding(item.isRightToLeft(), 1);
        inl = item.getStyleView().padding(item.isRightToLeft(), 3);
        Font font = item.getStyleView().font();
        int inl2 = 0;
        // Null text is treated as empty. inl2 then stays 0, so text takes no height in centring.
        if (message == null) {
            message = "";
        }
        if (message.length() > 0) {
            inl2 = font.lineHeight();
        }
        int right = 0, top = 0;
        right = item.getX();
        right += item.getStyleView().padding(item.isRightToLeft(), 1);
        top = item.getY();
        top += item.getStyleView().padding(false, 0);
        int iconDirection = 0;int direction = 0;  
        iconDirection = mirrorSide(item, item.getIconDirection());
        direction = mirrorSide(item, item.getTextDirection());  
        if (iconDirection == 1) {
            switch (direction) {
            case 0:
            case 2:
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + ((icon != null) ? icon.height() + gap : 0) + inl2)) / 2;
                break;
            case 1:
            case 3:
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + Math.max((icon != null) ? icon.height() : 0, inl2))) / 2;
                break;
            }
        } else if (iconDirection == 4) {
            switch (direction) {
            case 0:
            case 2:
                // For example, width 100, paddings 4+4 and content 40 wide give right += 26.
                right += (item.getWidth() - (iw + 0 + inl + Math.max((icon != null) ? icon.width() : 0, font.stringWidth(message)))) / 2; 
                // The horizontal start is never moved left of the left padding, even when the
                // content is wider than the item.
                right = Math.max(right, item.getX() + iw);
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + ((icon != null) ? icon.height() + gap : 0) + inl2)) / 2;
                break;
            case 1:
            case 3:
                right += (item.getWidth() - (iw + 0 + inl + ((icon != null) ? icon.width() + gap : 0) + font.stringWidth(message))) / 2; 
                right = Math.max(right, item.getX() + iw);
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + Math.max((icon != null) ? icon.height() : 0, inl2))) / 2;
                break;
            }
        } else if (iconDirection == 3) {
            switch (direction) {
            case 0:
            case 2:
                // Aligns content to the trailing padding but never starts it before the leading
                // padding.
                right = Math.max(item.getX() + item.getWidth() - inl - Math.max((icon != null) ? icon.width() : 0, font.stringWidth(message)), item.getX() + iw);
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + ((icon != null) ? icon.height() + gap : 0) + inl2)) / 2;
                break;
            case 1:
            case 3:
                right = item.getX() + item.getWidth() - inl - (((icon != null) ? icon.width() + gap : 0) + font.stringWidth(message));
                if (item.isRightToLeft()) {
                    right = Math.max(right, item.getX() + iw);
                } else {
                    right = Math.max(right, item.getX() + iw);
                }
                top += (item.getHeight() - (item.getStyleView().padding(false, 0) + item.getStyleView().padding(false, 2) + Math.max((icon != null) ? icon.height() : 0, inl2))) / 2;
                break;
            }
        }
        // Space for text: the width minus horizontal padding, and also minus the icon width when
        // icon and text sit side by side.
        int width = item.getWidth();
        width -= item.getStyleView().padding(false, 3) + item.getStyleView().padding(false, 1);
        if (icon != null && (direction == 3 || direction == 1)) {
            width -= icon.width();
        }
        // Without an icon, only the text is drawn, at the computed origin.
        if (icon == null) {
            drawText(canvas, item, message, right, top, width);
            return;
        }
        int textWidth = item.getStyleView().font().stringWidth(message);

        int w = 0, h = 0;
        
        w = icon.width();
        h = icon.height();
        switch (direction) {
        case 0:
            // A wider icon keeps its position and the text shifts to centre over it. Otherwise the
            // icon centres within the drawn text width, capped at the available width. For
            // example, icon 30 and text 20 give a text offset of 5.
            if (w > textWidth) {
                int offset = (w - textWidth) / 2;
                drawText(canvas, item, message, right + offset, top, width);
                canvas.drawIcon(icon, right, top + inl2 + gap);
            } else {
                int offset = (Math.min(textWidth, width) - w) / 2;
                drawText(canvas, item, message, right, top, width);                
                canvas.drawIcon(icon, right + offset, top + inl2 + gap);                
            }
            break;
        case 2:
            if (w > textWidth) {
                int offset = (w - textWidth) / 2;
                canvas.drawIcon(icon, right, top);
                drawText(canvas, item, message, right + offset, top + h + gap, width);
            } else {
                int offset = (Math.min(textWidth, width) - w) / 2;
                canvas.drawIcon(icon, right + offset, top);
                drawText(canvas, item, message, right, top + h + gap, width);                
            }
            break;
        case 3:
            if (h > inl2) {
                int offset = (h - inl2) / 2;
                canvas.drawIcon(icon, right, top);
                // A taller icon lets the anchor-aware overload place the text vertically within
                // the icon's height.
                drawText(canvas, item, message, right + w + gap, top, offset, h, width, inl2, 0);                
            } else {
                int offset = (inl2 - h) / 2;
                canvas.drawIcon(icon, right, top + offset);
                drawText(canvas, item, message, right + w + gap, top, width);
            }
            break;
        case 1:
            if (h > inl2) {
                // drawText returns the drawn width, so the icon follows directly after the visible
                // text.
                int in = drawText(canvas, item, message, right, top, (h - inl2) / 2, h, width, inl2, 0);
                canvas.drawIcon(icon, right + in + gap, top);
            } else {
                int offset = (inl2 - h) / 2;
                int in = drawText(canvas, item, message, right, top, width);
                canvas.drawIcon(icon, right + in + gap, top + offset);
            }
            break;
        }
    }
    /**
     * Anchor 0 draws the text at top. Anchor 4 centres a line of the given height within offH.
     * Other anchors add offW. For example, offH 20 with height 11 gives +5, and offW (20-11)/2
     * gives +4.
     */
    private int drawText(Graphics canvas, Label item, String message, int right, int top, int offW, int offH, int maxWidth, int height, int offset) {
        int drawX = 0;
        switch (item.getAnchor()) {
        case 0:
            drawX = drawText(canvas, item, message, right, top, maxWidth);                            
            break;
        case 4:
            drawX = drawText(canvas, item, message, right, top + (offH / 2) - (height / 2), maxWidth);
            break;
        default:
            drawX = drawText(canvas, item, message, right, top + offW, maxWidth);
            break;
        }
        return drawX;
    }
    /**
     * Clips to the text column, updates the label's scroll offset, fits overflowing text, draws it
     * at x plus the scroll offset, and restores the saved clip. Returns the drawn width, capped at
     * width.
     */
    private int drawText(Graphics canvas, Label item, String message, int x, int y, int width) {
        int cx = 0, cy = 0, cw = 0, ch = 0;
        StyleView style = item.getStyleView();        
        cx = canvas.getClipX();
        cy = canvas.getClipY();
        cw = canvas.getClipWidth();
        ch = canvas.getClipHeight();
        // The column runs from x to x + width over the saved clip's vertical range.
        canvas.clipTo(x, cy, width, ch);
        if (item.isScrollable()) {
            if (item.getScrollOffset() > 0) {
                // Passing width resets the offset to x - getX minus the text width; a text
                // scrolled wholly off the left restarts at width.
                if (item.getScrollOffset() > width) item.setOffset(x - item.getX() - style.font().stringWidth(message));
            } else {
                if ((item.getScrollOffset() + style.font().stringWidth(message)) < 0) {
                    item.setOffset(width);
                }
            }
        }
        int w = width;
        int top = y;
        String string = message;
        Label b = item;
        Graphics g = canvas;
        int drawWidth = 0;Font wf = null;
        wf = b.getStyleView().font();
        // Fitting applies only to non-scrolling labels or right-to-left ones, and only when a
        // positive width is exceeded.
        if (!b.isScrollable() || b.isRightToLeft()) {
            drawWidth = wf.stringWidth(string);
            if (drawWidth > w && w > 0) {
                if (b.isRightToLeft()){
                    if (!b.isScrollable() && b.isEllipsis()) {//Don't scroll and needs ellipsis to finish text.
                        String dotStr = "...";
                        int dotStrW = wf.stringWidth(dotStr);
                        // The dots are drawn at the left, and the clip then starts after them, so
                        // the remaining text is cut at their edge.
                        g.drawString(dotStr,b.getScrollOffset() + x,top);
                        g.clipTo(dotStrW + b.getScrollOffset() + x,top,w - dotStrW,wf.lineHeight());      
                    }
                    // Right-aligns the overflowing text so its end lands at x + w. For example, x
                    // 10, text 80 and w 50 give x = -20.
                    x = x - drawWidth + w;
                } else if (b.isEllipsis()) {
                    String dotStr = "...";                    
                    //go through and try to fit as many chars as you can along with three dots...
                    int len = 1;
                    // Non-empty here, since the text width exceeded a positive w.
                    String subStr = string.substring(0,1);
                    int dotStrW = wf.stringWidth(dotStr);
                    // For example, with 6px characters, 9px dots and w 40, len grows to 6. Then 5
                    // characters plus the dots (39px) are kept.
                    while ((wf.stringWidth(subStr) + dotStrW) < w) {
                        len++;
                        if (len >= string.length()) {
                            break;
                        }
                        subStr = (string.substring(0,len));
                    }
                    subStr = (string.substring(0,len - 1));
                    subStr = subStr + dotStr;        
                    string = subStr;
                }
            }
        }
    
        g.drawString(string,b.getScrollOffset() + x,top);
        // Reports at most the column width, which callers use to place a trailing icon.
        drawWidth = Math.min(wf.stringWidth(string),w);
        // Restores the exact clip saved on entry, undoing both clip narrowings above.
        canvas.setClip(cx, cy, cw, ch);
        return drawWidth;
    }
    /**
     * Gives the same result as measureRow.
     */
    public final Extent measureRowDefault(ListView item) {
        return measureRow(item);
    }
    /**
     * Returns the display form of the text. With PASSWORD set, every character becomes '*'.
     * Password fields keep the last character visible, so "abc" becomes "**c". An empty value
     * gives "".
     */
    private static String maskedText(TextArea current) {
        String value = current.text();
        String str = "";
        if ((current.getFlags() & javax.microedition.lcdui.TextField.PASSWORD) != 0) {
            if (current.isPassword()) {
                if (value.length() > 0) {
                    for (int i = 0; i < value.length() - 1; i++) {
                        str = new StringBuffer().append(str).append("*").toString();
                    }
                    str = new StringBuffer().append(str).append(value.charAt(value.length() - 1)).toString();
                }
            } else {
                for (int i = 0; i < value.length(); i++) {
                    str = new StringBuffer().append(str).append("*").toString();
                }
            }
        } else {
            str = value;
        }
        return str;
    }
    
    /**
     * Draws the masked value on one line. Align 1 draws from the leading padding and scrolls left
     * to keep the caret in view. Other aligns draw against the trailing padding, shifted so the
     * caret stays inside the field. The placeholder width is reserved unless the field is
     * read-only or composing.
     */
    public final void paintValue(Graphics canvas, TextArea item) {
        paintBox(canvas, item);
        String value = TextRenderer.maskedText(item);
        StyleView style = item.getStyleView();
        int widthOffset = 0;
        
        String name = "";
        int carret = item.getCaret();
        
        Font selectedFont = item.getStyleView().font();        

        int type = item.getAlign();
        int x = 0;
        name = item.getPlaceholder();
        int namePixelWidth = selectedFont.stringWidth(name);
        if (item.isReadOnly() || Dispatcher.instance().isComposing()) {
            name = "";
            namePixelWidth = 0;
        } 
        if (type == 1) {            
            if (carret > 0) {
                // Needs the caret to be no greater than the masked text's length.
                int subInt = selectedFont.stringWidth(value.substring(0, carret));
                int caretX = item.getX() + style.padding(item.isRightToLeft(), 1) + subInt;
                if (namePixelWidth > 0) {
                    String[] ls = item.getValues();
                    // A single value does not reserve placeholder space.
                    if (ls != null && ls.length == 1) {
                        namePixelWidth = 0;
                    }
                }
                if (item.isSpaceFit() && item.getWidth() > (2 * selectedFont.lineHeight())) {
                    if (caretX >= (item.getWidth() - namePixelWidth - style.padding(item.isRightToLeft(), 1))) {
                        // Steps one pixel at a time. For example, prefix 120, width 100, no
                        // placeholder and padding 4 give a limit of 92, so the offset ends at -29.
                        while ((subInt + widthOffset) >= (item.getWidth() - namePixelWidth - (2 * style.padding(item.isRightToLeft(), 1)))) {
                            widthOffset--;
                        }
                    }
                }
            }
            x = item.getX() + widthOffset + style.padding(item.isRightToLeft(), 1);
        } else { //scroll
            // The caret's on-screen x from caretPosition sets how far the right-aligned text
            // shifts.
            int carretPos = caretPosition(item);
            int carretLowest = item.getX() + style.padding(false, 1) + namePixelWidth;
            int carretHighest = item.getX() + item.getWidth() - style.padding(false, 3);
            // A caret left of the placeholder-reserved start shifts the text right. A caret past
            // the trailing padding shifts it left by the overshoot.
            if (carretPos < carretLowest) {
                widthOffset = carretLowest - carretPos;
            } else if (carretPos > carretHighest) {
                widthOffset = carretHighest - carretPos;
            }
            x = item.getX() + item.getWidth() - style.padding(false, 3);
            x = x - selectedFont.stringWidth(value) + widthOffset;
        }
        canvas.drawString(value, x, item.getY() + style.padding(false, 0));
        if (namePixelWidth > 0) {
            String[] ls = item.getValues();
            if (ls != null && ls.length > 1 && item.isMultiline() && item.getWidth() / 2 > namePixelWidth) {
                int Y = item.getY() + style.padding(false, 0);
                x = item.getX() + style.padding(item.isRightToLeft(), 1);
                // The placeholder goes at the far end for position 1 in left-to-right or position
                // 3 in right-to-left. Otherwise it stays at the start.
                if ((!item.isRightToLeft() && item.getPosition() == 1) || (item.isRightToLeft() && item.getPosition() == 3)) {
                    x = x + item.getWidth() - namePixelWidth - style.padding(false, 3) - style.padding(false, 1);
                }
                canvas.setColor(style.backgroundColor());//match background
                // A background-coloured fill goes under the placeholder first, so it reads over
                // any value text beneath it.
                canvas.fillPattern(x, Y, namePixelWidth, item.getHeight(), (byte) -116);
                canvas.setColor(style.textColor());
                canvas.drawString(name, x, Y);//display name
            }
        }    
    }
    /**
     * Returns the caret x in canvas coordinates, shared by paintValue and paintCaret. Align 3
     * measures back from the trailing edge and moves by the width up to a word break only when the
     * dispatcher reports a selection. Other aligns add the prefix width to the leading padding,
     * with the same pixel-step scrolling as paintValue but against both horizontal paddings.
     */
    private int caretPosition(TextArea item) {
        StyleView style = item.getStyleView();
        Font selectedFont = style.font();        
        String value = TextRenderer.maskedText(item);
        int namePixelWidth = selectedFont.stringWidth(item.getPlaceholder());
        if (item.isReadOnly() || Dispatcher.instance().isComposing()) {
            namePixelWidth = 0;
        }
        int widthOffset = 0;
        int carret = item.getCaret();
        int x = 0;
        if (item.getAlign() == 3) {
            int subInt = 0;
            if (Dispatcher.instance().hasSelection()) {
                int dir = 0;
                // A break index of -1 places the caret after the whole text.
                dir = Dispatcher.instance().findBreak(value, carret - 1);
                if (dir == -1) {
                    subInt = selectedFont.stringWidth(value);
                } else {
                    value = Dispatcher.instance().normalize(value);
                    char breakCh = value.charAt(dir);
                    boolean sc = Dispatcher.instance().isWordChar(breakCh)
                                    || breakCh == ' ';
                    // A break on a character that is neither a word character nor a space is
                    // included in the measured prefix.
                    if (! sc) {
                        dir++;
                    }
                    subInt = selectedFont.stringWidth(value.substring(0, dir));
                }
            }
            x = item.getX() + item.getWidth() - style.padding(item.isRightToLeft(), 1);
            x = x - selectedFont.stringWidth(value) + subInt;
        } else {
            int subInt = 0;
            if (carret > 0) {
                subInt = selectedFont.stringWidth(value.substring(0, carret));
            }
            x = item.getX() + style.padding(item.isRightToLeft(), 1) + subInt;
            if (item.getWidth() > (2 * selectedFont.lineHeight())) {
                if (x >= (item.getWidth() - namePixelWidth - style.padding(item.isRightToLeft(), 1))) {
                    while ((subInt + widthOffset) >= (item.getWidth() - namePixelWidth - style.padding(false, 1) - style.padding(false, 3))) {
                        widthOffset--;
                    }
                }
            }
            x += widthOffset;
        }
        return x;
    }
    public final Extent measureCell(TextArea item) {
        return measureTable(item, true);   
    }
    /**
     * Draws the caret as a one-line-high vertical line in the background colour, then restores the
     * previous colour. With align 3 it is pushed right so it does not sit left of the
     * placeholder's reserved start.
     */
    public final void paintCaret(Graphics canvas, TextArea item) {
        StyleView style = item.getStyleView();
        Font selectedFont = style.font();
        int y = item.getY() + style.padding(false, 0);
        int x = caretPosition(item);
        int xOffset = 0;
        if (item.getAlign() == 3) {
            String name = item.getPlaceholder();
            int namePixelWidth = selectedFont.stringWidth(name);
            int carretLowest = item.getX() + style.padding(false, 1) + namePixelWidth;
            if (x < carretLowest) {
                xOffset = carretLowest - x;
            }
        }
        int oldColor = canvas.getColor();
        canvas.setColor(style.backgroundColor());
        canvas.drawLine(x + xOffset, y, x + xOffset, y + selectedFont.lineHeight());
        canvas.setColor(oldColor);
    }
    /**
     * Visible labels that report shouldShow are shown with this look-and-feel's background.
     */
    public final void onShown(Box box) {
        if (box instanceof Label) {
            Label l = (Label)box;
            if (l.shouldShow()) ((Label)box).show(background(), true);
        }
    }
    /**
     * Resetting scrollable labels on hide means they start from their initial scroll position the
     * next time they are shown.
     */
    public final void onHidden(Box box) {
        if (box instanceof Label) {
            if (((Label)box).isScrollable()) {
                ((Label)box).resetScroll();
            }
        }
    }
}
