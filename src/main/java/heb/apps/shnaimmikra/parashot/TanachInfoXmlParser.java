package heb.apps.shnaimmikra.parashot;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads text/tanach_info.xml. Book elements grouped under "books" elements each carry a one-based
 * "nid", a chapter count "noc" and a "name". Group and book indexes passed to these methods are
 * zero-based positions in document order. Only the first "tanach" element's name is read.
 */
public class TanachInfoXmlParser  {

	private static final String TANACH_INFO_ASSET_PATH = "text/tanach_info.xml";

	private static final String ELEMENT_TANACH = "tanach";
	private static final String ELEMENT_BOOKS = "books";
	private static final String ELEMENT_BOOK = "book";

	private static final String ATTRIBUTE_BOOK_ID = "nid";
	private static final String ATTRIBUTE_NUM_OF_CHAPS = "noc";
	private static final String ATTRIBUTE_NAME = "name";

	private Document doc = null;

	public TanachInfoXmlParser(Context context) {

		try {

			//open the tanach info xml file as InputStream
			InputStream is = context.getAssets().open(TANACH_INFO_ASSET_PATH);

			//parse the file as Document and save it his memory 
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);

		} catch (SAXException e) {
			// On failure doc stays null. No method here checks doc, so every later call needs a
			// successful load.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 

	}

	//return the private name of the 'tanach' element
	public String parseTanachName() {

		//filter the 'tanach' element in the xml, the first one holds the name
		NodeList tanachNodeList = doc.getElementsByTagName(ELEMENT_TANACH);

		//parse the name of the 'tanach' element
		String tanachName = ((Element)tanachNodeList.item(0)).getAttribute(ATTRIBUTE_NAME);

		return tanachName;

	}
	
	//returns the private names of the main books ('ketuvim', 'tora', etc..)
	public ArrayList<String> parseMainBooksNames() {

		//filter the 'books' element in the xml
		NodeList booksNodeList = doc.getElementsByTagName(ELEMENT_BOOKS);
		int numOfBooks = booksNodeList.getLength();

		//create ArrayList to load the data of books
		ArrayList<String> books = new ArrayList<String>();

		//iterate and parse the names of the 'books' elements
		for (int i = 0; i < numOfBooks; i++) {

			// Names keep document order. With no "books" elements the list is empty.
			String booksName = ((Element)booksNodeList.item(i)).getAttribute(ATTRIBUTE_NAME);	
			books.add(booksName);
		}

		return books;
	}
	
	//returns the number of main books
	public int getNumOfMainBooks() {
		
		//filter all the 'books' elements in the xml
		NodeList booksNodeList = doc.getElementsByTagName(ELEMENT_BOOKS);
		// The number of groups. TanachFormatter.getBookName uses it as its outer loop bound.
		int numOfBooks = booksNodeList.getLength();
		
		return numOfBooks;
	}
	
	//returns the number of books (sub-books) of the specific main book
	public int getNumOfBooks(int index) {
		
		//filter all the 'book' elements in the xml
		NodeList booksNodeList = ((Element)doc.getElementsByTagName(ELEMENT_BOOKS).item(index)).getElementsByTagName(ELEMENT_BOOK);
		// getElementsByTagName includes all descendants, so nested "book" elements under this
		// group are counted too.
		int numOfBooks = booksNodeList.getLength();
		
		return numOfBooks;
	}

	//returns the private names of the books in the specific main book (by index)
	public ArrayList<String> parseBooksNames(int index) {

		//filter all the 'book' elements in the xml
		NodeList booksNodeList = ((Element)doc.getElementsByTagName(ELEMENT_BOOKS).item(index)).getElementsByTagName(ELEMENT_BOOK);
		int numOfBooks = booksNodeList.getLength();

		//create ArrayList to load the data of books
		ArrayList<String> booksNames = new ArrayList<String>();

		//iterate and parse the names of the 'book' elements
		for (int i = 0; i < numOfBooks; i++) {

			String booksName = ((Element)booksNodeList.item(i)).getAttribute(ATTRIBUTE_NAME);	
			booksNames.add(booksName);
		}

		return booksNames;
	}
	
	//parse and return all the information stored in the books element of tanach, where:
	//booksIndex represent the index of the specific main book ('ketuvim', 'torah', etc..) in the xml data
	//bookIndex represent the index of the specific book in the specific main book (starting count from 0)
	public BookInfo parseBookInfo(int booksIndex, int bookIndex) {

		//access to a specific 'book' element of the data
		Element bookElement = (Element)((Element)doc.getElementsByTagName(ELEMENT_BOOKS).item(booksIndex)).getElementsByTagName(ELEMENT_BOOK).item(bookIndex);


		//create new object of BookInfo will loaded with all the data od the specific book
		BookInfo bookInfo = new BookInfo();

		//extract the specific data
		int id = Integer.parseInt(bookElement.getAttribute(ATTRIBUTE_BOOK_ID));
		// nid and noc must be decimal integers, or parseInt throws NumberFormatException.
		bookInfo.setId(id);

		// noc is stored as written and is not compared with the chap elements in the book file.
		int numOfChaps = Integer.parseInt(bookElement.getAttribute(ATTRIBUTE_NUM_OF_CHAPS));
		bookInfo.setNumOfChaps(numOfChaps);

		String bookName = bookElement.getAttribute(ATTRIBUTE_NAME);
		bookInfo.setName(bookName);

		return bookInfo;

	}


}
