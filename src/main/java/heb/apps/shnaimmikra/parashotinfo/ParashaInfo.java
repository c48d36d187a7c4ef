package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;

import heb.apps.language.LangMemory;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Store the info about any parasha, like name and aliyhot information.
 *
 */
public class ParashaInfo
{

    /**
     * Order matches the zero-based book numbers of ParashaId. AliyahInfo matches the book part of
     * aliyah strings against these names exactly, so spelling must agree with the data files.
     */
    public static final String BOOKS[] = {"Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy"};

    // init
    public ParashaInfo()
    {
        name=null;
        aliyhotInfo=null;
    }

    public ParashaInfo(String name, AliyahInfo[] aliyhotInfo)
    {
        this.name = name;
        this.aliyhotInfo = aliyhotInfo;
    }


    //methods


    /**
     * @return the name of parasha, returned in user language
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name of parasha
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the aliyhot of parasha
     */
    public AliyahInfo[] getAliyhotInfo()
    {
        return aliyhotInfo;
    }

    /**
     * @param aliyhotInfo
     *            the info of parasha's Aliyhot
     */
    public void setAliyhotInfo(AliyahInfo[] aliyhotInfo)
    {
        this.aliyhotInfo = aliyhotInfo;
    }

	/**
	 * Create a new ParashaInfo instance from ParashaInfoElement.
	 * @param parashaInfoElement the parasha info element
	 * @return new parashaInfo instance
	 */
	public static ParashaInfo createFromParashaInfoElement(Context context, ParashaInfoElement parashaInfoElement)
	{
		ParashaInfo parashaInfo;

		// init
		parashaInfo = new ParashaInfo();


		// read the name
		boolean isHebrew;
		String name;
		// The name's language is fixed when the info is built, so later language changes do not
		// update it.
		isHebrew = (new LangMemory(context)).getLang().isHebrew();

		if(isHebrew)
		{
			name=parashaInfoElement.getHebName();
		}
		else
		{
			name=parashaInfoElement.getEnName();
		}
		parashaInfo.setName(name);

		// read the aliyhot
		int numOfAliyhot;
		AliyahInfo aliyhotInfo[];

		numOfAliyhot=parashaInfoElement.getNumOfAliyhot();
		// One AliyahInfo per aliyah element, in document order, so aliyah number i in AliyahId
		// maps to slot i.
		aliyhotInfo=new AliyahInfo[numOfAliyhot];

		for(int i=0;i<numOfAliyhot;i++)
		{
			String aliyahFormat;
			AliyahInfo aliyahInfo;

			aliyahFormat=parashaInfoElement.getAliyahInfo(i);
			aliyahInfo=AliyahInfo.createFromAliyhaFormat(aliyahFormat);

			aliyhotInfo[i]=aliyahInfo;
		}

		parashaInfo.setAliyhotInfo(aliyhotInfo);

		return parashaInfo;
	}

    /**
     * Get new parashaInfo instance from given parasha id.
     * @param parashaId the id of parasha
     * @return the parasha info instance
     */
    public static ParashaInfo create(Context context, ParashaId parashaId)
    {
        // Starts as an empty instance, so on any failure the name and aliyot come back null and
        // nothing is thrown. Callers must check for null.
        ParashaInfo parashaInfo=new ParashaInfo();

        try
        {
            // init
            InputStream is;
            is=ParashotFileExplorer.openBookInputStream(context, parashaId.getNumOfBook());

            // init the parser
            ParashotInfoXmlParser pixp;
            pixp=new ParashotInfoXmlParser(is);

            // get the parasha
            ParashaInfoElement pie;
            // The parasha number is a zero-based index into the book's parasha elements.
            pie=pixp.getParashaInfo(parashaId.getNumOfParasha());

            // read parasha info
            parashaInfo=createFromParashaInfoElement(context,pie);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return parashaInfo;
    }

    @Override
    public String toString()
    {
        String str = "ParashaInfo [name=" + name + ", aliyhotInfo=" + Arrays.toString(aliyhotInfo) + "]";
        return str;
    }

    //members


    private String name; // the name of parasha
    private AliyahInfo[] aliyhotInfo; // alliyhot info of parasha
}
