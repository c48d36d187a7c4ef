/*
 * Identifies a pasuk by a ChapId (book and chap indices) plus a zero-based pasuk index. It
 * converts that id to and from a flat int array {book, chap, pasuk} and a comma-separated string
 * such as "0,3,7". parsePasukElement resolves the id to its XML element through ChapId, which
 * reads the book file. getNextPasuk loads that element to learn the chap's and book's sizes. It
 * then steps to the next pasuk, rolling over to the next chap and then the next book, and returns
 * null after the last pasuk of the last book.
 */
package heb.apps.shnaimmikra.parashot;

import android.content.Context;

public class PasukId {

	/**
	 * The constructor and setter store the given ChapId as is, so ids built from the same ChapId
	 * share it.
	 */
	private ChapId chapId;
	private int numOfPasuk;
	
	public PasukId() {
		
		chapId = new ChapId();
		numOfPasuk = 0;
	}
	
	public PasukId(ChapId chapId, int numOfPasuk) {
		
		this.chapId = chapId;
		this.numOfPasuk = numOfPasuk;
	}
	
	public ChapId getChapId() {
		
		return chapId;
	}
	
	public void setChapId(ChapId chapId) {
		
		this.chapId = chapId;
	}
	
	public int getNumOfPasuk() {
		
		return numOfPasuk;
	}
	
	public void setNumOfPasuk(int numOfPasuk) {
		
		this.numOfPasuk = numOfPasuk;
	}
	
	//parse the pasuk id to pasuk element and return it
	public static PasukElement parsePasukElement(Context context, PasukId pasukId) {
		
		// Opens and parses the whole book file on every call.
		ChapElement ce = ChapId.pasreChapElement(context, pasukId.chapId);
		PasukElement pe = ce.getPasukElement(pasukId.numOfPasuk);
		
		return pe;
	}
	
	//returns an array with the pasuk id's values
	public int[] toIntArray() {
		
		int[] chapArray = chapId.toIntArray();
		int[] pasukArray = new int[chapArray.length + 1];
		
		for (int i = 0; i < chapArray.length; i++) {
			
			pasukArray[i] = chapArray[i];
		}
		
		// The pasuk index is appended after the chap values, e.g. chap {2, 5} with pasuk 9 gives
		// {2, 5, 9}.
		pasukArray[pasukArray.length - 1] = numOfPasuk;
		
		return pasukArray;
	}
	
	@Override
	public String toString() {
		
		String result = "";
		int[] array = toIntArray();
		
		for(int id : array) {
			
			result += (String.valueOf(id) + ",");
		}
		
		// Drops the trailing comma, so {0, 3, 7} gives "0,3,7", the form that parsePasukId(String)
		// reads back.
		return result.substring(0, result.length() - 1);
	}
	
	//returns the next pasuk if any, if the provided pasuk is the last - will return null
	public PasukId getNextPasuk(Context context) {
		
		return PasukId.getNextPasuk(this, context);
	}
	
	public static PasukId getNextPasuk(PasukId pasukId,Context context){
		PasukElement pasukElement = parsePasukElement(context, pasukId);
		
		ChapElement chapElement = pasukElement.getParent();
		
		// Indices are zero-based, so with 10 psukim the last one is index 9, where 9 + 1 equals
		// the count.
		boolean isLastPasuk = (chapElement.getNumOfPsukim() == pasukId.getNumOfPasuk() + 1);
		
		PasukId nextPasukId;
		if (isLastPasuk) {
			
			// A copy, so the setters below leave the passed pasukId as it is.
			ChapId chapId = new ChapId(pasukId.getChapId().getNumOfBook(), pasukId.getChapId().getNumOfChap());
			
			BookElement bookElement = chapElement.getParent();
			
			boolean isLastChap = (bookElement.getNumOfChaps() == chapId.getNumOfChap() + 1);
			
			if (isLastChap) {
				
				// The book count comes from the fixed constant in TanachFileExplorer, not from the
				// asset files.
				boolean isLastBook = (TanachFileExplorer.getNumOfBooks() == chapId.getNumOfBook() + 1);
				
				if (isLastBook) {
					
					nextPasukId = null; 
				}
				else {
					
					chapId.setNumOfBook(chapId.getNumOfBook() + 1);
					// A new book restarts at chap 0 and, below, at pasuk 0.
					chapId.setNumOfChap(0);
					
					nextPasukId = new PasukId(chapId, 0);
				}
			}
			else {
				
				chapId.setNumOfChap(chapId.getNumOfChap() + 1);
				
				nextPasukId = new PasukId(chapId, 0);
			}
		}
		else {
			
			// Within the same chap, the new id shares the original ChapId object rather than a
			// copy.
			nextPasukId = new PasukId(pasukId.getChapId(), pasukId.getNumOfPasuk() + 1);
		}
		
		return nextPasukId;
	}
	
	public static PasukId parsePasukId(String pasukString) {
		
		String[] array = pasukString.split(",");
		int[] arrayInt = new int[array.length];
		
		for (int i = 0; i < arrayInt.length; i++) {
			
			// Each comma-separated piece must be an integer, or Integer.parseInt throws
			// NumberFormatException.
			arrayInt[i] = Integer.parseInt(array[i]);
		}
		
		PasukId pasukId = parsePasukId(arrayInt);
		
		return pasukId;
	}
	
	//generate pasuk id object from array of type int contains the pasuk id's values
	public static PasukId parsePasukId(int[] pasukArray) {
		
		// Every entry except the last goes to the chap part, and ChapId.parseChapId reads only its
		// first two.
		int[] chapArray = new int[pasukArray.length - 1];
		for (int i = 0; i < chapArray.length; i++) {
			
			chapArray[i] = pasukArray[i];
		}
		
		ChapId chapId = ChapId.parseChapId(chapArray);
		PasukId pasukId = new PasukId(chapId, pasukArray[pasukArray.length - 1]);
		
		return pasukId;
	}
	
	@Override
	public boolean equals(Object o) {
		
		PasukId pasukId = (PasukId)o;
		
		// Ids match when the book, chap and pasuk indices are equal, compared through
		// ChapId.equals.
		return (chapId.equals(pasukId.getChapId()) && numOfPasuk == pasukId.getNumOfPasuk());
	}
}
