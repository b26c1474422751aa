package unnamed;

import java.lang.ref.WeakReference;

/**
 * Represents the style of any element.
 * A style maintains information such as padding, transparency, background color
 * etc.
 */
public final class ComponentStyle {

    /**
     * Indexes of the sides in the padding and margin arrays
     */
    private static final int TOP = 0;
    /**
     * LEFT and RIGHT are the pair the oriented getters swap when orientationX is true. RIGHT is
     * also the highest valid side, so the side range checks use it as the upper bound.
     */
    private static final int LEFT = 1;
    private static final int BOTTOM = 2;
    private static final int RIGHT = 3;

    /**
     * Bits of the dirty flags, one per property
     */
    private static final int FG_COLOR_DIRTY_FLAG = 0x1;
    /**
     * Each property owns a distinct bit, so setting one flag never hides another. The values 0x4,
     * 0x8 and 0x40 are not used by any property here, and the highest used bit, 0x2000, still fits
     * in the short dirtyFlags.
     */
    private static final int BG_COLOR_DIRTY_FLAG = 0x2;
    private static final int FONT_DIRTY_FLAG = 0x10;
    private static final int BG_IMAGE_DIRTY_FLAG = 0x20;
    private static final int TRANSPARENCY_DIRTY_FLAG = 0x80;
    private static final int PADDING_DIRTY_FLAG = 0x100;
    private static final int MARGIN_DIRTY_FLAG = 0x200;
    private static final int BORDER_DIRTY_FLAG = 0x400;
    private static final int BG_TYPE_DIRTY_FLAG = 0x800;
    private static final int BG_ALIGN_DIRTY_FLAG = 0x1000;
    private static final int BG_GRADIENT_DIRTY_FLAG = 0x2000;

    /**
     * The foreground and background colors as RGB integers.
     */
    private int fgColor = 0x0;
    /**
     * The defaults are black text on a white background.
     */
    private int bgColor = 0xffffff;

    /**
     * The current font
     */
    private NativeFont font = NativeFont.getDefault();
    /**
     * Background image can maintain the normal alignment mechanism
     */
    private Image bgImage;
    /**
     * Padding for each side, indexed by the side constants
     */
    private int[] padding = new int[4];
    /**
     * Margin for each side, indexed by the side constants
     */
    private int[] margin = new int[4];
    /**
     * Transparency value (alpha channel) can be between 0-255
     */
    private byte transparency = (byte) 0xff;
    /**
     * The tag is neither copied by the clone constructor nor inherited by inheritFrom.
     */
    private Tag tag;
    /**
     * Background type can be a color, gradient or background image
     */
    private byte bgType = 1;
    /**
     * Holds an alignment value for the background
     */
    private byte bgAlign = (byte) -95;

    /**
     * Background gradient values
     */
    private Object[] gradientValues;

    /**
     * Border styles can be any property of the border class
     */
    private Border border = null;

    /**
     * This flag is set if a property in the UIID changes
     */
    private short dirtyFlags;

    /* this method inherits the properties not explicitly set from another style */
    public void inheritFrom(ComponentStyle dest) {
        // Despite its name, dest is the style being read; this style is the one written. Each
        // setter below marks its own flag dirty. Because every property has a separate bit, a
        // setter called earlier in this method does not change the checks that follow, and oldVal
        // restores the flags at the end.
        short oldVal = dirtyFlags;
        if ((dirtyFlags & FG_COLOR_DIRTY_FLAG) == 0) {
            setFgColor(dest.fgColor);
        }
        if ((dirtyFlags & BG_COLOR_DIRTY_FLAG) == 0) {
            setBgColor(dest.bgColor);
        }

        if ((dirtyFlags & BG_IMAGE_DIRTY_FLAG) == 0) {
            // Passing false for animation marks the image dirty here, but the restore at the end
            // of the method clears it again.
            setBgImage(dest.bgImage, false);
        }

        if ((dirtyFlags & BG_TYPE_DIRTY_FLAG) == 0) {
            setBgType(dest.bgType);
        }

        if ((dirtyFlags & BG_ALIGN_DIRTY_FLAG) == 0) {
            setBgAlign(dest.bgAlign);
        }

        if ((dirtyFlags & BG_GRADIENT_DIRTY_FLAG) == 0) {
            // The gradient is compared slot by slot and fires "bgGradient" once per changed slot,
            // so one call can fire up to five events. getGradientValues creates the array with
            // defaults if it is missing, so the casts never see a null array. The dest getters
            // return those same defaults when dest has no array.
            int color = dest.getGradientStartColor();
            if (((Integer) getGradientValues()[0]).intValue() != color) {
                getGradientValues()[0] = new Integer(color);
                dirtyFlags |= BG_GRADIENT_DIRTY_FLAG;
                fireChange("bgGradient");
            }
            color = dest.getGradientEndColor();
            if (((Integer) getGradientValues()[1]).intValue() != color) {
                getGradientValues()[1] = new Integer(color);
                dirtyFlags |= BG_GRADIENT_DIRTY_FLAG;
                fireChange("bgGradient");
            }
            float f = dest.getGradientPosition();
            if (((Float) getGradientValues()[2]).floatValue() != f) {
                getGradientValues()[2] = new Float(f);
                dirtyFlags |= BG_GRADIENT_DIRTY_FLAG;
                fireChange("bgGradient");
            }
            f = dest.getGradientSize();
            if (((Float) getGradientValues()[3]).floatValue() != f) {
                getGradientValues()[3] = new Float(f);
                dirtyFlags |= BG_GRADIENT_DIRTY_FLAG;
                fireChange("bgGradient");
            }
            f = dest.getGradientOpacity();
            if (((Float) getGradientValues()[4]).floatValue() != f) {
                getGradientValues()[4] = new Float(f);
                dirtyFlags |= BG_GRADIENT_DIRTY_FLAG;
                fireChange("bgGradient");
            }
        }

        if ((dirtyFlags & FONT_DIRTY_FLAG) == 0) {
            setFont(dest.font);
        }
        if ((dirtyFlags & TRANSPARENCY_DIRTY_FLAG) == 0) {
            // The mask turns the signed byte back into 0-255, so the range check in
            // setTransparency passes. For example, byte -1 becomes 255 instead of -1, which would
            // throw. getTransparency returns 255 when dest has an animated or opaque image, so the
            // effective value is inherited, not the stored one.
            setTransparency(dest.getTransparency() & 0xff,
                    false);
        }

        if ((dirtyFlags & PADDING_DIRTY_FLAG) == 0) {
            // The argument order is top, bottom, left, right, which is not the order of the array
            // indexes.
            setPadding(dest.padding[TOP], dest.padding[BOTTOM], dest.padding[LEFT], dest.padding[RIGHT]);
        }

        if ((dirtyFlags & MARGIN_DIRTY_FLAG) == 0) {
            setMargin(dest.margin[TOP], dest.margin[BOTTOM], dest.margin[LEFT], dest.margin[RIGHT]);
        }

        if ((dirtyFlags & BORDER_DIRTY_FLAG) == 0) {
            setBorder(dest.border);
        }
        // need to revert back to old dirtyFlags as the inheritFrom wasn't meant to create dirty parameters
        dirtyFlags = oldVal;
    }

    /**
     * Creates a new style with the default padding and margin
     */
    public ComponentStyle() {
        // These setters mark padding and margin dirty, and at this point they also fire events
        // with no listeners. Clearing the flags afterwards keeps the defaults of 3 and 2 from
        // counting as explicitly set.
        setPadding(3, 3, 3, 3);
        setMargin(2, 2, 2, 2);
        dirtyFlags = 0;
    }

    /**
     * Creates a new style with the given colors, font, transparency and image
     */
    private ComponentStyle(final int fgColor, final int bgColor, final NativeFont f,
            final byte transparency, final Image bgImage) {
        // this() applies the default padding and margin first. The fields below are assigned
        // directly, so they set no dirty bits and fire no events.
        this();
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        this.font = f;
        this.transparency = transparency;
        this.bgImage = bgImage;
    }

	/**
	 * clone constructor for an existing style object
         * @param another a ComponentStyle to be cloned into this one
	 */
    public ComponentStyle(ComponentStyle another) {
        // getTransparency() yields the effective value, so the copy gets 255 whenever the source
        // image is animated or opaque. Font, background image and border are shared by reference.
        this(
                another.fgColor,
                another.bgColor,
                another.font,
                another.getTransparency(),
                another.bgImage);
        // These setters and setBorder mark dirty bits, which are cleared just below.
        setPadding(another.padding[TOP], another.padding[BOTTOM],
                another.padding[LEFT], another.padding[RIGHT]
                );
        setMargin(another.margin[TOP], another.margin[BOTTOM],
                another.margin[LEFT], another.margin[RIGHT]
                );
        setBorder(another.border);
        /* So that changing the inherit styles won't affect the returned style value */
        dirtyFlags = 0;

        bgType = another.bgType;
        bgAlign = another.bgAlign;

        // Copying gives this style its own array, so the index writes in inheritFrom do not change
        // the source's array. The elements are immutable Integer and Float objects. A null array
        // stays null and is created on first use.
        if (another.gradientValues != null) {
            gradientValues = new Object[another.gradientValues.length];
            System.arraycopy(another.gradientValues, 0, gradientValues, 0, gradientValues.length);
        }
    }

    /**
     * Indicates whether the property dirty flag is on
     * @return true if the flag is on
     */
    public boolean isDirty() {
        // This is true if any property was set through a setter since construction, inheritFrom or
        // reset.
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }

    /**
     * Gets the background color for this style
     * @return the background RGB color
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * The image for the background, this image can be shared between style objects/
     * @return the background image
     */
    public Image getBgImage() {
        return bgImage;
    }

    /**
     * The type of the background
     * @return the background type for this class
     */
    public byte getBgType() {
        return bgType;
    }

    /**
     * The background alignment for this component
     *
     * @return represents a border alignment value
     */
    public byte getBgAlign() {
        return bgAlign;
    }

    /**
     * Gradient start color for the gradient background type
     * @return the start color of the gradient
     */
    public int getGradientStartColor() {
        // When the array is missing or too short, each gradient getter falls back to the same
        // default used by getGradientValues.
        if (gradientValues != null && gradientValues.length > 1) {
            return ((Integer) gradientValues[0]).intValue();
        }
        return 0xffffff;
    }

    /**
     * Gradient end color for the gradient background type
     * @return the end color of the gradient
     */
    public int getGradientEndColor() {
        if (gradientValues != null && gradientValues.length > 1) {
            return ((Integer) gradientValues[1]).intValue();
        }
        return 0x0;
    }

    /**
     * Gradient position
     *
     * @return the gradient position
     */
    public float getGradientPosition() {
        if (gradientValues != null && gradientValues.length > 2) {
            return ((Float) gradientValues[2]).floatValue();
        }
        return 0.5f;
    }

    /**
     * Gradient size
     *
     * @return the gradient size
     */
    public float getGradientSize() {
        if (gradientValues != null && gradientValues.length > 3) {
            return ((Float) gradientValues[3]).floatValue();
        }
        return 0.5f;
    }

    /**
     * Gradient end opacity value for the gradient background type which is a
     * 0-1 float value
     * @return the gradient end opacity.
     */
    public float getGradientOpacity() {
        if (gradientValues != null && gradientValues.length > 4) {
            return ((Float) gradientValues[4]).floatValue();
        }
        return 1;
    }

    /**
     * The color option is the foreground color of the style.
     *
     * @return the foreground rgb color
     */
    public int getFgColor() {
        return fgColor;
    }

    /**
     * The font for the text of the style.
     *
     * @return font for this style
     */
    public NativeFont getFont() {
        return font;
    }

    /**
     * The background color is an RGB value that is used if this is the method
     * of painting the background
     *
     * @param bgColor background color for this UIID
     */
    public void setBgColor(int bgColor) {
        if (this.bgColor != bgColor) {
            this.bgColor = bgColor;
            dirtyFlags |= BG_COLOR_DIRTY_FLAG;
            fireChange("bgColor");
        }
    }

    /**
     * Sets the background image for this style
     *
     * @param bgImage the background image for this UIID
     */
    public void setBgImage(Image bgImage) {
        setBgImage(bgImage, false);
    }

    /**
     * Sets the type of the background
     *
     * @param bgType the type of the background
     */
    public void setBgType(byte bgType) {
        if (this.bgType != bgType) {
            this.bgType = bgType;
            dirtyFlags |= BG_TYPE_DIRTY_FLAG;
            fireChange("bgType");
        }
    }

    /**
     * The background alignment for this component
     *
     * @param bgAlign align the background
     */
    public void setBgAlign(byte bgAlign) {
        if (this.bgAlign != bgAlign) {
            this.bgAlign = bgAlign;
            dirtyFlags |= BG_ALIGN_DIRTY_FLAG;
            fireChange("bgAlign");
        }
    }

    /**
     * Foreground color for this UIID
     *
     * @param fgColor the foreground color
     */
    public void setFgColor(int fgColor) {
        if (this.fgColor != fgColor) {
            this.fgColor = fgColor;
            dirtyFlags |= FG_COLOR_DIRTY_FLAG;
            fireChange("fgColor");
        }
    }

    /**
     * Sets the font for this style
     *
     * @param f the font for this style
     */
    public void setFont(NativeFont f) {
        // A different font is stored even when its metrics equal the current one's, so a bold font
        // of the same size still takes effect.
        if ((font == null && f != null) || (this.font != null && this.font != f)) {
            this.font = f;
            dirtyFlags |= FONT_DIRTY_FLAG;
            fireChange("font");
        }
    }

    /**
     * Returns the transparency for this style object returns 0-255 where zero
     * means totally transparent and 255 means totally opaque/
     *
     * @return the transparency
     */
    public byte getTransparency() {
        // an animated or opaque background image makes the style fully opaque
        if (bgImage != null && (bgImage.isAnimated() || bgImage.isOpaque())) {
            return (byte) 0xff;
        }
        return transparency;
    }

    /**
     * Sets the transparency for this style object, 0-255 values are acceptable
     * where zero means totally transparent and 255 means totally opaque
     *
     * @param transparency the transparency to set
     */
    public void setTransparency(int transparency) {
        setTransparency(transparency, false);
    }

    /**
     * Sets the padding on all sides to the given value
     *
     * @param t padding on the top side
     * @param b padding on the bottom side
     * @param l padding on the left side
     * @param r padding on the right side
     */
    public void setPadding(int t, int b, int l, int r) {
        // All four values are validated before any write, so a rejected call leaves every side
        // unchanged. One "padding" event fires only if at least one side differs.
        if (l < 0 || r < 0 || t < 0 || b < 0) {
            throw new IllegalArgumentException("padding cannot be negative");
        }
        if (padding[LEFT] != l || padding[RIGHT] != r || padding[TOP] != t || padding[BOTTOM] != b) {
            padding[LEFT] = l;
            padding[RIGHT] = r;
            padding[TOP] = t;
            padding[BOTTOM] = b;
            dirtyFlags |= PADDING_DIRTY_FLAG;
            fireChange("padding");
        }
    }

    /**
     * Sets the margin on all sides; the arguments are top, bottom, left, right. A negative value
     * throws before anything changes, and one "margin" event fires only if a side differs.
     */
    public void setMargin(int t, int b, int l, int r) {
        if (l < 0 || r < 0 || t < 0 || b < 0) {
            throw new IllegalArgumentException("margin cannot be negative");
        }
        if (margin[LEFT] != l || margin[RIGHT] != r || margin[TOP] != t || margin[BOTTOM] != b) {
            margin[LEFT] = l;
            margin[RIGHT] = r;
            margin[TOP] = t;
            margin[BOTTOM] = b;
            dirtyFlags |= MARGIN_DIRTY_FLAG;
            fireChange("margin");
        }
    }

    /**
     * Sets the margin on the specified side's value
     *
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @param size the size of the margin
     */
    public void setMarginAt(int side, int size) {
        setMarginAt(side, size, false);
    }

    /**
     * Gets the padding on the specified side
     *
     * @param orientationX true if text is RTL
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @return the padding at the given side
     */
    public int getPaddingOriented(boolean orientationX, int side) {
        // When orientationX is true, LEFT and RIGHT are swapped, so a request for LEFT in
        // right-to-left text returns padding[RIGHT]. TOP and BOTTOM are never swapped, and the
        // valid sides are 0 to 3.
        if (side < 0 || side > RIGHT) {
            throw new IllegalArgumentException("wrong orientation " + side);
        }
        int orientLeft = LEFT;
        int orientRight = RIGHT;

        int orientation = orientLeft;
        if (orientationX) {
            orientLeft = orientRight;
            orientRight = orientation;
        }

        if (side == LEFT) {
            side = orientLeft;
        } else if (side == RIGHT) {
            side = orientRight;
        }

        return padding[side];
    }

    /**
     * Gets the padding on the specified side
     *
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @return the padding at the given side
     */
    public int getPadding(int side) {
        ServiceLocator.getInstance().getLookAndFeel();
        // The side is always read without the right-to-left swap.
        return getPaddingOriented(false, side);
    }

    /**
     * Gets the margin on the specified side
     *
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @return the margin at the given side
     */
    public int getMargin(int side) {
        ServiceLocator.getInstance().getLookAndFeel();
        return getMarginOriented(false, side);
    }

    /**
     * Gets the margin on the specified side
     *
     * @param orientationX true if text is RTL
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @return the margin at the given side
     */
    public int getMarginOriented(boolean orientationX, int side) {
        // This uses the same LEFT and RIGHT swap as getPaddingOriented, applied to the margin
        // array.
        if (side < 0 || side > RIGHT) {
            throw new IllegalArgumentException("wrong orientation " + side);
        }
        int orientLeft = LEFT;
        int orientRight = RIGHT;

        int orientation = orientLeft;
        if (orientationX) {
            orientLeft = orientRight;
            orientRight = orientation;
        }

        if (side == LEFT) {
            side = orientLeft;
        } else if (side == RIGHT) {
            side = orientRight;
        }

        return margin[side];
    }

    /**
     * Sets the background image for this style
     *
     * @param bgImage the background image for this UIID
     * @param animation true if this style is used within a transition animation
     */
    public void setBgImage(Image bgImage, boolean animation) {
        // Images are compared by identity. During an animation the event still fires but no dirty
        // bit is set, so a later inheritFrom can overwrite the image.
        if (this.bgImage != bgImage) {
            this.bgImage = bgImage;
            if (!animation) {
                dirtyFlags |= BG_IMAGE_DIRTY_FLAG;
            }
            fireChange("bgImage");
        }
    }

    /**
     * Returns a set of 5 values representing the background gradient. This array is
     * created lazily!
     */
    private Object[] getGradientValues() {
        // The layout is [0] start color (Integer), [1] end color (Integer), [2] position, [3] size
        // and [4] opacity (Float). Position and size share one immutable Float of 0.5.
        if (gradientValues == null) {
            Float f = new Float(0.5f);
            gradientValues = new Object[]{new Integer(0xffffff), new Integer(0x000000), f, f, new Float(1)};
        }
        return gradientValues;
    }

    /**
     * Allows setting the array to an already existing array
     */
    void setGradientValues(Object[] val) {
        // The given array is stored, not copied, so later writes through either reference are seen
        // by both. inheritFrom indexes all five slots and casts them, so the array has to follow
        // the five-slot layout.
        this.gradientValues = val;
    }

    /**
     * Sets the transparency for this style object, 0-255 values are acceptable
     * where zero means totally transparent and 255 means totally opaque color
     *
     * @param transparency the transparency to set
     */
    private void setTransparency(int transparency, boolean animation) {
        // The range is checked on the int before the byte cast. The cast then stores values above
        // 127 as negative bytes; for example, 200 is stored as -56, so readers mask with 0xff.
        if (transparency < 0 || transparency > 255) {
            throw new IllegalArgumentException("valid values are between 0-255");
        }
        if (this.transparency != (byte) transparency) {
            this.transparency = (byte) transparency;
            dirtyFlags |= TRANSPARENCY_DIRTY_FLAG;
            fireChange("transparency");
        }
    }

    /**
     * Sets the margin on the specified side's value
     *
     * @param side one of the values LEFT,RIGHT,TOP,BOTTOM
     * @param size the size of the margin
     * @param animation true if this style update is used within an animation
     */
    public void setMarginAt(int side, int size, boolean animation) {
        // The side is used directly as an array index (TOP=0, LEFT=1, BOTTOM=2, RIGHT=3), with no
        // orientation swap. An animated update fires the event without marking the margin dirty.
        if (side < 0 || side > RIGHT) {
            throw new IllegalArgumentException("wrong orientation " + side);
        }
        if (size < 0) {
            throw new IllegalArgumentException("margin cannot be negative");
        }
        if (margin[side] != size) {
            margin[side] = size;
            if (!animation) {
                dirtyFlags |= MARGIN_DIRTY_FLAG;
            }
            fireChange("margin");
        }
    }

    /**
     * Weak references are cached locally here on a per style basis
     */
    WeakReference cachedRef;

    private void fireChange(String type) {
        // Every change drops cachedRef, even when there are no listeners, so a cached value is
        // never reused after a property changes.
        cachedRef = null;
        if (listeners == null) {
            return;
        }
        listeners.fireText(type, new StyleView(this));
    }

    private EventDispatcher listeners;

    public final void addListener(TextListener l) {
        // The dispatcher is created only when the first listener is added; until then fireChange
        // returns early.
        if (listeners == null) {
            this.listeners = new EventDispatcher();
        }
        listeners.addListener(l);
    }

    public final void removeListener(TextListener l) {
        if (listeners != null) {
            listeners.removeListener(l);
        }
    }

    /**
     * This clears the dirty flags without changing any value, so a following inheritFrom
     * overwrites every property.
     */
    final void reset() {
        dirtyFlags = 0;
    }

    /**
     * A border is a style object that describes how the perimeter of a shape will
     * look
     *
     * @param border a value for the border for this UIID
     */
    public void setBorder(Border border) {
        // Change is detected through Border.equals. Going from no border to any border always
        // counts as a change.
        if ((this.border == null && border != null) || (this.border != null && !this.border.equals(border))) {
            this.border = border;
            dirtyFlags |= BORDER_DIRTY_FLAG;
            fireChange("border");
        }
    }

    /**
     * A border is a style object that describes how the perimeter of a shape will
     * look
     *
     * @return the border
     */
    public Border getBorder() {
        return border;
    }

    public final Tag getTag() {
        return tag;
    }

    public final void setTag(Tag tag) {
        this.tag = tag;
    }
}
