package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.language.LangMemory;
import heb.apps.shnaimmikra.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Background task that lists the parasha names of one book in the user's language and hands them
 * to an OnFinishListener on the UI thread.
 */
public class GetParashotNamesTask extends AsyncTask<Integer, Void, ArrayList<String>>
{
	public interface OnFinishListener
	{
		public void onFinish(ArrayList<String> parashotNames);
	}
	
	/**
	 * Run the task in the background.
	 * @param context the context of of the app
	 * @param numOfBook the number of requested book
	 */
	public void asycGetParashotNames(Context context,int numOfBook)
	{
		this.context=context;
		// An AsyncTask can be executed only once, so create a new task for each request.
		execute(numOfBook);
	}
	
	/** Run the task in the background, and show load dialog.
	 * @param context the context of the app
	 * @param numOfBook the number of requested book
	 */
	public void asycGetParashotNamesWithDialog(Context context,int numOfBook)
	{
		ProgressBar pb;
		AlertDialog.Builder dialogBuilder;
		
		// save the context
		this.context=context;
		
		// show load dialog
		pb = new ProgressBar(context);	
		dialogBuilder= new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		// The user cannot dismiss the dialog; only onPostExecute closes it.
		dialogBuilder.setCancelable(false);
		dialog=dialogBuilder.create();
		dialog.show();
		
		// run the task
		execute(numOfBook);
		
	}
	
	
	@Override
	/*
	 * Give the real job of reading the parashot names in background.
	 * @parm params gets only one param, this param is the number of book,the task does receive array of integers but in this case should contain only one.
	 */
	protected ArrayList<String> doInBackground(Integer... params)
	{
		ArrayList<String> parashotNames;
		
		parashotNames = new ArrayList<String>();
		
		try
		{
			// init var
			int numOfBook,numOfParashot;
			InputStream is;
			boolean isHebrew;
			
			// init var
			numOfBook=params[0];
			isHebrew=(new LangMemory(context)).getLang().isHebrew();
			is=ParashotFileExplorer.openBookInputStream(context, numOfBook);
			
			// init the parser
			ParashotInfoXmlParser pixp;
			pixp=new ParashotInfoXmlParser(is);
			
			// read all parashot names
			numOfParashot=pixp.getNumOfParashot();
			// Names follow the document order of the parasha elements, so list position i matches
			// the parasha index that ParashaId uses.
			for(int i=0;i<numOfParashot;i++)
			{
				ParashaInfoElement pie;
				String parashaName;
				
				pie=pixp.getParashaInfo(i);
				
				if(isHebrew)
				{
					parashaName=pie.getHebName();
				}
				else
				{
					parashaName=pie.getEnName();
				}
				parashotNames.add(parashaName);
			}

		}

		catch(Exception e)
		{
			// On any failure the names read so far are still returned, so the listener cannot tell
			// an error from a short book.
			e.printStackTrace();
		}

		return parashotNames;
	}
	
	/**
	 * Give your listener to receive the result after task finished.
	 * @param ofl your listener object
	 */
	public void setOnFinishListener(OnFinishListener ofl)
	{
		this.ofl=ofl;
	}
	
	/*
	 * called automatically when the task finished.
	 */
	@Override
	protected void onPostExecute(ArrayList<String> result)
	{
		// send the result to caller
		if(ofl!=null)
		{
			ofl.onFinish(result);
		}
		
		// hide load dialog 
		if(dialog!=null)
		{
			dialog.cancel();
		}
		super.onPostExecute(result);
	}
	
	//members
	private OnFinishListener ofl;
	
	private Context context;
	private AlertDialog dialog=null;
}
