package unnamed;

import java.util.Hashtable;

/** A class to show list items - the item's index is shown
 * as well when numbering is on. */
public class ListRenderer extends Label implements CellRenderer
{
	private boolean numbered;

	private static boolean defaultNumbered = true;

	private Label focusLabel = new Label();

	public ListRenderer()
	{
		super("");
		setFocusable(true);
		setOpaque(false);

		focusLabel.setText("ListRendererFocus");
		focusLabel.setFocused(true);

		// Copies the class-wide default so each renderer can later turn numbering off on its own.
		this.numbered = defaultNumbered;

		setText("ListRenderer");
	}

    /** Ensure the focus component is initialized */
    public final void onInit()
    {
        super.onInit();

        // The focus label is not part of the component tree, so it must be initialised alongside
        // this one.
        focusLabel.onInit();
    }

	/**
	 * The argument value is ignored; this constructor always turns numbering off.
	 */
	public ListRenderer(boolean withoutNumbering)
	{
		this();
		this.numbered = false;
	}

	public Box getListRendererComponent(ListView list, Object value, int index, boolean hasFocus)
	{
		this.setFocused(hasFocus);

		if (this.numbered)
		{
			String valStr = "" + value;

			// Show any override name
			Config cfg = Config.getInstance();
			// An override replaces the shown text only, keyed by the value's toString(); the value
			// itself is unchanged.
			Hashtable overrides = cfg.getOverrides();
			if (overrides != null)
			{
				if (value != null)
				{
					// XXX Use a special namespace to prevent
					// overrides from clobbering the 'real' keys
					String name = value.toString();

					Object label = overrides.get(name);
					if (label != null)
					{
						valStr = (String) label;
					}
				}
			}

			// Highlighted items show the number after the text
			if (this.isHighlighted())
			{
				// The index is the zero-based row, so row 0 shows as "text .1" when highlighted and
				// "1. text" otherwise.
				this.setLabel(valStr + " ." + (index + 1));
			}

			else
			{
				this.setLabel("" + (index + 1) + ". " + valStr);
			}
		}

		else
		{
			if (value != null)
			{
				this.setLabel(value.toString());
			}

			else
			{
				this.setLabel("null");
			}
		}

		// Commands show their own label
		if (value != null && value instanceof Command2)
		{
			// Runs after the label is set, so a Command2 shows its own label in both numbered and
			// unnumbered modes.
			this.setText(((Command2) value).getLabel());
		}

		return this;
	}

	public final Box getFocusComponent()
	{
		return focusLabel;
	}

	public final void onRefresh()
	{
    }

	public final void disableNumbering(boolean disable)
	{
		// The argument is ignored; numbering is always switched off.
		this.numbered = false;
	}
}
