package heb.apps.shnaimmikra.parashot;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.shnaimmikra.R;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;

/**
 * Builds display paths such as "<book label> <name>  -  <chap label> <number>". CHAR_BUFFER plus
 * the extra spaces gives two spaces on each side of the dash.
 */
public class TanachFormatter {
	
	private static final String CHAR_BUFFER = " - ";
	
	private Context context;
	private HebrewDateFormatter hdf;
	private boolean isHebrew;
	
	public TanachFormatter(Context context) {
		
		this.context = context;
		// The language is read once at construction, so a later language change needs a new
		// formatter.
		isHebrew = new LangMemory(context).getLang().isHebrew();
		hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
	}
	
	public String formatPasukPath(PasukId pasukId) {
		
		String pasukF = formatChapPath(pasukId.getChapId()) + " " + CHAR_BUFFER + " " + formatPasukName(pasukId.getNumOfPasuk());
	
		return pasukF;
	}
	
	public String formatChapPath(ChapId chapId) {
		
		String chapF = formatBookName(chapId.getNumOfBook()) + " " + CHAR_BUFFER + " " + formatChapName(chapId.getNumOfChap());
		
		return chapF;
	}
	
	//the book label followed by the book name, or null if the book is unknown
	public String formatBookName(int numOfBook) {
		
		String bookName = getBookName(numOfBook);
		
		if (bookName != null) {
			
			bookName = context.getString(R.string.book) + " " + bookName;
		}
		
		return bookName;
	}
	
	//the pasuk label followed by the pasuk number
	public String formatPasukName(int numOfPasuk) {
		
		String pasukName = context.getString(R.string.pasuk) + " " + getHebNumber(numOfPasuk);
		
		return pasukName;
	}
	
	//the chap label followed by the chap number
	public String formatChapName(int numOfChap) {
		
		String chapName = context.getString(R.string.chap) + " " + getChapName(numOfChap);
		
		return chapName;
	}
	
	//the book name and the chap number, without labels
	public String formatShortChapPath(ChapId chapId) {
		
		String chapF = getBookName(chapId.getNumOfBook()) + " " + CHAR_BUFFER + " " + getChapName(chapId.getNumOfChap());
		
		return chapF;
	}
	
	public String getBookName(int numOfBook) {
		
		// Parses tanach_info.xml again on every call and searches every book in every group.
		TanachInfoXmlParser tixp = new TanachInfoXmlParser(context);
		
		int numOfMainBooks = tixp.getNumOfMainBooks();
		
		for (int i = 0; i < numOfMainBooks; i++) {
			
			int numOfBooks = tixp.getNumOfBooks(i); 
			
			for (int k = 0; k < numOfBooks; k++) {
				
				BookInfo bi = tixp.parseBookInfo(i, k);
				
				
				// tanach_info.xml ids are one-based while numOfBook is zero-based, so nid 1
				// matches index 0.
				if (bi.getId() - 1 == numOfBook) {
					
					return bi.getName();
				}
			}
		}
		
		// null when no book has the id numOfBook + 1.
		return null;
	}
	
	public String getChapName(int numOfChap) {
		
		String chapName = getHebNumber(numOfChap);
		
		return chapName;
	}
	
	//converts a zero-based index to a one-based number, in Hebrew letters when the language is Hebrew
	private String getHebNumber(int number) {
		
		// Indexes are zero-based, so index 0 is shown as 1, or as its Hebrew letter form when the
		// language is Hebrew.
		number++;
		
		String hebNumber;
		
		if(isHebrew) {
			
			hebNumber = hdf.formatHebrewNumber(number);
		}
		else {
			
			hebNumber = String.valueOf(number);
		}
		
		return hebNumber;
	}
}
