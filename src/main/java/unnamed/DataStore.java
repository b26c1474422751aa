/*
 * Keeps an exam timetable in an RMS record store: record 1 holds the version int, record 2 the
 * update int, and every later record holds one exam as a selection flag, a hash of course, level
 * and paper, five UTF strings and an approximate flag. Queries and selection changes enumerate
 * exam records sorted by start time through this class's own comparator and decode them into an
 * ExamCollection. updateStoredTimetable merges a table of exams keyed by that hash into the store,
 * rewriting exams whose times changed and appending new ones. Whole exam records are written only
 * by writeExamRecord, which also feeds the shared static course and level tables.
 */
package unnamed;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Implements RecordComparator so that loadExams can pass this instance to enumerateRecords and get
 * exams ordered by start time.
 */
public final class DataStore extends RecordStoreWrapper implements RecordComparator
{
	/**
	 * The static tables below are shared by every instance and are filled as exam records are
	 * written and as SelectionFilter reads them.
	 */
	private static Hashtable knownLevels = new Hashtable();

	/**
	 * Used as a set: each interned course name maps to itself.
	 */
	private static Hashtable knownCourses = new Hashtable();

	/**
	 * Maps an interned course name to a Vector of its distinct interned level names.
	 */
	private static Hashtable levelsByCourse = new Hashtable();

	/**
	 * Canonical string instances, keyed by value, used by intern.
	 */
	private static Hashtable internPool = new Hashtable();

	/**
	 * Set to true by selectExams and never reset in this class.
	 */
	static boolean selectionChanged = false;

	/**
	 * Counts exams whose times were rewritten by updateStoredTimetable; it grows across calls.
	 */
	private static int modifiedCount = 0;
    /**
     * Number of new exams appended by the most recent updateStoredTimetable call.
     */
    private static int pendingCount = 0;

    public DataStore() throws RecordStoreException
    {
        super("SQATT010100", 2);
        // A zero-length first record is taken as a fresh store, so both header ints start at -1.
        if (store.getRecordSize(1) == 0)
        {
            setVersion(-1);
            setUpdate(-1);
        }
    }

    public static void deleteTimetableStore()
    {
        // This store name differs from the one the constructor opens; any failure, including a
        // missing store, is ignored.
        String storeName = "SQATimetable";
        try
        {
            RecordStore.deleteRecordStore(storeName);
        }
        catch(Throwable e)
        {
        }
    }

	public final int getVersion() throws RecordStoreException
	{
		return readIntRecord(1);
	}

	public final int getUpdate() throws RecordStoreException
	{
		return readIntRecord(2);
	}

	public final int getExamCount() throws RecordStoreException
	{
        // The two header records are not exams, so they are subtracted from the total.
        int ans = store.getNumRecords() - 2;
		return (ans);
	}

	public static Hashtable getKnownLevels()
	{
		return knownLevels;
	}

	public static Hashtable getKnownCourses()
	{
        return knownCourses;
	}

	public static Vector getLevelsByCourse(String course)
	{
        // Returns null for a course never registered; otherwise the cached Vector itself, so
        // changes to it alter the cache.
        return (Vector)levelsByCourse.get(course);
	}

	public final ExamCollection queryExams(String course, String level) throws RecordStoreException
	{
        ExamFilter filter = new ExamFilter(course, level);
        // A null selection vector means no record's flag is changed.
        return loadExams(filter, null, false);
	}

	public final ExamCollection selectExams(Vector examIds, boolean selected) throws RecordStoreException
	{
		// examIds holds Integer hashes as written by writeExamRecord; matched records get their
		// flag set to the given value.
		ExamCollection ans = loadExams(new SelectionFilter(examIds), examIds, selected);
        selectionChanged = true;
		return (ans);
	}

	private ExamCollection loadExams(RecordFilter filter, Vector selectedVector, boolean selected) throws RecordStoreException
	{
        ExamCollection allExams = new ExamCollection();
		// Passing false means the enumeration is not kept in step with the records rewritten
		// later.
		RecordEnumeration re = store.enumerateRecords(filter, this, false);
        Vector v = new Vector();
        while (re.hasNextElement())
        {
            int recId;
            // Header records hold plain ints, not the exam layout, so ids 1 and 2 are skipped even
            // if the filter passes them.
            if ((recId = re.nextRecordId()) > 2)
            {
                byte[] b = store.getRecord(recId);
                DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
                try
                {
                    boolean entrySelected = din.readBoolean();
                    Integer hashCode;
                    hashCode = new Integer(din.readInt());
                    String course = din.readUTF();
                    String level = din.readUTF();
                    String paper = din.readUTF();
                    String startTime = din.readUTF();
                    String endTime = din.readUTF();
                    boolean approx = din.readBoolean();
                    boolean justChangedSelection = false;
                    if (selectedVector != null && selectedVector.contains(hashCode))
                    {
                        justChangedSelection = true;
                        v.addElement(new Integer(recId));
                    }
                    // When deselecting, matched exams are left out of the result; e.g. with
                    // selected false and hash 42 in examIds, the exam with hash 42 is omitted and
                    // its stored flag later becomes 0.
                    if (!justChangedSelection || selected)
                    {
                        allExams.addEntry(entrySelected, course, level, paper, startTime, endTime, approx, true);
                    }
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e.getMessage());
                }
                finally
                {
                    StringUtil.closeSilently(din);
                }
            }
        }

        Integer aInteger;
        int n = v.size();
        // Flags are rewritten only after the enumeration has finished reading every record.
        for (int i = 0; i < n; i++)
        {
            aInteger = (Integer) v.elementAt(i);
            byte[] b = store.getRecord(aInteger.intValue());
            // Byte 0 is the selection flag, because writeBoolean puts a single 1 or 0 byte first.
            b[0] = (selected ? (byte)1 : (byte)0);
            store.setRecord(aInteger.intValue(), b, 0, b.length);
        }
        return allExams;
	}

    // Reads the start time, the fourth string field of an exam record.
    private static String readStartTime(byte[] record) throws IOException
    {
        DataInputStream din;
        (din = new DataInputStream(new ByteArrayInputStream(record))).readBoolean();
        din.readInt();
        din.readUTF();
        din.readUTF();
        din.readUTF();
        return din.readUTF();
    }

	public static int getPendingCount()
	{
		return pendingCount;
	}

	public static int getModifiedCount()
	{
		return modifiedCount;
	}

	public final Vector updateStoredTimetable(Hashtable hashTable)
	{
        try
        {
            // No filter and no comparator: every record is visited, in no defined order.
            RecordEnumeration re = store.enumerateRecords(null, null,
                                                                     false);
            Vector v = new Vector();
            while (re.hasNextElement())
            {
                int recId;
                if ((recId = re.nextRecordId()) > 2)
                {
                    byte[] b = store.getRecord(recId);
                    DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
                    boolean wasSelected;
                    wasSelected = din.readBoolean();
                    Integer hashCode = new Integer(din.readInt());
                    // The key is the hash written from course, level and paper, so an exam whose
                    // times changed still matches its stored record.
                    Exam exam = (Exam) hashTable.get(hashCode);
                    if (exam != null)
                    {
                        // Removing each matched entry leaves only exams absent from the store; the
                        // caller's table is changed by this.
                        hashTable.remove(hashCode);
                        // skip course, level and paper
                        din.readUTF();
                        din.readUTF();
                        din.readUTF();
                        String startTime = din.readUTF();
                        String endTime = din.readUTF();
                        // Only start and end times are compared; a differing approximate flag
                        // alone does not cause a rewrite. E.g. stored "09:00" against incoming
                        // "10:00" rewrites the record and adds one to modifiedCount.
                        if (!exam.startTime.equals(startTime)
                            || !exam.endTime.equals(endTime))
                        {
                            modifiedCount++;
                            if (wasSelected)
                            {
                                // The returned Vector lists only changed exams that were already
                                // selected.
                                v.addElement(exam);
                            }
                            // The selection is kept if either the stored or the incoming flag is
                            // set.
                            writeExamRecord(recId, exam.entrySelected
                                                                  || wasSelected,
                                                          exam.course, exam.level,
                                                          exam.paper,
                                                          exam.startTime,
                                                          exam.endTime,
                                                          exam.approx);
                        }
                    }
                }
            }

            // Overwritten on each call, unlike modifiedCount, which keeps growing.
            pendingCount = hashTable.size();
            for (Enumeration remaining = hashTable.elements(); remaining.hasMoreElements();)
            {
                Exam exam = (Exam) remaining.nextElement();
                writeExamRecord(-1, exam.entrySelected,
                                                      exam.course, exam.level,
                                                      exam.paper, exam.startTime,
                                                      exam.endTime,
                                                      exam.approx);
            }

            return v;
        }
        catch (Throwable t)
        {
            // rethrowUnchecked always throws; the throw statement only ends this branch so no
            // return value is needed.
            throw rethrowUnchecked(t);
        }
	}

	public final void addExam(boolean entrySelected, String course, String level, String paper, String startTime, String endTime, boolean approx) throws RecordStoreException
	{
        writeExamRecord(-1, entrySelected, course, level, paper, startTime, endTime, approx);
	}

	/**
	 * Records that a course has a level. Both strings are interned, so equal names
	 * share one instance. Each level is listed only once per course.
	 */
	public static void registerCourseLevel(String course, String level)
	{
        String internedLevel = intern(level);
        course = intern(course);
        // Both tables map each name to itself and are used as sets.
        knownCourses.put(course, course);
        knownLevels.put(internedLevel, internedLevel);
		Vector levels;
        levels = (Vector) levelsByCourse.get(course);
        if (levels == null)
        {
            levels = new Vector(6);
            levelsByCourse.put(course, levels);
        }
        // Vector.contains compares with equals, so a level already listed for this course is not
        // added twice.
        if (!levels.contains(internedLevel))
        {
            levels.addElement(internedLevel);
        }
	}

	public static void clearCaches()
	{
        // Only the in-memory tables are emptied; stored records, the counters and selectionChanged
        // are left as they are.
        knownLevels.clear();
        knownCourses.clear();
        levelsByCourse.clear();
        internPool.clear();
	}

	public final void setVersion(int version)
	{
		writeIntRecord(1, version);
	}

	public final void setUpdate(int update)
	{
		writeIntRecord(2, update);
	}

	public static void deleteExamStore() throws RecordStoreException
	{
        // Same name the constructor opens, so this removes the headers and every exam record.
        RecordStore.deleteRecordStore("SQATT010100");
	}

	private void writeExamRecord(int recordIndex, boolean entrySelected, String course, String level, String paper, String startTime, String endTime, boolean approx) throws RecordStoreException
	{
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        try
        {
            dos.writeBoolean(entrySelected);
            // This hash is the key that selectExams and updateStoredTimetable match against.
            dos.writeInt(Exam.computeHash(course, level, paper));
            dos.writeUTF(course);
            dos.writeUTF(level);
            dos.writeUTF(paper);
            dos.writeUTF(startTime);
            dos.writeUTF(endTime);
            dos.writeBoolean(approx);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        // -1 means append a new record; any other value rewrites the record with that id.
        if (recordIndex == -1)
        {
            addRecord(out.toByteArray());
        }
        else
        {
            setRecord(recordIndex, out.toByteArray());
        }
        StringUtil.closeSilently(dos);
        // Courses and levels are registered only after the store write returns without throwing.
        registerCourseLevel(course, level);
	}

	public final int compare(byte[] b1, byte[] b2)
	{
        int result = 0;
        try
        {
            String second;
            String first = readStartTime(b1);
            second = readStartTime(b2);
            // Start times are ordered by String.compareTo, character by character.
            result = first.compareTo(second);
        }
        catch (IOException e)
        {
            // On a read failure the error is shown and the two records count as equivalent.
            SQATimetableMIDlet.showError(e);
        }
        // Clamps to -1, 0 or +1, the values of RecordComparator's PRECEDES, EQUIVALENT and
        // FOLLOWS.
        return (result < 0 ? -1 : (result > 0 ? +1 : 0)); 
	}

	private static String intern(String s)
	{
		// Hashtable rejects null keys, so null is returned before the lookup.
		if (s == null)
        {
            return null;
        }
		String ret = (String)internPool.get(s);
		if (ret != null)
        {
            return ret;
        }
		// The first instance seen for a value becomes the canonical one returned for every later
		// equal string.
		internPool.put(s, s);
		return s;
	}

    public final void reset()
    {
        // Only the wrapper's close runs; the static tables and counters are not touched.
        super.close();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // At the call site T is inferred as RuntimeException, and the cast is not checked at run
        // time, so a checked exception passes through without being declared.
        throw (T) thrown;
    }
}
