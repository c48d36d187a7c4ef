package heb.apps.shnaimmikra.parashot;

import android.content.Context;

import java.io.InputStream;

/**
 * Zero-based book and chap indexes. The book index also picks the asset file, so book 0 opens
 * "1.xml".
 */
public class ChapId {
	
	private int numOfBook;
	private int numOfChap;
	
	public ChapId() {
		
		numOfBook = 0;
		numOfChap = 0;
	}
	
	public ChapId(int numOfBook, int numOfChap) {
		
		this.numOfBook = numOfBook;
		this.numOfChap = numOfChap;
	}
	
	public int getNumOfBook() {
		
		return numOfBook;
	}
	
	public void setNumOfBook(int numOfBook) {
		
		this.numOfBook = numOfBook;
	}
	
	public int getNumOfChap() {
		
		return numOfChap;
	}
	
	public void setNumOfChap(int numOfChap) {
		
		this.numOfChap = numOfChap;
	}
	
	//parse the chap id to chap element and return it
	public static ChapElement pasreChapElement(Context context, ChapId chapId) {
		
		// The whole book file is opened and parsed again on every call.
		InputStream bookInputStream = TanachFileExplorer.openBookInputStream(context, chapId.numOfBook);
		
		//parse the book element from the specific provided book number
		BookXmlParser bxp = new BookXmlParser(bookInputStream);
		BookElement be = bxp.parseBookElement();
		
		//parse the specific chap in the specific book
		ChapElement ce = be.getChapElement(chapId.numOfChap);
		
		return ce;
	}
	
	//returns an array with the chap id's values
	public int[] toIntArray() {
		
		// The order is book, then chap. parseChapId and PasukId read the values in this same
		// order.
		int[] array = {numOfBook, numOfChap};
		
		return array;
	}
	
	//generate chap id object from array of type int contains the chap id's values
	public static ChapId parseChapId(int[] array) {
		
		ChapId chapId = new ChapId(array[0], array[1]);
		
		return chapId;
	}
	
	@Override
	public boolean equals(Object o) {
		
		// Callers must pass a ChapId. Any other object throws ClassCastException here.
		ChapId chapId = (ChapId)o;
		
		return (chapId.getNumOfBook() == this.numOfBook && chapId.getNumOfChap() == this.numOfChap);
	}	
}
