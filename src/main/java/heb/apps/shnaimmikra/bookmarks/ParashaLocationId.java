/*
 * Holds a place in a parasha: the parasha id, a verse index and a vertical scroll offset. For
 * storage it is flattened into ints, with the ParashaId's ints first and then pasukIndex and
 * pasukScrollY, and IntArray turns that array into a string. Parsing reverses this: the last two
 * ints are the index and scroll, and everything before them goes to ParashaId.parseParashaId.
 */
package heb.apps.shnaimmikra.bookmarks;

import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.util.IntArray;

public class ParashaLocationId {
	private ParashaId parashaId;
	private int pasukIndex;
	private int pasukScrollY;

	/**
	 * An empty location has a null parashaId and -1 for both numbers; toString, toIntArray and
	 * equals all dereference parashaId, so it must be set before they are called.
	 */
	public ParashaLocationId() {
		parashaId = null;
		pasukIndex = -1;
		pasukScrollY = -1;
	}

	public ParashaLocationId(ParashaId parashaId, int pasukIndex, int pasukScrollY) {
		this.parashaId = parashaId;
		this.pasukIndex = pasukIndex;
		this.pasukScrollY = pasukScrollY;
	}

	public ParashaId getParashaId() {
		return parashaId;
	}

	public void setParashaId(ParashaId parashaId) {
		this.parashaId = parashaId;
	}

	public int getPasukIndex() {
		return pasukIndex;
	}

	public void setPasukIndex(int pasukIndex) {
		this.pasukIndex = pasukIndex;
	}

	public int getPasukScrollY() {
		return pasukScrollY;
	}

	public void setPasukScrollY(int pasukScrollY) {
		this.pasukScrollY = pasukScrollY;
	}

	@Override
	public String toString() {
		return "ParashaLocationId [parashaId=" + parashaId.toString() + ", pasukIndex="
				+ pasukIndex + ", pasukScrollY=" + pasukScrollY + "]";
	}

	public String toStringData() {
		int[] array = toIntArray();
		String data = IntArray.convertToString(array);
		return data;
	}

	public static ParashaLocationId parseParashaLocationId(String data) {
		int[] array = IntArray.parseIntArray(data);
		ParashaLocationId parashaLocationId = parseParashaLocationId(array);
		return parashaLocationId;
	}

	/**
	 * Example: if the ParashaId gives {1, 5}, index 3 and scroll 120 give {1, 5, 3, 120}.
	 */
	public int[] toIntArray() {
		int[] parashaArray = parashaId.toIntArray();
		int[] array = new int[parashaArray.length + 2];
		for (int i = 0; i < array.length - 2; i++) {
			array[i] = parashaArray[i];
		}
		array[array.length - 2] = pasukIndex;
		array[array.length - 1] = pasukScrollY;
		return array;
	}

	/**
	 * Needs at least two entries: a shorter array makes the size here negative, and a
	 * NegativeArraySizeException is thrown. {1, 5, 3, 120} gives ParashaId {1, 5}, index 3 and
	 * scroll 120.
	 */
	public static ParashaLocationId parseParashaLocationId(int[] array) {
		int[] parashaArray = new int[array.length - 2];
		for (int i = 0; i < parashaArray.length; i++) {
			parashaArray[i] = array[i];
		}
		ParashaId parashaId = ParashaId.parseParashaId(parashaArray);
		int pasukIndex = array[array.length - 2];
		int pasukScrollY = array[array.length - 1];
		ParashaLocationId pli = new ParashaLocationId(parashaId, pasukIndex, pasukScrollY);
		return pli;
	}

	@Override
	public boolean equals(Object obj) {
		// Any object that is not a ParashaLocationId throws ClassCastException here, and null
		// throws NullPointerException on the next line.
		ParashaLocationId pli = (ParashaLocationId) obj;
		return parashaId.equals(pli.getParashaId())
				&& pasukIndex == pli.getPasukIndex()
				&& pasukScrollY == pli.getPasukScrollY();
	}
}
