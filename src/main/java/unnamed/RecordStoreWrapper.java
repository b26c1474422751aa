/*
 * Wraps a MIDP record store that is opened, or created, on construction and padded with empty
 * records until it holds at least minRecordsCount, so that records can be read and written by id.
 * Int values are stored as four-byte big-endian records.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreWrapper {
    protected RecordStore store;

    private final String storeName;
    private final int minRecords;

    public RecordStoreWrapper(String recordStore, int minRecordsCount) throws RecordStoreException {
        storeName = recordStore;
        minRecords = minRecordsCount;
        openStore();
    }

    private final void openStore() throws RecordStoreException {
        store = RecordStore.openRecordStore(storeName, true);
        while (store != null && store.getNumRecords() < minRecords) {
            store.addRecord(null, 0, 0);
        }
    }

    public void close() {
        if (store != null) {
            try {
                store.closeRecordStore();
            }
            catch (RecordStoreException e) {
                // The reference is dropped only when closing fails.
                store = null;
            }
        }
    }

    public final void addRecord(final byte[] data) throws RecordStoreException {
        store.addRecord(data, 0, data.length);
    }

    public final void setRecord(final int recordId, final byte[] data) {
        try {
            store.setRecord(recordId, data, 0, data.length);
        }
        catch (RecordStoreException rse) {
            // Only the message is carried into the unchecked exception.
            throw new RuntimeException(rse.getMessage());
        }
    }

    public final int readIntRecord(final int recordId) throws RecordStoreException {
        final byte[] data = store.getRecord(recordId);
        // An empty padding record reads as null here, so an int record must be written before it
        // is read.
        if (data == null) {
            throw new InvalidRecordIDException(Integer.toString(recordId));
        }
        if (data.length != 4) {
            throw new ClassCastException();
        }
        // Big-endian, so bytes 0, 0, 1, 2 give 258.
        return (
            (data[0] & 255) << 24) +
            ((data[1] & 255) << 16) +
            ((data[2] & 255) << 8) +
            (data[3] & 255);
    }

    public final void writeIntRecord(final int recordId, final int value) {
        final byte[] data = new byte[4];
        data[0] = (byte) (value >> 24);
        data[1] = (byte) (value >> 16);
        data[2] = (byte) (value >> 8);
        data[3] = (byte) value;
        setRecord(recordId, data);
    }
}
