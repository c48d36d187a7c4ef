package heb.apps.shnaimmikra.parashotinfo;

/**
 * Contain the info to locate an aliyah, use it to pass data from under level to higher level.
 * The data include parasha id and num of aliyah inside that parasha.
 *
 */
public class AliyahId
{

	// init
	public AliyahId()
	{
		// The no-arg form leaves parashaId null and the aliyah number at -1. toIntArray and equals
		// dereference parashaId, so set it before calling them.
		parashaId=null;
		numOfAliyah=-1;
	}
	
	/**
	 * @param parashaId the id of parasha.
	 * @param aliyahId the num of aliyah inside the parasha.
	 */
	public AliyahId(ParashaId parashaId,int aliyahId)
	{
		this.parashaId=parashaId;
		this.numOfAliyah=aliyahId;
	}
	
	
	//methods
	
	
	/**
	 * @return the id of parasha for this aliyah, in terms of <book, parasha>. 
	 */
	public ParashaId getParashaId() 
	{
		return parashaId;
	}



	/**
	 * @param parashaId the id of parasha, in terms of <book, parasha>
	 */
	public void setParashaId(ParashaId parashaId) 
	{
		this.parashaId = parashaId;
	}



	/**
	 * @return the num of aliyah inside given parasha
	 */
	public int getNumOfAliyah() 
	{
		return numOfAliyah;
	}



	/**
	 * @param numOfAliyah the num of aliyah inside parasha
	 */
	public void setNumOfAliyah(int numOfAliyah) 
	{
		this.numOfAliyah = numOfAliyah;
	}



	/** Convert aliyahId to array of ints.
	 * @return the int array
	 */
	public int[] toIntArray()
	{
		// Layout is the parasha ints followed by the aliyah number. For example, book 1, parasha
		// 3, aliyah 4 gives {1, 3, 4}. parseAliyahId reads this same layout back.
		int [] parashaArray;
		int [] array;
		int i;
		
		// read the parasha info
		parashaArray=parashaId.toIntArray();
		
		// init and copy from parasha info
		array=new int[parashaArray.length+1];
		for(i=0;i<(array.length-1);i++) // the last cell is kept for the aliyah
		{
			array[i]=parashaArray[i];
		}
		
		// add aliyahId
		array[array.length-1]=numOfAliyah;
		
		return array;
	}
	
	/** Parse aliyahId from array of ints.
	 * @param array
	 * @return the id of <parasha, aliyah>
	 */
	public static AliyahId parseAliyahId(int [] array)
	{
		int [] parashaArray;
		int i;
		
		// init and read the parasha info
		parashaArray=new int[array.length-1];
		for(i=0;i<parashaArray.length;i++)
		{
			parashaArray[i]=array[i];
		}
		
		// read the given parasha info
		ParashaId parashaId;
		parashaId=ParashaId.parseParashaId(parashaArray);
		
		// read the aliyahIndex info
		int numOfAliyah;
		numOfAliyah=array[array.length-1];
		
		// set the returned AliyahId object
		AliyahId aliyahId;
		aliyahId=new AliyahId(parashaId,numOfAliyah);
		
		return aliyahId;
	}
	
	@Override
	public boolean equals(Object o)
	{
		AliyahId aliyahId;
		boolean  isEqual;
		
		aliyahId=(AliyahId)o;
		isEqual= this.parashaId.equals(aliyahId.getParashaId()) &&
				 this.numOfAliyah==aliyahId.getNumOfAliyah();
		return isEqual;
	}
	
	@Override
	public String toString()
	{
		String str="AliyahId [parashaId=" + parashaId + ", aliyahId=" + numOfAliyah + "]";
		return str;
	}

	//members
	private ParashaId parashaId;
	/**
	 * AliyahInfo.create uses this number directly as an index into the parasha's aliyot array, so
	 * it is zero-based.
	 */
	private int numOfAliyah; // the num of aliyah inside parasha
}
