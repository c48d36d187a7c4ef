package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.language.LangMemory;
import heb.apps.shnaimmikra.R;

import java.io.InputStream;
import java.util.ArrayList;

/** Use this class to run background task that give you the names of all five books of torah.
 * This task read the file that store info about parashot, and remove all data but the names of books.
 * You should set listener to receive the names list.
 *
 */
public class GetBooksNamesTask extends AsyncTask<Void, Void, ArrayList<String>>
{
	/**
	 * Called on the UI thread with the list built in the background. The list may hold fewer than
	 * five names if reading stopped on an error.
	 */
	public interface OnFinishListener
	{
		public void onFinish(ArrayList<String> booksNames);
	}
	
	/**
	 * Run the task in the background.
	 * @param context the context of of the app
	 */
	public void asycGetBooksNames(Context context)
	{
		this.context=context;
		// An AsyncTask can be executed only once, so each instance serves a single call of either
		// asyc method.
		execute();
	}
	
	/** Run the task in the background, and show load dialog.
	 * @param context the context of the app
	 */
	public void asycGetBooksNamesWithDialog(Context context)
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
		// Not cancelable by the user, so the dialog stays until onPostExecute cancels it.
		dialogBuilder.setCancelable(false);
		dialog=dialogBuilder.create();
		dialog.show();
		
		// run the task
		execute();
		
	}
	
	
	@Override
	/*
	 * Give the real job of reading the books names in background.
	 */
	protected ArrayList<String> doInBackground(Void... params)
	{
		ArrayList<String> books;
		
		books = new ArrayList<String>();
		
		try
		{
			// init var
			int numOfBooks;
			InputStream is;
			boolean isHebrew;
			
			// init var
			isHebrew=(new LangMemory(context)).getLang().isHebrew();
			numOfBooks=ParashotFileExplorer.getNumOfBooks();
			is=null;

			// read the names of books
			for(int i=0;i<numOfBooks;i++)
			{
				// init var
				ParashotInfoXmlParser pixp;
				String bookName;

				// create the parser
				is=ParashotFileExplorer.openBookInputStream(context, i);
				pixp=new ParashotInfoXmlParser(is);

				// get the name of book
				if(isHebrew)
				{
					bookName=pixp.getHebName();
				}
				else
				{
					bookName=pixp.getEnName();
				}
				// Books are added in index order, so list position i is book i.
				books.add(bookName);
			}
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		return books;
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
			// The listener runs before the load dialog is closed.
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
