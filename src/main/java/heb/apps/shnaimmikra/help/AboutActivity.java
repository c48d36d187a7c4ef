/*
 * Shows the about screen: the app name and version, help text loaded from an HTML asset, and
 * buttons for dedications, donations, more apps and contacting the developers. Font, text size,
 * night mode and hiding the action bar on scroll all follow the stored settings. onCreate creates
 * the donation, dedication purchase and dedication loading managers. Billing results come back
 * through onActivityResult and are routed by request code, and loaded dedications are passed to
 * the purchase manager. A successful purchase opens the dedication request form, and onDestroy
 * releases both billing managers.
 */
package heb.apps.shnaimmikra.help;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import heb.apps.language.LangManager;
import heb.apps.server.donate.DonateManager;
import heb.apps.server.hakdashot.BuyHakdashaManager;
import heb.apps.server.hakdashot.Hakdasha;
import heb.apps.server.hakdashot.HakdashaPlan;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.hakdashot.SendRequestHakdashaIntent;
import heb.apps.shnaimmikra.hakdashot.MySendRequestHakdashaActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.settings.AssetFont;
import heb.apps.shnaimmikra.utils.ReadAssetTextFileTask;
import heb.apps.util.HtmlSupport;

import java.util.ArrayList;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes given to the billing managers. onActivityResult routes results by these
     * values, so the three must stay distinct.
     */
    private static final int HAKDASHOT_REQUEST_CODE = 2;
    private static final int PAYPAL_REQUEST_CODE = 1;
    private static final int GOOGLE_PLAY_REQUEST_CODE = 0;

    private static final String ABOUT_ASSET_FILE_PATH = "text/about.htm";

    private DonateManager donateManager;
    private BuyHakdashaManager buyHakdashaManager;
    private HakdashotManager hakdashotManager;

    private LangManager lm;

    private ScrollView sv_about;
    private LinearLayout ll_main;

    private TextView tv_verison, tv1, tv2, tv3, tv4, tv_help;
    private Button bt_hakdashot, bt_donate, bt_moreApps, bt_contactAs;
    /**
     * Scroll position seen at the previous scroll event; it is compared with the current one to
     * tell scrolling down from scrolling up.
     */
    private float lastScrollY = 0;

    private ActionBar mActionBar;

    private MemorySettings ms;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lm = new LangManager(this);
        // Runs before setContentView, so the layout is inflated after the language manager has
        // updated the resources.
        lm.updateResources();

        setContentView(R.layout.activity_about);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ll_main = (LinearLayout) findViewById(R.id.linearLayout_main);
        sv_about = (ScrollView) findViewById(R.id.scrollView_about);
        tv_verison = (TextView) findViewById(R.id.textView_verison);
        tv1 = (TextView) findViewById(R.id.textView1);
        tv2 = (TextView) findViewById(R.id.textView2);
        tv3 = (TextView) findViewById(R.id.textView3);
        tv4 = (TextView) findViewById(R.id.textView4);
        tv_help = (TextView) findViewById(R.id.textView_help);

        bt_hakdashot = (Button) findViewById(R.id.button_hakdashot);
        bt_donate = (Button) findViewById(R.id.button_donate);
        bt_moreApps = (Button) findViewById(R.id.button_moreApps);
        bt_contactAs = (Button) findViewById(R.id.button_contactUs);

        ms = new MemorySettings(this);

        mActionBar = getSupportActionBar();

        boolean hideMenuWhenScroll = ms.getHideMenuWhenScroll();
        // The setting is read only once, here, so the hide-on-scroll listeners are attached only
        // when it is on at creation.
        if (hideMenuWhenScroll) {
            hideMenuWhenScroll();
        }

        boolean nightModeOn = ms.getSaveNigthMode();
        if (nightModeOn) {
            sv_about.setBackgroundColor(Color.BLACK);
        }

        // Shown as the version if the package info cannot be read.
        String currentVersionName = "1";

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        String verisonData = getString(R.string.app_name) + " - " + getString(R.string.version) + " " + currentVersionName;
        tv_verison.setText(verisonData);

        // The managers are created before the click listeners are attached, because onClick calls
        // donateManager and buyHakdashaManager.
        loadServerLibs();

        bt_hakdashot.setOnClickListener(this);
        bt_donate.setOnClickListener(this);
        bt_moreApps.setOnClickListener(this);
        bt_contactAs.setOnClickListener(this);

        if (ms.getSaveNigthMode()) {
            sv_about.setBackgroundColor(Color.BLACK);
        }

        // Each text view gets the same stored font, text size and night-mode color.
        setTextSettings(tv1);
        setTextSettings(tv2);
        setTextSettings(tv3);
        setTextSettings(tv4);
        setTextSettings(tv_help);


        ReadAssetTextFileTask ratfp = new ReadAssetTextFileTask();

        // onFinish receives the asset's text and puts it, converted from HTML, into tv_help.
        ratfp.setOnFinishListener(new ReadAssetTextFileTask.OnFinishListener() {

            @Override
            public void onFinish(String str) {
                CharSequence text = HtmlSupport.fromHtml(str);
                tv_help.setText(text);

            }
        });

        ratfp.asycReadAssetTextFile(this, ABOUT_ASSET_FILE_PATH);


        RandomInterstitialAd.loadRandomInterstitialAd(this);


    }

    /**
     * Adds two ways to change the action bar. Scrolling down hides it, and scrolling up or
     * reaching the top shows it. A tap on the main layout toggles it.
     */
    private void hideMenuWhenScroll() {
        sv_about.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                float y = sv_about.getScrollY();

                boolean isShowing = mActionBar.isShowing();
                // Example: moving from y 40 to 120 while the bar is showing hides it; moving back
                // to 60 while it is hidden shows it. At y 0 the first test can never pass, so the
                // bar is always shown there.
                if (y > lastScrollY && isShowing) {
                    mActionBar.hide();
                } else if (y == 0 || (y < lastScrollY && !isShowing)) {
                    mActionBar.show();
                }

                // Updated on every event, including events that change nothing, so the next
                // comparison uses the latest position.
                lastScrollY = y;

            }
        });

        ll_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isShowing = mActionBar.isShowing();

                if (isShowing) {
                    mActionBar.hide();
                } else {
                    mActionBar.show();
                }

            }
        });
    }

    /**
     * Applies the stored font and size, and a white text color in night mode (which has a black
     * background) or black otherwise.
     */
    private void setTextSettings(TextView tv) {
        // Set the font from the settings
        Typeface tf = AssetFont.getFont(this, ms.getFont());
        tv.setTypeface(tf);

        // The stored value is applied in setTextSize's default unit, sp.
        tv.setTextSize(ms.getTextSize());

        boolean nightModeOn = ms.getSaveNigthMode();

        if (nightModeOn) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.BLACK);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_moreApps:
                // Opens the developer's store page in whatever app handles the link.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(i);
                break;

            case R.id.button_donate:
                donateManager.openDonateDialogs();
                break;

            case R.id.button_hakdashot:
                buyHakdashaManager.showHakdashotDialog();
                break;

            case R.id.button_contactUs:

                ContactUsDialog cad = new ContactUsDialog(this);
                cad.show();

                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, which is the action bar's up arrow, closes this screen; every other item goes to
        // the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code goes to the manager that started that flow. Google Play and dedication
        // results fall back to the superclass when their manager does not handle them, while
        // PayPal results always go to the donation manager.
        if (requestCode == GOOGLE_PLAY_REQUEST_CODE) {
            if (!donateManager.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == PAYPAL_REQUEST_CODE) {
            donateManager.onPaypalResult(resultCode, data);
        }

        if (requestCode == HAKDASHOT_REQUEST_CODE) {
            if (!buyHakdashaManager.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void loadServerLibs() {
        // Both billing managers are given the same public key, read from resources.
        String base64EncodedPublicKey = getString(R.string.base64_encoded_public_key);

        donateManager = new DonateManager(this, base64EncodedPublicKey);
        donateManager.initilaze();
        // These codes tell the donation manager which requests to start, so they must match the
        // checks in onActivityResult.
        donateManager.setBillingRequestCodes(GOOGLE_PLAY_REQUEST_CODE, PAYPAL_REQUEST_CODE);

        buyHakdashaManager = new BuyHakdashaManager(this, base64EncodedPublicKey);
        // After a paid dedication, the form is opened with the plan's SKU and the order number, so
        // the request can be tied to that purchase.
        buyHakdashaManager.setOnBuyHakdashaSuccesfullyListener(new BuyHakdashaManager.OnBuyHakdashaSuccesfullyListener() {

            @Override
            public void OnBuyHakdashaSuccesfully(HakdashaPlan hakdash, String orderNumber) {
                // The bought dedication's text is asked in the form, which sends it to the server.
                SendRequestHakdashaIntent srhi = new SendRequestHakdashaIntent(AboutActivity.this, MySendRequestHakdashaActivity.class);
                srhi.putExtraSku(hakdash.getSku());
                srhi.putExtraOrderNumber(orderNumber);
                startActivity(srhi);
            }
        });
        // Starts billing setup with this activity and the dedication request code;
        // onActivityResult routes the results of that code back to this manager.
        buyHakdashaManager.startSetup(this, HAKDASHOT_REQUEST_CODE);

        hakdashotManager = new HakdashotManager(this);
        // Dedications are loaded separately and passed to the purchase manager once they arrive.
        hakdashotManager.setOnLoadHakdashotListener(new HakdashotManager.OnLoadHakdashotListener() {

            @Override
            public void onHakdashotLoaded(ArrayList<Hakdasha> hakdashot) {
                buyHakdashaManager.setHakdashot(hakdashot);
            }
        });
        hakdashotManager.startLoadHakdashot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing managers created in onCreate.
        donateManager.destroy();
        buyHakdashaManager.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applies the language manager's resources again after each configuration change that this
        // activity handles itself.
        lm.updateResources();

    }

}
