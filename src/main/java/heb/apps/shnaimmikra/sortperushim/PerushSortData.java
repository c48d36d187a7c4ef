/*
 * Holds one row of the perushim sort table: the row id, which perush it refers to, its position in
 * the display order and whether it is shown. The no-argument constructor marks id and perushId as
 * unset with -1. PerushimSortDataSource fills instances from cursor columns and writes them back.
 */
package heb.apps.shnaimmikra.sortperushim;

public class PerushSortData {
	
	private long id;
	private int perushId;
	private int sortLocation;
	private boolean visable;
	
	public PerushSortData() {
		id = -1;
		perushId = -1;
		sortLocation = 0;
		visable = false;
	}
	
	public PerushSortData(long id, int perushId, int sortLocation, boolean visable) {
		this.id = id;
		this.perushId = perushId;
		this.sortLocation = sortLocation;
		this.visable = visable;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public int getPerushId() {
		return perushId;
	}
	
	public void setPerushId(int perushId) {
		this.perushId = perushId;
	}
	
	public int getSortLocation() {
		return sortLocation;
	}
	
	public void setSortLocation(int sortLocation) {
		this.sortLocation = sortLocation;
	}
	
	public boolean isVisable() {
		return visable;
	}
	
	public void setVisable(boolean visable) {
		this.visable = visable;
	}
	
	@Override
	public String toString() {
		return "PerushSortData [id=" + id + ", perushId=" + perushId
				+ ", sortLocation=" + sortLocation + ", visable=" + visable
				+ "]";
	}
	
	
}
