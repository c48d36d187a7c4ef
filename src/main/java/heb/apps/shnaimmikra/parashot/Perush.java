/*
 * Holds a numeric perush id and a rabbi's name. PerushimXmlParser.parseAll fills it through the
 * setters, and toString prints both values.
 */
package heb.apps.shnaimmikra.parashot;

public class Perush {

	private int id;
	private String rabbiName;
	
	/**
	 * Leaves id at 0 and rabbiName null until the setters run.
	 */
	public Perush() {
	}
	
	public Perush(int id, String rabbiName) {
		
		this.id = id;
		this.rabbiName = rabbiName;
	}
	
	public int getId() {
		
		return id;
	}
	
	public void setId(int id) {
		
		this.id = id;
	}
	
	public String getRabbiName() {
		
		return rabbiName;
	}
	
	public void setRabbiName(String rabbiName) {
		
		this.rabbiName = rabbiName;
	}
	
	@Override
	public String toString() {
		
		return "Rabbi name: " + rabbiName + ", Id: " + String.valueOf(id);
	}
	
}
