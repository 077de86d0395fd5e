package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Reads the text kept in a record store of the phone.
 */
final class ScoreStore {

	/**
	 * The text of the record in the named record store, "" where there is
	 * none.
	 */
	static String load(String name) {
		String text = "";
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			if (records.hasNextElement()) {
				text = new String(records.nextRecord());
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("No record store " + name);
		}
		return text;
	}
}
