/*
 * Builds, off the UI thread, the display text for a whole parasha: one styled entry per verse from
 * the first aliyah's first verse to the last aliyah's last verse, each with its visible
 * commentaries in the stored sort order, followed by one haftara entry. Callers set a listener and
 * then call one of the two start methods, which store the context and nikud flag and execute the
 * task. The dialog variant also shows a modal progress dialog that the back key closes, cancelling
 * the task. As with any AsyncTask, an instance can run only once.
 */
package heb.apps.shnaimmikra.showparasha;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.colors.ColorScheme;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.parashot.BookElement;
import heb.apps.shnaimmikra.parashot.ChapElement;
import heb.apps.shnaimmikra.parashot.ChapId;
import heb.apps.shnaimmikra.parashot.HaftarotXmlParser;
import heb.apps.shnaimmikra.parashot.PasukElement;
import heb.apps.shnaimmikra.parashot.PasukId;
import heb.apps.shnaimmikra.parashot.Perush;
import heb.apps.shnaimmikra.parashot.PerushElement;
import heb.apps.shnaimmikra.parashot.PerushListItemData;
import heb.apps.shnaimmikra.parashot.PerushimXmlParser;
import heb.apps.shnaimmikra.parashot.TanachFormatter;
import heb.apps.shnaimmikra.parashotinfo.AliyahInfo;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.shnaimmikra.parashotinfo.ParashaInfo;
import heb.apps.shnaimmikra.settings.AssetFont;
import heb.apps.shnaimmikra.sortperushim.PerushSortData;
import heb.apps.shnaimmikra.sortperushim.PerushimSortDataSource;
import heb.apps.shnaimmikra.utils.NikudManager;
import heb.apps.shnaimmikra.utils.TextBuilder;
import heb.apps.util.HtmlSupport;

import java.util.ArrayList;
import java.util.List;

public class BuildParashaDataTask extends AsyncTask<ParashaId, Void, ParashaData>{

	private Context context;
	private boolean showNikud;
	/**
	 * Set through setOnFinishListener; read both by the back-key handler and by onPostExecute.
	 */
	private OnFinishListener ofl;
	/**
	 * Non-null only when the task is started with the dialog variant; onPostExecute closes it.
	 */
	private AlertDialog dialog = null;
	
	/**
	 * No dialog is shown; set the listener first, since the outcome goes to whatever listener is
	 * set when the build ends.
	 */
	public void asycBuildParashaData(Context context, ParashaId parashaId, boolean showNikud){
		this.context = context;
		this.showNikud = showNikud;
		this.execute(parashaId);
	}
	
	public void asycBuildParashaDataWithDialog(Context context, ParashaId parashaId, boolean showNikud){
		this.context = context;
		this.showNikud = showNikud;
		
		ProgressBar pb = new ProgressBar(context);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		// With this off, neither the back key nor an outside touch closes the dialog by default;
		// the key listener below handles back itself.
		dialogBuilder.setCancelable(false);
		
		dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        // Back comes as a key down and a key up; it is handled once, at the key up. The
		        // cancelled task never reaches onPostExecute, so the dialog closes here.
		        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
		        	dialog.dismiss();
		        	BuildParashaDataTask.this.cancel(true);
		        	if (ofl != null)
		        		ofl.onCancel();
		        }
				// Returning true consumes every key, including the back key-down, so the dialog
				// never handles keys on its own.
				return true;
			}
		});
		
		dialog = dialogBuilder.create();
		dialog.show();
		this.execute(parashaId);
	}

	@Override
	protected ParashaData doInBackground(ParashaId... params) {
		// Setters run only after the whole build, and any exception returns null, which
		// onPostExecute reports as onCancel.
		ParashaData parashaData = new ParashaData();
		try{
			MemorySettings ms = new MemorySettings(context);
			Typeface tf = AssetFont.getFont(context, ms.getFont());
			int textSize = ms.getTextSize();
			// Colours 0 and 1 paint the two copies of the verse text, and colours 2 and 3 paint
			// the first and the later commentaries.
			int[] textColors = ColorScheme.createFromColorId(context, ms.getColorSchemeId()).getColors();

			ParashaId parashaId = params[0];
			String[] aliyhotNames = context.getResources().getStringArray(R.array.aliyhotNames);
			TanachFormatter tanachFormatter = new TanachFormatter(context);
			ParashaInfo pi = ParashaInfo.create(context, parashaId);
			AliyahInfo[] aliyhotInfo = pi.getAliyhotInfo();

			
			ArrayList<PasukId> psukimIds = new ArrayList<PasukId>();
			ArrayList<Integer> aliyhotIndexes = new ArrayList<Integer>();
			ArrayList<CharSequence> psukim = new ArrayList<CharSequence>();
			
			int currentAliyahIndex = 0;
			int numOfPerushim;
			int numOfAllPerushim;
			int i;
			int countNulls;
			int position;
			
			//data about each pasuk
			PasukElement pasukElement;
			String pasukName;
			String pasukText;
			ArrayList<PerushListItemData> pds;
			PerushListItemData pd;
			ArrayList<Integer> perushimSortLocations;
			ArrayList<PerushListItemData> sortedPds;
			String rabbiName;
			int perushId;
			int perushTextColor;

			
			//pasuk data parts
			String pasukStartData;
			SpannableStringBuilder pasuk1;
			SpannableStringBuilder pasukRichText;
			SpannableStringBuilder pasuk2;
			SpannableStringBuilder fullPasukData;
			
			//objects for the psukim loop
			PasukId firstPasuk = aliyhotInfo[0].getFirstPasuk();
			PasukId lastPasuk = aliyhotInfo[aliyhotInfo.length-1].getLastPasuk();
			ChapElement chapElement = ChapId.pasreChapElement(context, firstPasuk.getChapId());
			BookElement bookElement = chapElement.getParent();
			// currentPasukId starts as the object returned by getFirstPasuk and is then advanced
			// in place.
			PasukId currentPasukId = firstPasuk;
			int psukimCountChap = chapElement.getNumOfPsukim();
			int chapsCountBook = bookElement.getNumOfChaps();
			int countPsukim = 0;
			
			String addChapNumStr = "("+tanachFormatter.formatChapName(currentPasukId.getChapId().getNumOfChap())+")\n";
			String addAliyahName = "("+aliyhotNames[currentAliyahIndex]+") ";
			// The first aliyah starts at entry 0.
			aliyhotIndexes.add(0);
			boolean flagLastPasuk = false;
			
			boolean isLastPasuk;
			boolean isLastChap;
			PasukId nextAliyahPasukId;
			
			List<Perush> perushim = new PerushimXmlParser(context).parseAll();
			PerushimSortDataSource psds = new PerushimSortDataSource(context);
			psds.open();
			List<PerushSortData> psdList = psds.getAll();
			// The sort table is read into memory once, and the source is closed before the loop.
			psds.close();
			boolean perushVisable;
			boolean containsPerushim;
			Spanned htmlData;
			String textColorHex;
			String perushText;
			SpannableStringBuilder text;
			SpannableStringBuilder perushimData;
			SpannableStringBuilder haftara;
			String parashaName;
			
			while(!flagLastPasuk){
				
				// The end test is taken before the verse is processed, so the last verse is still
				// added.
				flagLastPasuk = currentPasukId.equals(lastPasuk);
				pasukElement = chapElement.getPasukElement(currentPasukId.getNumOfPasuk());
				pasukName = pasukElement.getPasukName();
				pasukText = pasukElement.getText(); 
				numOfPerushim = pasukElement.getNumOfPerushim();
				pds = new ArrayList<PerushListItemData>();
				perushimSortLocations = new ArrayList<Integer>();
				
				for (i = 0; i < numOfPerushim; i++){
					pd = new PerushListItemData();
					PerushElement perushElement = pasukElement.getPerushElement(i);
					perushId = perushElement.getId();
					
					// A commentary with no sort record stays visible; a matching record decides
					// visibility and, when visible, adds its sort slot.
					perushVisable = true;
					for (PerushSortData psp:psdList){
						if (perushId == psp.getPerushId()){
							perushVisable = psp.isVisable();
							if (perushVisable)
								perushimSortLocations.add(psp.getSortLocation());
							break;
						}
					}
					
					if (perushVisable){
					
						rabbiName = null;
						for (Perush perush:perushim){
							if (perushId == perush.getId()){
								rabbiName = perush.getRabbiName();
								break;
							}
						}
						
						pd.setRabbiName(rabbiName);
						
						// Commentary 0 of the verse gets colour 2 and the rest get colour 3,
						// whatever their sorted order.
						if (i == 0)
							perushTextColor = textColors[2];
						else
							perushTextColor = textColors[3];

						// The mask drops the alpha byte, so 0xFF112233 gives "#112233" for the
						// HTML font tag.
						textColorHex = String.format("#%06X", (0xFFFFFF & perushTextColor));
						rabbiName = "<font color='"+textColorHex+"'><b>"+rabbiName+":</b></font>";

						perushText = "<font color='"+textColorHex+"'>"
								+perushElement.getText() + "</font>";

						perushText = rabbiName +" "+ perushText;
						
						// Nikud is stripped from the whole HTML string, tags included, before it
						// is parsed.
						if (!showNikud)
							perushText = NikudManager.removeNikud(perushText);
						// Doubled braces become bold single braces, so "{{x}}" turns into
						// "<b>{x}</b>".
						htmlData = HtmlSupport.fromHtml(perushText.replaceAll("\\{\\{", "<b>\\{").replaceAll("\\}\\}", "\\}</b>"));
						text = new SpannableStringBuilder(htmlData);
						TextBuilder.putTextSize(context, text, textSize);
						TextBuilder.putTextTypeface(text, tf);
						pd.setText(text);
						pds.add(pd);
					}
				}
				
				//sorting the perushim
				sortedPds = new ArrayList<PerushListItemData>();
				
				// One slot per sort record; each visible commentary goes into its record's slot,
				// and unused slots stay null.
				for (i = 0; i < psdList.size(); i++ )
					sortedPds.add(null);
						
				//putting the perushim in empty spaces.
				for (i = 0; i < pds.size(); i++){
					PerushListItemData plid = pds.get(i);
					sortedPds.set(perushimSortLocations.get(i), plid);
				}
				
				//delete null references.
				numOfAllPerushim = sortedPds.size();
				// position subtracts the removals made so far, which keeps the walk on the
				// original indices: [A, null, B] checks A at 0, removes null at 1, then checks B
				// at 1, leaving [A, B].
				countNulls = 0;
				for (i = 0; i < numOfAllPerushim; i++){
					position = i-countNulls;
					if (sortedPds.get(position) == null){
						sortedPds.remove(position);
						countNulls++;
					}
				}
				
				perushimData = new SpannableStringBuilder();
				for (i = 0; i < sortedPds.size(); i++) {
					perushimData.append(sortedPds.get(i).getText());
					perushimData.append("\n");
				}
				
				containsPerushim  = false;
				if (perushimData.length() > 0){
					containsPerushim  = true;
					// Drops the newline after the last commentary.
					perushimData.delete(perushimData.length()-1, perushimData
							.length());
				}

				
				
				if (!showNikud){
					pasukText = NikudManager.removeNikud(pasukText);
				}
				
				
				pasukRichText = TextBuilder.buildRichText(pasukText);
				pasukStartData = addChapNumStr+addAliyahName + pasukName+" ";	
				
				// The first copy carries a prefix in colour 0: the chapter header (only on a
				// chapter's first verse), the aliyah name (only on an aliyah's first verse) and
				// the verse name. The second copy is the bare verse text in colour 1.
				pasuk1 = new SpannableStringBuilder(TextBuilder.buildRichText(pasukStartData));
				pasuk1.append(pasukRichText);
				TextBuilder.putTextColor(pasuk1, textColors[0]);
				

				pasuk2 = new SpannableStringBuilder(pasukRichText);
				TextBuilder.putTextColor(pasuk2, textColors[1]);

				fullPasukData = new SpannableStringBuilder();
				fullPasukData.append(pasuk1);
				fullPasukData.append(pasuk2);
				// Bold is set before the commentaries are appended.
				TextBuilder.putTextBold(fullPasukData); 

				// A fresh PasukId is stored because currentPasukId is changed in place further
				// down.
				PasukId pointerPasuk = new PasukId(new ChapId(currentPasukId
						.getChapId().getNumOfBook(), currentPasukId.getChapId()
						.getNumOfChap()), currentPasukId.getNumOfPasuk());
				psukimIds.add(pointerPasuk);
				
				if (containsPerushim){
					fullPasukData.append(perushimData);
					fullPasukData.append("\n");
				}
				
				TextBuilder.putTextSize(context, fullPasukData, textSize);
				TextBuilder.putTextTypeface(fullPasukData, tf);
				psukim.add(fullPasukData);
				
				// Verse and chapter numbers are zero-based: in a 5-verse chapter, the verse
				// numbered 4 is the last.
				isLastPasuk = (psukimCountChap == currentPasukId.getNumOfPasuk()+1);
				
				if (isLastPasuk){
					isLastChap = (currentPasukId.getChapId().getNumOfChap()+1 == chapsCountBook);
					
					// Reaching the book's last verse also ends the loop, even when lastPasuk has
					// not been met.
					if (isLastChap){
						flagLastPasuk = true;
					}else{
						currentPasukId.getChapId().setNumOfChap(currentPasukId.getChapId().getNumOfChap()+1);
						currentPasukId.setNumOfPasuk(0);
						chapElement = bookElement.getChapElement(currentPasukId.getChapId().getNumOfChap());
						//refresh start data
						psukimCountChap = chapElement.getNumOfPsukim();
						addChapNumStr = "("+tanachFormatter.formatChapName(currentPasukId.getChapId().getNumOfChap())+")\n";
					}
				}else{
					currentPasukId.setNumOfPasuk(currentPasukId.getNumOfPasuk()+1);
					addChapNumStr = "";
				}
					
					
					
					
					
				// Runs after advancing, so it tests whether the next verse opens the next aliyah;
				// if so, that verse gets the aliyah label and its entry index is recorded.
				if (currentAliyahIndex+1 < aliyhotInfo.length){
					nextAliyahPasukId = aliyhotInfo[currentAliyahIndex+1].getFirstPasuk();
					if (currentPasukId.equals(nextAliyahPasukId)){
						currentAliyahIndex++;
						addAliyahName = "("+aliyhotNames[currentAliyahIndex]+") ";
						// countPsukim still counts the verse just added from 0, so +1 is the next
						// entry: after the third verse (countPsukim 2), the new aliyah starts at
						// entry 3.
						aliyhotIndexes.add(countPsukim + 1);
					}else{
						addAliyahName = "";
					}
				}else{
					addAliyahName = "";
				}
				countPsukim++;
			}
			
			HaftarotXmlParser hxp = new HaftarotXmlParser(context);
			String haftaraStr = hxp.getHaftara(parashaId);
			if (!showNikud)
				haftaraStr = NikudManager.removeNikud(haftaraStr);
			haftara = TextBuilder.buildRichText(haftaraStr);

			TextBuilder.putTextSize(context, haftara, textSize);
			TextBuilder.putTextTypeface(haftara, tf);
			TextBuilder.putTextColor(haftara, textColors[0]);
			psukim.add(haftara);
			// The last index points at the haftara entry, which follows all verse entries.
			aliyhotIndexes.add(countPsukim);

			parashaName = pi.getName();
			parashaData.setParashaName(parashaName);
			parashaData.setPsukim(psukim.toArray(new CharSequence[psukim.size()]));
			parashaData.setAliyhotIndexes(aliyhotIndexes.toArray(new Integer[aliyhotIndexes.size()]));
			parashaData.setPsukimIds(psukimIds.toArray(new PasukId[psukimIds.size()]));
			
		} catch (Exception e) {
			e.printStackTrace();
			parashaData = null;
		}
		return parashaData;
	}
	
	public void setOnFinishListener(OnFinishListener ofl){
		this.ofl = ofl;
	}
	
	@Override
	protected void onPostExecute(ParashaData result) {
		// Runs on the UI thread. The listener gets the result, or onCancel for a failed build,
		// before the loading dialog closes.
		if (ofl != null && result == null)
			ofl.onCancel();
		else if (ofl != null)
			ofl.onFinish(result);
		if (dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}
	
	public interface OnFinishListener{
		public void onFinish(ParashaData resultParashaData);
		public void onCancel();
	}
}
