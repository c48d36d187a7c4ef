package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;

import heb.apps.shnaimmikra.parashot.ChapId;
import heb.apps.shnaimmikra.parashot.PasukId;

/**
 * Store the info of aliyah, include id of first and last pasukim.
 *
 */
public class AliyahInfo
{
	
	public AliyahInfo()
	{
		firstPasuk=null;
		lastPasuk=null;
	}
	public AliyahInfo(PasukId firstPasuk,PasukId lastPasuk)
	{
		this.firstPasuk=firstPasuk;
		this.lastPasuk=lastPasuk;
	}
	
	//methods
	
	
	/**
	 * @return the id of first Pasuk of the aliyah
	 */
	public PasukId getFirstPasuk() 
	{
		return firstPasuk;
	}



	/**
	 * @param firstPasuk the id of first Pasuk of the Aliyah
	 */
	public void setFirstPasuk(PasukId firstPasuk) 
	{
		this.firstPasuk = firstPasuk;
	}



	/**
	 * @return the id of the last Pasuk of the aliyah
	 */
	public PasukId getLastPasuk() 
	{
		return lastPasuk;
	}



	/**
	 * @param lastPasuk the id of the last Pasuk of the aliyah
	 */
	public void setLastPasuk(PasukId lastPasuk) 
	{
		this.lastPasuk = lastPasuk;
	}


	/**
	 * Create new aliyahInfo object from aliyah format, in form of "[Book name] [start chap:pasak number]-[end chap:pasak number]", for example "Leviticus 1:2-3:4".
	 * @param aliyahFormat the format of aliyah
	 * @return the new aliyahInfo object
	 */
	public static AliyahInfo createFromAliyhaFormat(String aliyahFormat)
	{
		// The book name is everything before the last space and must match an entry of
		// ParashaInfo.BOOKS exactly. If none matches, bookNum stays -1. For "Leviticus 1:2-3:4"
		// the result is book 2, first pasuk chap 0 pasuk 1, last pasuk chap 2 pasuk 3.
		AliyahInfo aliyahInfo;
		int bookNum;
		String bookName,psukimInfo[],firstPasukInfo[],lastPasukInfo[];
		PasukId firstPasukId,lastPasukId;
		int firstPasukIdC,firstPasukIdP;
		int lastPasukIdC,lastPasukIdP;

		// init
		aliyahInfo=new AliyahInfo();

		// get the num of book
		bookName=aliyahFormat.substring(0, aliyahFormat.lastIndexOf(" "));
		bookNum=-1;
		for(int i=0;i<ParashaInfo.BOOKS.length;i++)
		{

			if(bookName.equals(ParashaInfo.BOOKS[i]))
			{
				bookNum=i;
			}
		}

		// split the psukim info
		psukimInfo=aliyahFormat.substring(aliyahFormat.lastIndexOf(" ")).split("-");

		// compute first pasuk info
		firstPasukInfo=psukimInfo[0].split(":");
		// The range substring starts with the space found by lastIndexOf, so the chapter text
		// needs trim before parsing.
		firstPasukIdC=Integer.parseInt(firstPasukInfo[0].trim())-1; // Ill decres the pesukim because the chapIds and/or pasakIds should start with 0 (+) index of arrays.
		firstPasukIdP=Integer.parseInt(firstPasukInfo[1].trim())-1;
		// Both ends take the same bookNum, so one aliyah string cannot span two books.
		firstPasukId=new PasukId(new ChapId(bookNum, firstPasukIdC), firstPasukIdP);

		// compute last pasuk info
		lastPasukInfo=psukimInfo[1].split(":");
		lastPasukIdC=Integer.parseInt(lastPasukInfo[0].trim())-1; // Ill decres the pesukim because the chapIds and/or pasakIds should start with 0 (+) index of arrays.
		lastPasukIdP=Integer.parseInt(lastPasukInfo[1].trim())-1;
		lastPasukId=new PasukId(new ChapId(bookNum, lastPasukIdC), lastPasukIdP);

		// store the info in aliyahInfo
		aliyahInfo.setFirstPasuk(firstPasukId);
		aliyahInfo.setLastPasuk(lastPasukId);

		return aliyahInfo;
	}

	/**
	 * Get the right instance of aliyahInfo from given aliyahId.
	 * The aliyahInfo is basically the first and last pasuk of given aliyahId.
	 *
	 * @param aliyahId the id of aliyah to get
	 * @return the aliyahInfo instance
	 */
	public static AliyahInfo create(Context context, AliyahId aliyahId)
	{
		// The aliyah number indexes the array directly, so it must be below the parasha's number
		// of aliyot.
		ParashaInfo parashaInfo;

		// get the parasha info
		parashaInfo = ParashaInfo.create(context, aliyahId.getParashaId());

		// get the needed aliyahInfo
		return parashaInfo.getAliyhotInfo()[aliyahId.getNumOfAliyah()];
	}

	@Override
	public String toString()
	{
		// Both pasukim are dereferenced here, so this fails on an instance from the no-arg
		// constructor until both are set.
		String str="AliyahInfo [firstPasuk=" + firstPasuk.toString() + ", lastPasuk=" + lastPasuk.toString() + "]";
		return str;
	}

	//members
	private PasukId firstPasuk; // stores the first pasuk if the aliyah
	private PasukId lastPasuk;  // stores the last pasuk of the aliyah
}
