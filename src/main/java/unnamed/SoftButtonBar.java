/*
 * Maps a screen's command list onto two or three soft keys and, when there are more commands than
 * keys, puts a menu command on one key that opens a modal popup listing every command. addCommand
 * inserts at the front of the vector and updateButtons reads from the back, so the first command
 * added lands on buttons[0] and the next on buttons[1]. Key presses and releases from the owning
 * screen go to the physical left, center and right SoftKey fields, while button events come back
 * through handleEvent. The same class also serves as the bar of the menu popup itself, where a
 * non-null menuList makes handleEvent pass the chosen command up to the enclosing PopupContainer.
 */
package unnamed;

import java.util.Vector;

/**
 * Row of soft buttons showing the commands of its screen. When there are more commands than buttons,
 * one button opens a popup menu with all of them.
 */
final class SoftButtonBar extends Widget implements EventHandler {

  /**
   * Buttons in command order: buttons[i] shows buttonCommands[i]. When the owner swaps soft keys,
   * entries are exchanged here while the left, center and right fields keep pointing at the same
   * physical keys.
   */
  private SoftKey[] buttons;
  /**
   * Commands of the screen, with new ones usually inserted at index 0; addCommand and
   * insertCommand reject duplicates.
   */
  private Vector commands;

  // Menu component shown while this bar belongs to an open popup menu
  private StyledComponent menuList;

  /**
   * Style for the menu popup, taken from the "Menu" style and refreshed in onActivate.
   */
  private ComponentStyle menuStyle;
  /**
   * Applied to the menu list only when non-null; the constructor sets it to null.
   */
  private Component menuRenderer;

  private Transition transitionIn;
  private Transition transitionOut;

  /**
   * Placed on a key when the commands outnumber the keys; that key opens the menu instead of
   * firing a command.
   */
  private Command menuCommand;

  /**
   * Parallel to buttons: the command each key currently fires, or null for a blank key.
   */
  private Command[] buttonCommands;

  /**
   * Physical key bindings used by handleKeyPress and handleKeyRelease; with two keys, left and
   * center are the same SoftKey.
   */
  private SoftKey centerButton;
  private SoftKey rightButton;
  private SoftKey leftButton;

  /**
   * Margins taken from the bar style in setStyle and moved onto each button by styleButton.
   */
  private int marginTop, marginLeft;

   
 private final Screen owner;

 public SoftButtonBar(Screen owner) {
		this.owner = owner;
    this.commands = new Vector();

    final Element elt = Config.getInstance().getElement();

		menuStyle = Config.getInstance().getStyle("Menu");
    // Runs while buttons is still null, so it only records the margins and strips them from the
    // bar; the buttons created below get zero margins until a later setStyle or onActivate
    // restyles them.
    setStyle( Config.getInstance().getStyle( "SoftButton" ) );
    menuCommand = new Command( Config.getInstance().getLocalizedString("menu", "Menu"), elt.getIcons()[ 2 ] );

    // The fallback transitions are used only when the element supplies neither transition.
    if(elt.getTransitionIn() == null && elt.getTransitionOut()== null )
    {
      // The fallback slides apply only when the element returns null for both; if just one is
      // null, the element's pair is used as is, including the null.
      transitionIn = TransitionFactory.createSlide( 1, true, 300, true );
      transitionOut = TransitionFactory.createSlide( 1, false, 300, true );
    }
    else {

      transitionIn = elt.getTransitionIn();
      transitionOut = elt.getTransitionOut();
    }
    menuRenderer = null;
		// three buttons when the device has a third soft key
    if( Dispatcher.getInstance().hasThreeSoftButtons() )
		{
			setLayout( new GridLayout(1,3) );
      // createButton runs inside this initializer, before buttons is assigned, so styleButton sees
      // a null array and styles each button without margins or padding.
      buttons = new SoftKey[]{ createButton(), createButton(), createButton() };

      leftButton = buttons[ 0 ];
      leftButton.setAlignment( 4 );
      centerButton = buttons[ 1 ];
      rightButton = buttons[ 2 ];
						// add the buttons in reverse order for right-to-left
						if (owner.isRightToLeft()) {
							addComponent(rightButton);
							addComponent(leftButton);
							addComponent(centerButton);
						} else {
							addComponent(centerButton);
							addComponent(leftButton);
							addComponent(rightButton);
						}

      // Swap the last two buttons in the array when the owner asks for it
      if( owner.isSoftKeysSwapped() ) {
        final SoftKey tmp = buttons[ 1 ];
        buttons[ 1 ] = buttons[ 2 ];
        buttons[ 2 ] = tmp;
      }
    }	else {
			setLayout(new GridLayout(1, 2));
			buttons = new SoftKey[] { createButton(), createButton() };
			leftButton = buttons[0];
						// With only two keys, the left and center bindings share buttons[0].
						centerButton = buttons[0];
						rightButton = buttons[1];

						if (owner.isRightToLeft()) {
							addComponent(rightButton);
							addComponent(centerButton);
						} else {
							addComponent(centerButton);
							addComponent(rightButton);
						}

						// Swap the two buttons in the array when the owner asks for it
      if( owner.isSoftKeysSwapped() ) {
        final SoftKey tmp = buttons[ 0 ];
        buttons[ 0 ] = buttons[ 1 ];
        buttons[ 1 ] = tmp;
      }
		 }
    for( int i = 0 ; i < buttons.length ; i++ )
    {
      final SoftKey sb = buttons[ i ];
      sb.setFocusable(false);
		}
    if(centerButton != null)
    {
      if(owner.isRightToLeft() ) {
        // Alignment of the two outer keys is mirrored for right-to-left owners.
        centerButton.setAlignment( 3 );
        rightButton.setAlignment( 1 );
      } else {
        centerButton.setAlignment( 1 );
        rightButton.setAlignment( 3 );
      }
    }
			// Same length as buttons, so index i in either array refers to the same key.
			buttonCommands = new Command[buttons.length];
   }

  /**
   * Update the soft buttons given the current commands in the commands vector
   */
  private void updateButtons() {
    // Only update the buttons if there is more than one button available to use
    if( this.buttons.length > 1 )
    {
      // Every key is blanked first, so a key whose slot gets no command below stays empty.
      this.buttons[ 0 ].setText( "" );
      this.buttons[ 1 ].setText( "" );
      this.buttons[ 0 ].setIcon( null );
      this.buttons[ 1 ].setIcon( null );

			final int count = this.commands.size();
      if( this.buttons.length > 2 )
      { 
        this.buttons[ 2 ].setText( "" );
        this.buttons[ 2 ].setIcon( null );
        if( count > 2 )
        {
          if( count > 3 )
          {
            // For example, with four commands [A, B, C, D], buttons[0] shows D, buttons[1] shows C
            // and buttons[2] the menu, which lists all four.
            this.buttonCommands[2] = this.menuCommand;
          } else {
							// Exactly three commands: the third key shows the element at index 0.
							this.buttonCommands[ 2 ] = ( Command ) this.commands.elementAt( this.commands.size() - 3 );
					}
          this.buttons[ 2 ].setText( this.buttonCommands[ 2 ].getText() );
          this.buttons[ 2 ].setIcon( this.buttonCommands[ 2 ].getIcon() );
				} else {
					this.buttonCommands[ 2 ] = null;
				}
			}
      if( count > 0 )
      {
				this.buttonCommands[0] = (Command) commands.elementAt(commands.size() - 1);
        this.buttons[ 0 ].setText( this.buttonCommands[ 0 ].getText() );
        this.buttons[ 0 ].setIcon( this.buttonCommands[ 0 ].getIcon() );
        if( count > 1 )
        {
          // On two keys a third command turns the second key into the menu: with [A, B, C],
          // buttons[0] shows C and buttons[1] the menu.
          if( this.buttons.length == 2 && count > 2 ) {
            this.buttonCommands[1] = this.menuCommand;
          } else {
            this.buttonCommands[ 1 ] = ( Command ) this.commands.elementAt( this.commands.size() - 2 );
          }
          this.buttons[ 1 ].setText( this.buttonCommands[ 1 ].getText() );
          this.buttons[ 1 ].setIcon( this.buttonCommands[ 1 ].getIcon() );
				} else {
          this.buttonCommands[ 1 ] = null;
				}
      } else {
					buttonCommands[0] = null;
					buttonCommands[1] = null;
			}
      // Refresh the owner when it holds a single command and is shown
      if( count == 1 && this.owner.isShown() ) {
				owner.onRefresh();
      }
      // Relayout picks up the new texts; calcPreferredSize gives the bar zero size when the first two
      // buttons are blank.
      this.relayout();
		}
  }

  /**
   * When menuList is null this bar belongs to a screen: a press opens the menu or fires the
   * button's command. Otherwise it belongs to a menu popup and hands commands to the enclosing
   * PopupContainer.
   */
  public final void handleEvent( final UiEvent evt ) {
    // An event already consumed elsewhere is ignored.
    if( evt.isConsumed() ) { return; }
		Object buttonClicked = evt.getSource();

    if( this.menuList == null )
    {
      // In screen mode every event is expected to come from one of this bar's SoftKeys.
      SoftKey src_ = ( SoftKey ) buttonClicked;
      // Loop over all buttons so we know which one fired the event
      for( int i = 0 ; i < this.buttons.length ; i++ )
      {
        final SoftKey sb = this.buttons[ i ];
        // Check if the current button fired the event
        if( src_ == sb )
        {
          // The menu key builds a modal popup whose own soft button bar holds the command list, so
          // that bar runs the menuList branch below.
          if( this.buttonCommands[ i ] == this.menuCommand )
					{
            final SoftButtonBar menu = this;

            final PopupContainer popup = new PopupContainer();
            popup.setModal( true );

            popup.setDialogStyle( new ComponentStyle( menu.menuStyle ) );
            popup.setMenuMode( true );
            popup.setBgImage( new ComponentStyle( menu.owner.getBgColor() ) );

            popup.getContentPane().setStyle( menu.menuStyle );

            popup.setTransitionIn( menu.transitionIn );
            popup.setTransitionOut( menu.transitionOut );

            popup.setLayout( new BorderLayout() );

            popup.setAutoSize( false );

            // the popup's own soft button bar holds the menu component
            Screen.getSoftButtonBar( popup ).menuList = menu.owner.createMenu( menu.commands );

            if( menu.menuRenderer != null && Screen.getSoftButtonBar( popup ).menuList instanceof Container ) {
              ( ( Container ) Screen.getSoftButtonBar( popup ).menuList ).setRenderer( menu.menuRenderer );
						}

            popup.getContentPane().getStyle().setMargin( 0,0,0,0 );
							popup.addChild("Center", Screen.getSoftButtonBar( popup ).menuList);

            if( Dispatcher.getInstance().hasThreeSoftButtons() )
            {
              popup.addCommand( menu.owner.selectCommand );
              popup.addCommand( menu.owner.cancelCommand );
            } else {
              popup.addCommand( menu.owner.cancelCommand );
              if( menu.buttons.length > 1 ) {
                popup.addCommand( menu.owner.selectCommand );
              }
            }
              // Back and cancel both map to the owner's cancel command, so either ends the menu
              // without running a command.
              popup.setBackCommand( menu.owner.cancelCommand );
              popup.setCancelCommand( menu.owner.cancelCommand );

              // Routing the list's events to the popup's bar makes a list selection reach the
              // enclosing PopupContainer through handleEvent's menu branch.
              if( Screen.getSoftButtonBar( popup ).menuList instanceof Container ) {
                ( ( Container ) Screen.getSoftButtonBar( popup ).menuList ).setEventHandler( Screen.getSoftButtonBar( popup ) );
              }

              // showMenu returns the command that ended the popup; the cancel command skips
              // execution.
              final Command backCommand = menu.owner.showMenu( popup );
              if( backCommand != menu.owner.cancelCommand )
              {
                Command newCommand;
                // Select runs the command highlighted in the menu list; any other returned command
                // is fired directly.
                if( backCommand == menu.owner.selectCommand )
                {
                  newCommand = Screen.getSelectedCommand( Screen.getSoftButtonBar( popup ).menuList );
                  if( newCommand != null ) {
                    newCommand.fire( new UiEvent( newCommand ) );
                  }
                } else {
                  Config.getInstance().getElement();
                  newCommand = backCommand;
                  if( backCommand != null )
                  {
                    newCommand.fire( new UiEvent( newCommand ) );
                  }
                }
                // Here the command is executed after firing whether or not its event was consumed,
                // unlike the direct key path below.
                if( newCommand != null ) {
                  menu.owner.executeCommand( newCommand );
                }
              }

              if( Screen.getSoftButtonBar( popup ).menuList instanceof Container )
              {
                final Container list = ( Container ) Screen.getSoftButtonBar( popup ).menuList;
                final SoftButtonBar popupBar = Screen.getSoftButtonBar( popup );
                // Detaches the popup bar from the list's handlers once the menu has ended.
                list.handlers.removeListener( popupBar );
              }

              // If the owner is current again the popup is just closed; otherwise the owner is
              // restored, telling restore whether a popup is now current.
              final Screen currentScreen = Dispatcher.getInstance().getCurrent();
              if( currentScreen == menu.owner ) {
                popup.close();
                return;
              }
              Screen.restore( menu.owner, currentScreen instanceof PopupContainer );
              return;
            }
          if( this.buttonCommands[ i ] != null )
          {
            // Fire the command
            final UiEvent commandEvent = new UiEvent( this.buttonCommands[ i ] );
            // The command's listeners get the event first; the owner executes it only if none
            // consumed it.
            this.buttonCommands[ i ].fire( commandEvent );

            if( !commandEvent.isConsumed() ) {
              this.owner.executeCommand( this.buttonCommands[ i ] );
						}
					}
          // Returns after the matching button even when its slot holds no command.
          return;
				}
			}
      return;
		} else if( buttonClicked instanceof SoftKey )
    {
      // pass the pressed button's command to the enclosing popup
      for( int i = 0 ; i < this.buttons.length ; i++ )
      {
        // A popup soft key passes its command to the nearest PopupContainer above the menu list;
        // if none is found, the loop goes on and the code below runs.
        if( buttonClicked == this.buttons[ i ] )
        {
					Widget p = menuList.getParent();
          while( p != null )
          {
            if( p instanceof PopupContainer ) {
              ( ( PopupContainer ) p ).setCommand( this.buttonCommands[ i ] );
              return;
						} else {
							p = p.getParent();
						}
					}
        }
      }
		}
		// Events from the menu list itself, or soft key events with no enclosing popup, hand the
		// list's selected command to the enclosing popup.
		Command cmd = Screen.getSelectedCommand(menuList);
    // pass the menu's selected command to the enclosing popup
    Widget p = this.menuList.getParent();
    while( p != null )
    {
      // Search for the enclosing PopupContainer:
      if( p instanceof PopupContainer )
      {
        ( ( PopupContainer ) p ).setCommand( cmd );
        return;
      }else{ p = p.getParent(); }
    }
  }

  /**
   * Helper method used to create a softbutton for layouting
   * 
   * @return newly created softbutton
   */
  private SoftKey createButton() {
    final SoftKey button = new SoftKey();
    // The bar handles its own buttons' events, which is how presses reach handleEvent.
    button.setEventHandler( this );
    button.setSelectable( false );
    button.setVisible( false );
    button.setMarginLeft( true );
    this.styleButton( button );

		return button;
  }

  private void styleButton( final SoftKey button ) {
    // One fresh copy of the bar's base style serves as both style and background of the button,
    // with border and background image removed.
    final ComponentStyle fullRect = new ComponentStyle( this.getBaseStyle() );
    button.setStyle( fullRect );
    button.setBgImage( fullRect );
    fullRect.setBorder( null );
    fullRect.setBgImage( null );
    fullRect.setBgAlign( ( byte ) 1 );

    // Once the buttons array exists, buttons get the margins recorded in setStyle plus 2 on the
    // other two sides; during construction they get no margins or padding.
    if( this.buttons != null && this.buttons.length > 1 ) {
      fullRect.setMargin( this.marginLeft, this.marginTop, 2, 2 );
    } else {
      fullRect.setMargin( 0, 0, 0, 0 );
      fullRect.setPadding( 0, 0, 0, 0 );
		}
    fullRect.setTransparency( 0 );
  }

  public final void setStyle(final ComponentStyle unselected) {
		// Margins at oriented indexes 0 and 2 are recorded, then set to 0 on the bar, so that
		// spacing ends up on each button instead.
		marginLeft = unselected.getMarginOriented(false, 0);
		marginTop = unselected.getMarginOriented(false, 2);

    unselected.setMarginAt(0, 0, true);
    unselected.setMarginAt(2, 0, true);


    super.setStyle(unselected);
    // buttons is null while the constructor's first setStyle runs.
    if(buttons != null)
    {
      for (int i = 0; i < buttons.length; i++) {
        styleButton(buttons[i]);
      }
    }
  }

  @Override
  protected final Size calcPreferredSize() {
    if( this.buttons.length > 1 )
    {
      // Size is zero when the first two buttons have neither text nor icon, so a screen without
      // commands shows no bar; the third button is not checked.
      final Size c = super.calcPreferredSize();
      // If both buttons are empty, drop the size
      if( ( ( buttons[ 0 ].getText()==null ||
              buttons[ 0 ].getText().equals( "" ) ) &&
          ( buttons[ 1 ].getText()==null ||
           ( buttons[ 1 ].getText().equals( "" ) ) ) ) &&
          ( buttons[ 0 ].getIcon() == null ) &&
          ( buttons[ 1 ].getIcon() == null ) ) {
        c.setSize( 0 );
			}

      return c;
		}
    return super.calcPreferredSize();
  }

  public final SoftKey[] getButtons() {
    return buttons;
  }

  public final String getTypeName() {
    return "SoftButton";
  }

  
  public final void addCommand( final Command cmd ) {
    // just add if not there
    if(commands.contains(cmd)) {
      return;
    }
    // With three keys the owner's menu command is appended so it sits last and lands on
    // buttons[0]; every other command goes to the front. Adding A then B gives [B, A]: A on
    // buttons[0], B on buttons[1].
    if( this.buttons.length > 2 && cmd == this.owner.getMenuCommand() ) {
      // the owner's menu command goes to the end
      this.commands.addElement( cmd );
    } else {
      // insert on top
      this.commands.insertElementAt( cmd, 0 );
		}
    this.updateButtons();
	}

  public final Command getCommand(int index) {
    return (Command) commands.elementAt(index);
	}

  public final int getCommandCount() {
		return commands.size();
	}

  public final void insertCommand( final Command cmd, final int placeholder ) {
    // just insert if not already there
    if(commands.contains(cmd)) {
      return;
    }
    // placeholder must lie between 0 and the command count, or Vector throws
    // ArrayIndexOutOfBoundsException.
    commands.insertElementAt(cmd, placeholder);
    this.updateButtons();
	}

  public final void clearCommands() {
    commands.removeAllElements();
    this.updateButtons();
	}

  public final void removeCommand( final Command cmd ) {
    // Removing an absent command leaves the vector unchanged but still refreshes the keys.
    commands.removeElement(cmd);
    this.updateButtons();
	}

	public final void handleKeyPress(int key) {
		// Soft keys react only when there is at least one command.
		if( commands.size() > 0 ) {
      if( key == Screen.SOFT_KEY_CENTER )
      {
        if( this.centerButton != null ) {
          this.centerButton.onPress();
        }
          return;
      } else if( key == Screen.SOFT_KEY_RIGHT || key == Screen.SOFT_KEY_RIGHT_2 ) {
        if( this.rightButton != null ) {
          this.rightButton.onPress();
        }
          return;
      } else if( Dispatcher.getInstance().getGameAction( key ) == 8 ) {
        // On two-key devices leftButton is the same SoftKey as centerButton.
        this.leftButton.onPress();
      }
    }
  }
	public final void handleKeyRelease(int key) {
		if( commands.size() > 0 ) {
      if( key == Screen.SOFT_KEY_CENTER )
      {
				if (centerButton != null) {
					centerButton.onRelease();
				}
        return;
      } else if( key == Screen.SOFT_KEY_RIGHT || key == Screen.SOFT_KEY_RIGHT_2 ) {
        if( this.rightButton != null ) {
          this.rightButton.onRelease();
        }
        return;
      } else if( Dispatcher.getInstance().getGameAction( key ) == 8 ) {
        this.leftButton.onRelease();
        return;
      }
    }

		// Keys not taken by a soft button, or any key when there are no commands, fall back to the
		// owner's default or back command.
		Command cmd = null;
		if (key == Screen.KEY_DEFAULT) {
			cmd = this.owner.getDefaultCommand();
		}
		else if (key == Screen.KEY_BACK || key == Screen.KEY_CLEAR) {
			cmd = this.owner.getBackCommand();
		}

		if (cmd != null) {
			final UiEvent evt = new UiEvent(cmd, key);
			cmd.fire(evt);
			if (!evt.isConsumed()) {
        owner.executeCommand(cmd);
			}
		}
	}

	public final void onActivate() {
		super.onActivate();
		// A dirty menu style inherits from the current "Menu" style; a clean one is replaced by
		// it.
		if (menuStyle.isDirty()) {
			menuStyle.inheritFrom(Config.getInstance().getStyle("Menu"));
		} else {
			menuStyle = Config.getInstance().getStyle("Menu");
		}
		if (menuRenderer != null) {
			Container list = new Container();
			list.setRenderer(menuRenderer);
			list.onActivate();
		}
    // Restyling here gives the buttons the margins skipped during construction.
    for( int i = 0 ; i < buttons.length ; i++ ) {
      styleButton(buttons[ i ]);
		}
		onRefresh();
	}
}
