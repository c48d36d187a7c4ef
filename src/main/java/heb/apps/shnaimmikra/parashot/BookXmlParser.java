package heb.apps.shnaimmikra.parashot;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses one book file of text/shnayim_mikra; its document element holds the chap elements.
 */
public class BookXmlParser {

	private Document doc = null;

	public BookXmlParser(InputStream is) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			// On failure doc stays null, and parseBookElement needs a successful load.
			e.printStackTrace();
		}
	}

	public BookElement parseBookElement() {
		return new BookElement(doc.getDocumentElement());
	}
}
