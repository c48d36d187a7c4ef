/*
 * Uses a fixed 360 by 640 dp screen and native graphics mode so the saved picture has real pixels.
 * Each printed line starts with title, breadcrumb, row or screenshot so the parts can be told
 * apart in the test output.
 */
package heb.apps.shnaimmikra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stub server, launches the app as a user would, prints what the screen shows and
 * saves target/start.png. Run with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		// visible() attaches the window, which gives the decor view the real size used for drawing
		// below.
		final MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		final ListView lv = (ListView) ma.findViewById(heb.apps.support.R.id.listView1);
		Wait.until(() -> lv.getAdapter() != null);
		System.out.println("title: " + ma.getTitle());
		// The first child of the navigator view holds one TextView per breadcrumb; the casts
		// depend on that layout.
		ViewGroup crumbs = (ViewGroup) ((ViewGroup) ma.findViewById(heb.apps.support.R.id.navigatorView1)).getChildAt(0);
		for (int i = 0; i < crumbs.getChildCount(); i++)
			System.out.println("breadcrumb: " + ((TextView) crumbs.getChildAt(i)).getText());
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			System.out.println("row: " + lv.getAdapter().getItem(i));
		View root = ma.getWindow().getDecorView();
		// Measures and lays out the root at its own size with exact specs so every child has
		// bounds before draw; the bitmap takes the same width and height.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		// The quality argument has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}
}
