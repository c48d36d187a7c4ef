package heb.apps.shnaimmikra.parashotinfo;

/**
 * Contain the info to locate an parasha, use it to pass data from under level to higher level.
 * The data include book number and parasha number.
 */
public class ParashaId
{
    // init
    public ParashaId()
    {
        // -1 marks a book and parasha that are not set yet.
        numOfBook=-1;
        numOfParasha=-1;
    }

    /**
     * @param numOfBook the num
     *                  of book inside Tora.
     * @param numOfParasha the number of parasha inside given book.
     */
    public ParashaId(int numOfBook, int numOfParasha)
    {
        this.numOfBook = numOfBook;
        this.numOfParasha = numOfParasha;
    }

    //methods

    /**
     * @return the num of book in tora, relative to 0, book indexes:
     * 0 - Geneses
     * 1 - Exodus
     * 2 - Leviticus
     * 3 - Numbers
     * 4 - Deuteronomy
     */
    public int getNumOfBook()
    {
        return numOfBook;
    }

    /**
     * @param numOfBook the num of book in tora, relative to 0, book indexes:
     *                  0 - Geneses
     *                  1 - Exodus
     *                  2 - Leviticus
     *                  3 - Numbers
     *                  4 - Deuteronomy
     */
    public void setNumOfBook(int numOfBook)
    {
        this.numOfBook = numOfBook;
    }

    /**
     * @return the num
     * of parasha inside given book.
     */
    public int getNumOfParasha()
    {
        return numOfParasha;
    }

    /**
     * @param numOfParasha the num of parasha inside given book.
     */
    public void setNumOfParasha(int numOfParasha)
    {
        this.numOfParasha = numOfParasha;
    }

    /**
     * Convert ParashaId to array of ints.
     * @return the int array
     */
    public int[] toIntArray()
    {
        // Book first, then parasha. AliyahId appends the aliyah number after these two cells, and
        // parseParashaId reads this same order, so keep all three in step.
        int[] array = {numOfBook, numOfParasha};

        return array;
    }

    /**
     * Parse ParashaId from array of ints.
     * @param array
     * @return the id of <book, parasha>
     */
    public static ParashaId parseParashaId(int[] array)
    {
        ParashaId parashaId;

        // Only the first two cells are read. Extra cells are ignored, and fewer than two throw
        // ArrayIndexOutOfBoundsException.
        parashaId = new ParashaId(array[0], array[1]);

        return parashaId;
    }

    @Override
    public boolean equals(Object o)
    {
        ParashaId parashaId;
        boolean isEqual;

        if (!(o instanceof ParashaId))
            return false;
        parashaId = (ParashaId)o;
        isEqual = parashaId.getNumOfBook() == this.numOfBook &&
                parashaId.getNumOfParasha() == this.numOfParasha;
        return isEqual;
    }

    @Override
    public String toString()
    {
        String str = "ParashaId [numOfBook=" + numOfBook + ", numOfParasha=" + numOfParasha + "]";
        return str;
    }

    //members
    private int numOfBook; // the number of book (Bemidbar, Vaykra...)
    /**
     * Zero-based index of the parasha element inside the book file, as used by
     * ParashotInfoXmlParser.getParashaInfo.
     */
    private int numOfParasha; // the num of parasha
}
