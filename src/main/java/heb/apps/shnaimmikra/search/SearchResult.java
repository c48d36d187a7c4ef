/*
 * Holds one search hit: the pasuk text, its PasukId and a readable path. SearchActivity shows
 * these as list rows and uses the path and text as the title and body of the options dialog. The
 * text is a CharSequence so it can carry styling spans such as those SearchResultTextBuilder adds.
 */
package heb.apps.shnaimmikra.search;

import heb.apps.shnaimmikra.parashot.PasukId;

/** This class contain search result: text,
 * pasuk identifier and pasuk location in tanach
 */
public class SearchResult
{
	private PasukId pasukId;
	private String pasukPath;
	private CharSequence text;

//-------------------------------------------------------------------------------------------------
	public SearchResult()
	{
		// An empty result has empty text but a null id and path, so getPasukPath can return null.
		text = "";
		pasukId = null;
		pasukPath = null;
	}

//-------------------------------------------------------------------------------------------------
	public SearchResult(CharSequence text, PasukId pasukId, String pasukPath)
	{
		this.text = text;
		this.pasukId = pasukId;
		this.pasukPath = pasukPath;
	}

//-------------------------------------------------------------------------------------------------
	public CharSequence getText()
	{
		return text;
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Set text
	 * @param text text
	 */
	public void setText(CharSequence text)
	{
		this.text = text;
	}

//-------------------------------------------------------------------------------------------------
	public PasukId getPasukId()
	{
		return pasukId;
	}

//-------------------------------------------------------------------------------------------------
	public void setPasukId(PasukId pasukId)
	{
		this.pasukId = pasukId;
	}

//-------------------------------------------------------------------------------------------------
	public String getPasukPath()
	{
		return pasukPath;
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Set path in tanach to pasuk
	 *
	 * @param pasukPath
	 */
	public void setPasukPath(String pasukPath)
	{
		this.pasukPath = pasukPath;
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Fields are appended as they are, so a null id or path prints as "null".
		return new StringBuilder("SearchResult [text=")
		.append(text).append(", pasukId=").append(pasukId)
		.append(", pasukPath=").append(pasukPath).append("]").toString();
	}

}
