package unnamed;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;
import com.brivovel.sqatimetable.client.ui.TimetableController;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Shows a guidance topic read from a properties file; paragraphs may carry
 * hyperlinks.
 */
public final class GuidanceTopic extends BaseScreen
{
	private boolean hasLinks = false;

	private Vector linkItems;

	private String[] linkTargets;

	private String url = null;

	private int topicCount;

	private PropertiesFile properties;

	private final Command2 closeCommand = createCommand(9, 1),
		linkCommand = createCommand(39, 2);

	private Command2 rhsLinkCommand = null;

	public GuidanceTopic(TimetableController controller, String topicName, int topicId, int urlTxtId, String url)
	{
		super(controller, topicName);

		this.url = url;

		// Also sets hasLinks and linkTargets, so it must run before hasLinks is tested.
		String[] topics = this.loadTopic(topicId);

		if (this.hasLinks)
		{
			// linkItems holds each text paragraph at its paragraph index, so an index in it maps to
			// linkTargets.
			this.linkItems = new Vector(topics.length);
		}

		VerticalSpacer s = new VerticalSpacer(2);
		content.add(s);

		content.getStyleView().setBackground(0xffffff);

		boolean forceBold = false;

		for (int i = 0; i < topics.length; i++)
		{
			String paragraph = topics[i];

			// Paragraphs starting with '/' name an image
			if (paragraph.startsWith("/"))
			{
				try
				{
					Icon d = Icon.load(paragraph);
					Label image = new Label(d);
					image.getStyleView().setBackground(0xffffff);
					content.append(image);
				}

				catch (IOException e)
				{
					// An image that cannot be loaded is left out.
				}
			}

			else
			{
				// A leading '-' marks a bold paragraph
				if (paragraph.startsWith("-"))
				{
					paragraph = paragraph.substring(1);
					// Bold applies to this paragraph only and is reset after use.
					forceBold = true;
				}

				TextArea t = new TextArea(paragraph);
				t.setFocusable(this.hasLinks);

				if (this.hasLinks)
				{
					// Image paragraphs before this one leave empty slots.
					this.linkItems.setSize(i);
					this.linkItems.addElement(t);
				}

				else
				{
					// Without links, text paragraphs are only read, not focused.
					t.setFocusable(false);
				}

				// Detaching the style parent stops the screen theme overriding the white
				// background.
				t.getStyleView().setParent(null);
				t.getStyleView().setBackground(0xffffff);

				if (forceBold)
				{
					t.getStyleView().setFont(controller.getTheme().getFont("boldFont"));

					forceBold = false;
				}

				content.append(t);
			}
		}

		if (!this.hasLinks)
		{
			this.linkItems = null;
		}

		// Show appropriate softkey/menu option
		if (this.hasLinks)
		{
			content.addCommand(this.linkCommand, 0);
			content.addCommand(this.closeCommand, 1);

			content.setDefaultCommand(this.linkCommand);

		}

		else if (this.url != null)
		{
			// The RHS link is offered only when the topic has no inline links.
			this.rhsLinkCommand = createCommand(urlTxtId, 3);

			content.addCommand(this.rhsLinkCommand, 0);
			content.addCommand(this.closeCommand, 1);
		}

		else
		{
			content.addCommand(this.closeCommand, 0);
		}
	}

    private final String[] loadTopic(int id)
    {
    	String[] topicParas = new String[0];

    	try
        {
    		StringBuffer sb = new StringBuffer();
    		sb.append("/guidance");
    		sb.append(id);
    		sb.append(".properties");

    		String filename = sb.toString();
    		this.properties = new PropertiesFile(filename);

    		// Paragraphs are read by index 0 to count minus 1, so file order decides display
    		// order.
    		this.topicCount = this.properties.getKeys().size();

    		topicParas = new String[this.topicCount];
    		this.linkTargets = new String[topicCount];

    		for (int i = 0; i < topicCount; i++)
    		{
    			topicParas[i] = this.properties.getValue(i);

    			// A paragraph of the form "[target]text" carries a hyperlink
    			int closeBracketPos = topicParas[i].indexOf(']');

    			// Any ']' counts; the target is taken from position 1, assuming the '[' is first.
    			if (closeBracketPos >= 0)
    			{
    				this.hasLinks = true;

    				this.linkTargets[i] = topicParas[i].substring(1, closeBracketPos);

    				topicParas[i] = topicParas[i].substring(closeBracketPos + 1);
    			}
    		}

    		if (!this.hasLinks)
    		{
    			this.linkTargets = null;
    		}
    	}

        catch (IOException e)
        {
    		// On a read failure this returns no paragraphs.
    		SQATimetableMIDlet.showError(e);
		}

    	return topicParas;
    }

	/**
     * Handles the screen's commands; followed links are logged first.
     */
	public final void handleEvent(UiEvent e)
	{
		Command2 c = e.getCommand();
		String url = null;

		if (c == this.linkCommand)
		{
			Box focusComponent = this.content.getFocusedItem();

			// Only a focused paragraph with a link has a target; otherwise nothing opens.
			int pos = this.linkItems.indexOf(focusComponent);

			if (pos < 0 || this.linkTargets[pos] == null)
			{
				return;
			}

			url = this.linkTargets[pos];
		}

		else if (c == this.rhsLinkCommand)
		{
			// Ask before opening the website - abort here if the user declines
    		String yes = this.controller.uiStrings.getString(7);
    		String no = this.controller.uiStrings.getString(8);
    		boolean confirmed = PopupContainer.showDialog(this.controller.uiStrings.getString(49),
    		                                           this.controller.uiStrings.getString(50),
    		                                           yes,
    		                                           no);

			// Declining returns without finishing the screen or logging.
			if (!confirmed)
			{
				return;
			}

    		url = this.url;
		}

		if (url != null)
		{
			// Log which hyperlink has been clicked
			Hashtable m = new Hashtable();
			m.put("HyperlinkAddress", url);
			Log.log("Hyperlink clicked", m);
		}

		// Close also finishes here, with a null url.
		this.controller.onStateFinished(c.getId(), url, null);
    }
}
