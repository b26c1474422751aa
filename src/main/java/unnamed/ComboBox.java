package unnamed;

/**
 * A list shown as a single item; firing it or releasing the pointer on it opens the items in a popup.
 * Uses the "ComboBox", "ComboBoxItem", "ComboBoxFocus", "ComboBoxPopup" and "ComboBoxList" styles.
 */
public final class ComboBox extends Container {

	public ComboBox() {
		this(new DefaultModel());
	}

	public ComboBox(ItemModel model) {
		super(model);
		setStyleName("ComboBox");
		((ListRenderer)super.getRenderer()).disableNumbering(false);
		// The combo box itself takes no focus or scrolling; its one column shows the current item.
		setFocusable(false);
		setScrollable(false);
		setColumns(1);

		if (getRenderer() instanceof StyledComponent) {
			((StyledComponent) getRenderer()).setStyleName("ComboBoxItem");
		}

		final StyledComponent focus = getRenderer().getFocusComponent();
		if (focus != null) {
			focus.setStyleName("ComboBoxFocus");
		}
	}

  protected final void clearSelection() {}

  protected final ListPart getListPart() {
    return getDefaultListPart();
  }

	/**
	 * Opens a modal popup list near the combo box. showAt returns the command that closed the
	 * popup, and the code after it acts on that.
	 */
	protected final void showPopup() {
		PopupContainer popup = new PopupContainer("ComboBoxPopup", "");
    popup.setModal( true );

    popup.setTransitionIn( TransitionFactory.createEmpty() );
    popup.setTransitionOut( TransitionFactory.createEmpty() );

    popup.setLayout( new BorderLayout() );

		// popup list sharing this combo box's model, renderer and handlers
		Container popupList = new Container(getItemModel());
		popupList.setSelectionMode(getSelectionMode());
		popupList.setColumns(getVisibleCount());
		popupList.setRenderer(getRenderer());
		popupList.setAlignment(getListAlignment());
		popupList.setStyleName("ComboBoxList");
		// Sharing handlers and the parent link sends selections in the popup to this combo box's
		// listeners.
		popupList.handlers = handlers;
		popupList.parentList = this;
		popup.addChild("Center", popupList);

		Screen screen = getScreen();

		popupList.getItemStyle().setBgType(null);
		ComponentStyle lstBorder = popup.getContentPane().getStyle();
    // Combo width plus the element's extra width, capped at the content pane width.
    int popupWidth = Math.min( getWidth() + Config.getInstance().getElement().getExtraWidth(), screen.getContentPane().getWidth() );
		// Preferred height plus top and bottom padding (sides 0 and 2).
		int popupListHeight = popup.getContentPane().getPreferredHeight() + lstBorder.getPaddingOriented(false, 0) + lstBorder.getPaddingOriented(false, 2);

		int bottomMargin = 0;
		int y = getAbsoluteY();
		int viewPortHeight = screen.getHeight();
		// leave out the screen's first item when it has more than one
		if (screen.getItemCount() > 1) {
			StyledComponent title = screen.getItem(0).getParent();
			int rest = viewPortHeight - title.getHeight();
			ComponentStyle titleStyle = title.getStyle();
			viewPortHeight = rest - (titleStyle.getMargin(0) + titleStyle.getMargin(2));
		}
		int topMargin;
		// if the popup fits, show it above the combo box when that is in the lower half, else below it
		if (popupListHeight < viewPortHeight) {
			if( y > viewPortHeight / 2 )
      {
        bottomMargin = viewPortHeight - y;
        topMargin = y - popupListHeight;
      } else {
        topMargin = y + getHeight();
        bottomMargin = viewPortHeight - topMargin - popupListHeight;
      }
		} else {
			topMargin = 0;
		}

		int leftMargin = getAbsoluteX();
		int rightMargin;
		// Example: screen 240, x 180, popup 100 gives right -40, so left moves to 140 and right
		// becomes 0, keeping the popup on screen.
		if ((rightMargin = screen.getWidth() - leftMargin - popupWidth) < 0) {
			leftMargin += rightMargin;
			rightMargin = 0;
		}

		popupList.focusLabel = true;
		popup.setCancelCommand(popup.cancelCommand);
    popup.setAutoSize( false );

    if (Dispatcher.getInstance().hasThreeSoftButtons()) {
      popup.addCommand(popup.selectCommand);
      popup.addCommand(popup.cancelCommand);
    } else {
      popup.addCommand(popup.cancelCommand);
      popup.addCommand(popup.selectCommand);
    }

		int focusedIndex = getSelectedIndex();
		int alignment = screen.getAlignment();
		// Alignment is 0 and showingPopup true only while the popup is shown; both are restored
		// afterwards.
		screen.setAlignment(0);
		Screen.showingPopup = true;
		// Negative margins, such as y minus a tall popup height, are clamped to 0.
		Command back = popup.showAt(Math.max(topMargin, 0), Math.max(bottomMargin, 0), Math.max(leftMargin, 0), Math.max(rightMargin, 0), false, true);
		Screen.showingPopup = false;

		screen.setAlignment(alignment);
		if (back == popup.cancelCommand) {
			// Restore the selection when the popup was cancelled
			super.selectIndex(focusedIndex, false);
		}
	}

    @Override
	public final void handleKeyRelease( int keyCode )
	{
    // The FIRE game action opens the popup instead of passing the key on.
    if( Dispatcher.getInstance().getGameAction( keyCode ) == javax.microedition.lcdui.Canvas.FIRE )
    {
      this.showPopup();
      return;
    }
   	super.handleKeyRelease( keyCode );
	}

    @Override
	public final void onPointerReleased(int x, int y) {
		if (isPointerInside()) {
			showPopup();
		}
	}

	/**
	 * Creates the renderer through the current {@link Element}
	 */
	protected final Size calcPreferredSize() {
		return Config.getInstance().getElement().getComboPreferredSize(this);
	}

    @Override
	public final int getTypeCode() {
		return 2;
	}

    @Override
	public final void onItemsAdded(int[] offsets, int[] sizes) {
	// Do nothing
        }

    @Override
	public final void onItemsRemoved(int[] offsets, int[] sizes) {
	// Do nothing
        }

    @Override
	public final void setSelectedIndex( final int index )
	{
    super.selectIndex( index, false );
	}

  /**
   * The second argument is ignored; false is always passed on.
   */
  public final void selectIndex( final int index, final boolean ignored )
  {
    super.selectIndex( index, false );
  }

	/**
	 * Registers the callback for this combo box with the current {@link Element}
	 */
	public final void setItemListener( Callback listener ) {
		Config.getInstance().getElement().setCallback(listener, this);
	}

}
