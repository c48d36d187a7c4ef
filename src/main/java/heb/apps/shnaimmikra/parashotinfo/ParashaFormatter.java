package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.shnaimmikra.R;

import java.io.InputStream;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;

/** Help you to get nicely formatted names of parashot, chapters and aliyhot.
 * The names are formatted according to user language.
 */
public class ParashaFormatter
{

	//members
	private Context context;
	private HebrewDateFormatter hdf;
	/**
	 * The language is read once in the constructor. A formatter made before the user changes
	 * language keeps the old one.
	 */
	private boolean isHebrew;
	
	
	//methods
	
	public ParashaFormatter(Context context)
	{
		this.context=context;
		
		// read the user lang
		LangMemory langMem=new LangMemory(context);
		isHebrew=langMem.getLang().isHebrew();
		
		// init the formater
		hdf=new HebrewDateFormatter();
		// With Hebrew format on, formatHebrewNumber gives Hebrew numerals instead of digits.
		hdf.setHebrewFormat(isHebrew);
	}
	
	/** Get the name of book in user language.
	 * @param numOfBook the index of book
	 * @return the name of book in user language
	 */
	public String getBookName(int numOfBook)
	{
		InputStream is;
		ParashotInfoXmlParser pixp;
		// Stays null when the book file cannot be opened or parsed, so callers get null and no
		// exception.
		String bookName=null;
		
		try
		{
			// init
			is=ParashotFileExplorer.openBookInputStream(context, numOfBook);
			
			// init the parser
			pixp=new ParashotInfoXmlParser(is);
			
			// read the bookName
			if(isHebrew)
			{
				bookName=pixp.getHebName();
			}
			else
			{
				bookName=pixp.getEnName();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bookName;
	}
	
	/**
	 * @param parashaId the id of parasha of interest
	 * @return the name of parasha in user language
	 */
	public String getParashaName(ParashaId parashaId)
	{
		ParashaInfo parashaInfo;
		
		// Opens and parses the whole book file on every call. getChapPath and getPasukPath pay
		// this cost each time.
		parashaInfo=ParashaInfo.create(context, parashaId);
		
		return parashaInfo.getName();
	}
	
	/**
	 * Get nicely formatted name of pasuk, to be shown to user.
	 * @param numOfPasuk the index of pasuk
	 * @return the formatted name of pasuk
	 */
	public String getPasukName(int numOfPasuk)
	{
		String pasukName;
		
		// init
		
		pasukName=context.getString(R.string.pasuk)+" "+getHebNumber(numOfPasuk);
		
		return pasukName;
	}
	
	// get formatted number according to user lang
	private String getHebNumber(int number)
	{
		String hebNumber;
		
		// Indexes are zero-based, but shown numbers start at 1, so index 0 shows as 1 or as the
		// Hebrew numeral for 1.
		number++; // start counting from 1
		
		if(isHebrew)
		{
			hebNumber=hdf.formatHebrewNumber(number);
		}
		else
		{
			hebNumber=String.valueOf(number);
		}
		return hebNumber;
	}
	
	/**
	 * Get nicely formatted chapter name.
	 * @param numOfChap the index of the chapter
	 * @return the formatted chapter name
	 */
	public String getChapName(int numOfChap)
	{
		String chapName;
		
		// init
		
		chapName=context.getString(R.string.chap)+" "+getHebNumber(numOfChap);
		
		return chapName;
	}
	
	/**
	 * Get nicely formatted chapter path.
	 * Path should contain all needed info to locate the chapter, like parasjha and chapter numbers.
	 * @param parashaId the id of the parasha containing the chapter
	 * @param numOfChap the index of the chapter inside the parasha
	 * @return the formatted chapter path
	 */
	public String getChapPath(ParashaId parashaId,int numOfChap)
	{
		String chapPath;
		
		//init
		chapPath=getParashaName(parashaId)+", "+getChapName(numOfChap);
		
		return chapPath;
	}
	
	/**
	 * Get nicely formatted pasuk path.
	 * Path should contain all needed info to locate the pasuk, like parasjha, chapter and pasuk.
	 * @param parashaId the id of the parasha containing the chapter
	 * @param numOfChap the index of the chapter inside the parasha
	 * @param numOfPasuk the index of the pasuk inside the chapter
	 * @return the formatted pasuk path
	 */
	public String getPasukPath(ParashaId parashaId,int numOfChap,int numOfPasuk)
	{
		String pasukPath;
		
		//init
		pasukPath=getChapPath(parashaId, numOfChap)+", "+getPasukName(numOfPasuk);
		
		return pasukPath;
	}

}
