package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Key & value property file parser
 */
public final class PropertiesFile {
  /**
   * Keys and values are both Strings.
   */
  private final Hashtable properties = new Hashtable();

  /**
   * Load a properties file from the given path. A value ending with a '+' sign continues on the
   * following lines, up to the first line that does not end with '+'.
   * @param path_ the path of the file to be parsed
   * @throws java.io.IOException if the file is missing or cannot be read
   */
  public PropertiesFile( final String path_ ) throws IOException {
    final InputStream is;
    // getResourceAsStream resolves a path without a leading '/' relative to this class's package.
    if( ( is = this.getClass().getResourceAsStream( path_ ) ) == null ) {
      throw new IOException( "Couldn't find an ApplicationProperties file: " + path_ );
    }
    // No prefix filter is passed, so every key=value line is kept.
    this.load( is, null );
  }

  /**
   * Parse the input stream and populate our properties Hashtable accordingly
   * @param is the input stream to parse
   * @param prefixesAllowed list of allowed prefixes, will use no filtering (allow all lines through) if null
   * @throws java.io.IOException
   */
  private void load( final InputStream is, final Vector prefixesAllowed ) throws IOException {
    // Collects the bytes of the current line; reset after each line break.
    ByteArrayOutputStream baos = null;

    // Key of the value still continued on the following lines, if any
    String multiLineProp = null;

    try {
      // Init this, since we reset it later (each detected line):
      baos = new ByteArrayOutputStream();
      // A line ends at '\n' or '\r'; "\r\n" gives an extra empty line that is skipped. The last
      // line is parsed only if a line break follows it. Bytes become text through baos.toString,
      // using the platform's default encoding.
      int currentByte = -1;

      // Loop over bytes in the file
      while( ( currentByte = is.read() ) !=  -1 ) {
        // If we encountered a linebreak, parse the line
        if( currentByte == lineSeparators[ 0 ] || currentByte == lineSeparators[ 1 ] ) {
          final String line = baos.toString();

          // Work out if this appears to be a k=v line:
          final int keyValSeparator = line.indexOf( '=' );
          // Only used by the prefix filter; the text before the first '.', which can lie past the
          // '='.
          final int prefixSeparator = line.indexOf( '.' );
          // Lines without '=' matter only as continuations; blank and '#' lines are skipped there.
          // A continuation line holding '=' is read as a new key instead.
          if( keyValSeparator == -1 ) {
            final String part;
            // If we have a multi-line property to populate, append this line to it
            if( multiLineProp != null && ( part = line.trim() ).length() > 0 && part.charAt( 0 ) != '#' &&
                this.properties.containsKey( multiLineProp ) ) {
              final boolean multiLine = part.charAt( part.length() - 1 ) == '+';
              // Example: "msg=Hello +" followed by "\"world\"" gives "Helloworld", because each
              // part is trimmed and unquoted.
              final String val = unquote( multiLine ? part.substring( 0, part.length() - 1 ).trim() : part );
              // Parts are joined with nothing between them.
              this.properties.put( multiLineProp, ( ( String ) this.properties.get( multiLineProp ) )+val );
              // A part without '+' ends the value; later lines without '=' are then ignored.
              if( !multiLine ) { multiLineProp = null; }
            }
          } else {
            String prefix = null;
            // With no '.' the prefix stays null, and the line is refused whenever a filter is
            // given.
            if( prefixSeparator >= 0 ) { prefix = line.substring( 0, prefixSeparator ).trim(); }
            // Ensure no prefix filter or an allowed prefix
            if( prefixesAllowed == null ||
                ( prefix != null && prefixesAllowed.contains( prefix ) ) ) {
              // Key and value are trimmed, so " name = value " gives "name" and "value". A key
              // seen before is ignored, so its first value wins.
              final String key = line.substring( 0, keyValSeparator ).trim();
              String val = line.substring( keyValSeparator +1 ).trim();
              // Ensure the line isn't a comment (commented out property), and the property isn't already populated
              if( key.length() > 0 && key.charAt( 0 ) != '#' && !this.properties.containsKey( key ) ) {

                // Multi line
                if( val.length() > 0 && val.charAt( val.length() - 1 ) == '+' ) {
                  // The '+' and the spaces before it go: "a=x +" stores "x" and continues; "a=+"
                  // stores "" and continues.
                  val = val.substring( 0, val.length() - 1 ).trim();
                  multiLineProp = key;
                } else {
                  multiLineProp = null;
                }

                // Add line to our internal key=val store
                this.properties.put( key, unquote( val ) );
              }
            }
          }
          // Reset, for next line
          baos.reset();
        } else {
          // Append current byte to the line
          baos.write( currentByte );
        }
      }
    } finally {
      // Ensure no handle leaks
      StringUtil.closeQuietly( is );
      StringUtil.closeQuietly( baos );
    }
  }

  /** Unquote a property value */
  private static String unquote( final String val_ ) {
    // Strips only a matching pair of outer quotes; a lone "\"" stays as it is.
    return ( val_.length() >= 2 && val_.charAt( 0 ) == '"' && val_
      .charAt( val_.length() - 1 ) == '"' ) ? val_.substring( 1, val_.length() - 1 ) : val_;
  }

  // The preset line separators
  private static final char[] lineSeparators = {
    '\n',
    '\r'
  };

  /**
   * A missing key gives null.
   */
  public final String getString( final int key_ ) {
    // Int keys are looked up as decimal strings, so 5 reads the key "5".
    return ( String ) this.properties.get( Integer.toString( key_ ) );
  }

  /** Same as getString(int) */
  public final String getValue( final int key_ ) {
    return getString( key_ );
  }

  /**
   * Returns the value stored for the given key, or null
   */
  public final String getProperty( final String key_ ) {
    return ( String ) this.properties.get( key_ );
  }

  /**
   * Returns the underlying property table
   */
  public final Hashtable getKeys() {
    // The live table is returned, so changes made through it affect later lookups.
    return this.properties;
  }

}
