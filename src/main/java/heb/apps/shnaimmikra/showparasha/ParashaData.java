/*
 * Holds a built parasha. psukim has one styled entry per verse followed by the haftara, and
 * psukimIds has one id per verse in the same order. aliyhotIndexes gives each aliyah's first entry
 * in psukim and ends with the haftara's entry. The arrays are stored and returned as given.
 */
package heb.apps.shnaimmikra.showparasha;

import heb.apps.shnaimmikra.parashot.PasukId;

public class ParashaData {	
	private String parashaName;
	private Integer[] aliyhotIndexes;
	private CharSequence[] psukim;
	private PasukId[] psukimIds;
	
	public ParashaData(){
		this.parashaName = null;
		this.aliyhotIndexes = null;
		this.psukim = null;
		this.setPsukimIds(null);
	}
	
	public ParashaData(String parashaName, Integer[] aliyhotIndexes, CharSequence[] psukim, PasukId[] psukimIds){
		this.parashaName = parashaName;
		this.aliyhotIndexes = aliyhotIndexes;
		this.psukim = psukim;
		this.setPsukimIds(psukimIds);
	}

	public Integer[] getAliyhotIndexes() {
		return aliyhotIndexes;
	}

	public void setAliyhotIndexes(Integer[] aliyhotIndexes) {
		this.aliyhotIndexes = aliyhotIndexes;
	}

	public CharSequence[] getPsukim() {
		return psukim;
	}

	public void setPsukim(CharSequence[] psukim) {
		this.psukim = psukim;
	}

	public String getParashaName() {
		return parashaName;
	}

	public void setParashaName(String parashaName) {
		this.parashaName = parashaName;
	}

	public PasukId[] getPsukimIds() {
		return psukimIds;
	}

	public void setPsukimIds(PasukId[] psukimIds) {
		this.psukimIds = psukimIds;
	}
}
