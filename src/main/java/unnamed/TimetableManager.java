package unnamed;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/**
 * Loads, caches and updates the stored exam timetable.
 */
public final class TimetableManager
 {

  /**
   * Cache filled by getSelectedTimetable; null until the first query.
   */
  private ExamCollection timetable = null;

  /**
   * When the store is still empty (version -1), loads the bundled timetable CSV and the default
   * version and update from the JAD. Then reads the stored version and update.
   */
  public final void loadDefaultTimetable()
  {
    try {
      final DataStore model     = new DataStore();
      final int       dbVersion = model.getVersion();
      
      // Only load the bundled CSV when the store is still empty
      if( dbVersion == -1 )
      {
        final InputStream in = ResourceUtil.openStream( this, "/timetable.csv" );
        final InputStreamReader isr = new InputStreamReader( in, "UTF-8" );
        try {
          // parseCsvLine returns null at end of input. Each data row needs at least six fields; a
          // shorter row throws ArrayIndexOutOfBoundsException, which the outer catch shows through
          // showError after earlier rows are already added.
          for( String[] fields ; ( fields = StringUtil.parseCsvLine( isr, '"' ) ) != null ; )
          {
            // Skip the header line
            if( fields.length > 0 && "Course".equals( fields[ 0 ] ) ) { continue; }

            // The sixth field counts as true only when it is exactly "True", case included.
            model.addExam( false, fields[0], fields[1], fields[2], fields[3], fields[4], "True".equals( fields[5] ) );
          }
        } finally {
          // Close errors are ignored so they cannot replace an exception thrown while reading.
          try { isr.close(); } catch( final IOException e ) { }
        }

        // Version and update are written only after every row was added; a non-numeric property
        // throws NumberFormatException into the outer catch.
        final int defaultVersion = Integer.parseInt( SQATimetableMIDlet.getJadProperty( "SQA-Timetable-Default-Version" ) );
        final int defaultUpdate  = Integer.parseInt( SQATimetableMIDlet.getJadProperty( "SQA-Timetable-Default-Update" ) );
        model.setVersion( defaultVersion );
        model.setUpdate( defaultUpdate );
      }
      
      // Load the stored version & update:
      this.version     = model.getVersion();
      this.update      = model.getUpdate();
      
      // Each method creates its own DataStore and calls reset on it when done.
      model.reset();
      
    } catch( final Throwable e ) { SQATimetableMIDlet.showError(e);  }
  }

  private int version;
  public final int getVersion()
  {
    return version;
  }
  
  private int update;
  public final int getUpdate()
  {
    return update;
  }

  public final ExamCollection getExamCollection() throws RecordStoreException
  {
    return getSelectedTimetable( null, false );
  }

  /**
   * A null or empty vector returns the cached collection and queries the store only on first use.
   * A non-empty vector always queries and replaces the cache, so a later getExamCollection returns that
   * selection.
   */
  public final ExamCollection getSelectedTimetable( final Vector entriesToSelectByHashcode, final boolean selected ) throws RecordStoreException
  {
    // Query the store when nothing is cached yet or a non-empty selection is given
    if( this.timetable == null ||
      ( entriesToSelectByHashcode != null && entriesToSelectByHashcode.size() > 0 ) )
    {
      final DataStore model = new DataStore();
      this.timetable = model.selectExams( entriesToSelectByHashcode, selected );
      model.reset();
    }
    
    return this.timetable;
  }

  /**
   * Parses the CSV and hands all rows to the store at once, returning its diffs. If parsing
   * throws, the store is not updated and version and update keep their old values, though a
   * requested wipe has already run.
   */
  public final Vector applyServerUpdate( final byte[] csvBytes, final int version, final int update, final boolean wipeFirst ) throws IOException, RecordStoreException
  {
    // Handle wiping, if we should
    if( wipeFirst ) { DataStore.clearCaches(); DataStore.deleteExamStore(); }

    final DataStore model = new DataStore();

    // Init streams, readers
    final ByteArrayInputStream in = new ByteArrayInputStream( csvBytes );
    final InputStreamReader isr = new InputStreamReader( in, "UTF-8" );
    final Hashtable exams = new Hashtable( 512 );
    // Parse the CSV lines:
    for( String[] fields ; ( fields = StringUtil.parseCsvLine( isr, '"' ) ) != null ; )
    {
      // Skip the header line
      if( fields.length > 0 && "Course".equals( fields[ 0 ] ) ) { continue; }

      // Add the Exam we just parsed, keyed by its hash:
      final Exam e = new Exam( fields[0], fields[1], fields[2], fields[3], fields[4], false, "True".equals( fields[5] ), true );
      // Rows are keyed by entryHashcode, so of two rows with the same hash the later one replaces
      // the earlier.
      exams.put( new Integer( e.entryHashcode ), e );
    }

    // Store the parsed exams:
    final Vector diffs = model.updateStoredTimetable( exams );

    // Remember and store the new version and update
    this.version = version;
    this.update = update;
    model.setVersion( version );
    model.setUpdate( update );
    model.reset();
    
    return diffs;
  }

 }
