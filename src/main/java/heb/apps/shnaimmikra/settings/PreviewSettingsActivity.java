/*
 * Shows the display settings as a list and lets the user change each one through a dialog or a
 * checkbox toggle. onCreate loads the size options from two resource arrays, the fonts from assets
 * and the color schemes from XML, then builds the list rows from the stored MemorySettings values.
 * A row's position equals the ordinal of its PreviewListItems constant. onItemClick dispatches by
 * that position, and the update methods find a row by the same ordinal. Each change is written to
 * MemorySettings, and the row's subtext is refreshed so the list shows the stored value.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;
import heb.apps.shnaimmikra.colors.ColorScheme;
import heb.apps.shnaimmikra.colors.ColorsXmlParser;
import heb.apps.shnaimmikra.colors.PickColorSchemeDialog;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.sortperushim.SortPerushimActivity;

import java.util.ArrayList;

public class PreviewSettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private ListView lv;
	private Size[] sizes;
	private SettingsListAdapter sla;
	private ArrayList<ListItem> lis;
	private MemorySettings ms;
	private ColorScheme[] colorsScheme;
	private Font[] fonts;
	private LangManager lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lm = new LangManager(this);
		// Applied before any getString call below so the row titles use the chosen language;
		// onConfigurationChanged applies it again.
		lm.updateResources();
		
		//keep screen from being locked
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.setBackgroundDrawableResource(R.drawable.background);
		
		lv = new ListView(this);
		setContentView(lv);

		Resources res = this.getResources();
		String[] sizesStr = res.getStringArray(R.array.sizes);
		// Paired with sizesStr by index, so sizes_int must have at least as many entries as sizes.
		int[] sizesInt = res.getIntArray(R.array.sizes_int);
		sizes = new Size[sizesStr.length];
		for (int i = 0; i < sizes.length; i++) {
			Size size = new Size(sizesStr[i],sizesInt[i]);
			sizes[i] = size;
		}

		String[] fontNames = AssetFont.getFontNames(this);
		
		fonts = new Font[fontNames.length];
		for (int i = 0; i < fonts.length; i++) {
			Font font = new Font();
			String fontName = fontNames[i];
			font.setName(fontName);
			Typeface typeface = AssetFont.getFont(this, fontName);
			font.setTypeface(typeface);
			fonts[i] = font;
		}
	
		// If parsing throws, the exception is printed and colorsScheme is left null or partly
		// filled.
		try {
			ColorsXmlParser cxp = new ColorsXmlParser(this);
			int numOfColors = cxp.getNumOfColors();
			colorsScheme = new ColorScheme[numOfColors];
			for (int i = 0; i < numOfColors; i++) {
				ColorScheme colorScheme = ColorScheme.createFromColorElement(cxp.getColorElement(i));
				colorsScheme[i] = colorScheme;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ms = new MemorySettings(this);
		lis = buildListItems();
		
		sla = new SettingsListAdapter(this, android.R.layout.simple_list_item_1,lis);
		lv.setAdapter(sla);
		lv.setOnItemClickListener(this);	
		
		//displaying random ads
		RandomInterstitialAd.loadRandomInterstitialAd(this);	
		
	}

	/**
	 * Rows are added in the exact order of PreviewListItems; reordering one without the other
	 * makes clicks and updates hit the wrong row.
	 */
	private ArrayList<ListItem> buildListItems() {
		ArrayList<ListItem> listItems = new ArrayList<ListItem>();
		listItems.add(new ListItem(getString(R.string.sort_perushim),getString(R.string.sort_perushim_discription)));
		listItems.add(new ListItem(getString(R.string.text_size),getTextSizeName(ms.getTextSize())));
		listItems.add(new ListItem(getString(R.string.text_font),ms.getFont()));
		// The stored scheme id is used directly as an index into colorsScheme.
		String colorSchemeName = colorsScheme[ms.getColorSchemeId()].getName();
		listItems.add(new ListItem(getString(R.string.color_scheme),colorSchemeName));
		listItems.add(new ListItemCheckBox(getString(R.string.align_text),getString(R.string.align_text_discription),ms.getSaveAlignText()));
		listItems.add(new ListItemCheckBox(getString(R.string.hide_menu),getString(R.string.hide_menu_discription),ms.getHideMenuWhenScroll()));

		return listItems;
	}
	
	/**
	 * Returns the display name of the first size whose value matches, or null when no size has
	 * that value.
	 */
	private String getTextSizeName(int sizeInt) {
		String sizeName = null;
		for (int i = 0; i < sizes.length; i++) {
			Size size = sizes[i];
			if(size.getSize() == sizeInt){
				sizeName = size.getName();
				break;
			}
		}
		return sizeName;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Each update method rewrites only the row's subtext and asks the adapter to redraw; the
	 * caller saves the setting itself.
	 */
	protected void updateTextSize(String textSize) {
		lis.get(PreviewListItems.TEXT_SIZE.getPosition()).setSubText(textSize);
		sla.notifyDataSetChanged();
	}
	
	protected void updateTextFont(String textFont) {
		lis.get(PreviewListItems.TEXT_FONT.getPosition()).setSubText(textFont);
		sla.notifyDataSetChanged();
	}
	
	protected void updateTextColorScheme(String textColorScheme) {
		lis.get(PreviewListItems.COLORS_SCHEME.getPosition()).setSubText(textColorScheme);
		sla.notifyDataSetChanged();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if(position == PreviewListItems.SORT_PERUSHIM.getPosition()){
			Intent intent = new Intent(PreviewSettingsActivity.this, SortPerushimActivity.class);
			startActivity(intent);
		}
		else if(position == PreviewListItems.TEXT_SIZE.getPosition()){
			// Stays 0, so the first size is preselected, when the stored size is not in the list;
			// the font branch below falls back the same way.
			int selectedSizeIndex = 0;
			int sizeInt = ms.getTextSize();
			for (int i = 0; i < sizes.length; i++) {
				Size size = sizes[i];
				if(size.getSize() == sizeInt){
					selectedSizeIndex = i;
					break;
				}
			}
			SizeOptionsDialog sod = new SizeOptionsDialog(PreviewSettingsActivity.this, sizes,selectedSizeIndex);
			sod.setOnSizeSelectListener(new SizeOptionsDialog.OnSizeSelectListener() {

				@Override
				public void onSizeSelected(Size size) {
					// Persists the numeric size but shows the size name in the row.
					ms.setTextSize(size.getSize());
					updateTextSize(size.getName());
				}
			});
			sod.create().show();	
		}
		else if(position == PreviewListItems.TEXT_FONT.getPosition()){
			int selectedFontIndex = 0;
			String fontName = ms.getFont();
			for (int i = 0; i < fonts.length; i++) {
				Font font = fonts[i];
				if(font.getName().equals(fontName)){
					selectedFontIndex = i;
					break;
				}
			}
			FontOptionsDialog fod = new FontOptionsDialog(PreviewSettingsActivity.this, fonts,selectedFontIndex);
			fod.setOnFontSelectListener(new FontOptionsDialog.OnFontSelectListener() {

				@Override
				public void onFontSelected(Font font) {
					String fontName = font.getName();
					ms.setFont(fontName);
					updateTextFont(fontName);
				}
			});
			fod.create().show();
		}
		else if(position == PreviewListItems.COLORS_SCHEME.getPosition()){
			int selectedColorScheme = ms.getColorSchemeId();
			PickColorSchemeDialog pcsd = new PickColorSchemeDialog(PreviewSettingsActivity.this, colorsScheme,selectedColorScheme);
			pcsd.setOnPickColorSchemeListener(new PickColorSchemeDialog.OnPickColorSchemeListener() {
				@Override
				public void onColorSchemeSelected(int selectedColorScheme, ColorScheme colorScheme) {
					ms.setColorSchemeId(selectedColorScheme);
					updateTextColorScheme(colorScheme.getName());
				}
			});
			pcsd.create().show();

		}
		else if (position == PreviewListItems.ALIGN_TEXT.getPosition()){
			// The row's checkbox state is flipped first, the list redrawn, then the new state
			// saved, so the stored value matches what the row shows.
			ListItemCheckBox licb = (ListItemCheckBox)lis.get(PreviewListItems.ALIGN_TEXT.getPosition());
			licb.setSelected(!licb.isSelected());
			sla.notifyDataSetChanged();
			ms.setSaveAlignText(licb.isSelected());
		}
		else if(position == PreviewListItems.HIDE_MENU.getPosition()){
			ListItemCheckBox licb = (ListItemCheckBox)lis.get(PreviewListItems.HIDE_MENU.getPosition());
			licb.setSelected(!licb.isSelected());
			sla.notifyDataSetChanged();
			ms.setHideMenuWhenScroll(licb.isSelected());
		}
	}

	public enum PreviewListItems{
		SORT_PERUSHIM,
		TEXT_SIZE,
		TEXT_FONT,
		COLORS_SCHEME,
		ALIGN_TEXT,
		HIDE_MENU;
		/**
		 * Positions are ordinals: SORT_PERUSHIM is 0 and HIDE_MENU is 5, matching the six rows
		 * buildListItems adds.
		 */
		public int getPosition() {
			return ordinal();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    lm.updateResources();
	}
}
