/*
 * Checks library pieces from com.torbevia.libs on a started MainActivity: image download into a
 * view and the shared memory cache, the font of a themable text view, the delay, thread and
 * cancelling of a wait task's callback, and the theme of the app's progress dialog. Results from
 * background tasks are awaited with Wait.until before they are checked.
 */
package fr.dalnevio;

import static fr.dalnevio.ParcoursTest.click;
import static fr.dalnevio.ParcoursTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbevia.libs.task.DownloadImageTask;
import com.torbevia.libs.task.ImageMemCache;
import com.torbevia.libs.task.WaitTask;
import com.torbevia.libs.task.ui.UITaskA;
import com.torbevia.libs.task.ui.UITaskF;
import com.torbevia.libs.views.TextViewThemable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.view.CrijProgessDialog;

/** The library pieces the screens rest on, and those no screen reaches. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void downloadImageFillsViewAndCacheAndFailureHidesView() {
		MainActivity activity = TestApp.start();
		String url = "http://localhost:18086/img/x.png";
		final ImageView image = new ImageView(activity);
		image.setVisibility(View.INVISIBLE);
		// The view starts invisible so that becoming visible with a drawable marks the end of the
		// download.
		new DownloadImageTask(image, url).execute();
		Wait.until("downloaded image", () -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
		// The shown bitmap must be the same instance the cache holds under that URL.
		assertSame(ImageMemCache.getInstance().get(url), ((BitmapDrawable) image.getDrawable()).getBitmap());

		final ImageView missing = new ImageView(activity);
		new DownloadImageTask(missing, "http://localhost:18086/img/none.gif").execute();
		// A failed download leaves the view invisible and sets no drawable.
		Wait.until("failed download hides the view", () -> missing.getVisibility() == View.INVISIBLE);
		assertNull(missing.getDrawable());
	}

	@Test
	public void textViewThemableLoadsItsCustomFont() {
		MainActivity activity = TestApp.start();
		// Drawer position 4 opens Qui sommes nous; the first child of its content is the themable
		// title.
		click((ListView) activity.findViewById(R.id.left_drawer_list), 4);
		ViewGroup content = (ViewGroup) ((ViewGroup) shown(activity, Screens.QUI_SOMMES_NOUS).getView()).getChildAt(0);
		TextViewThemable title = (TextViewThemable) content.getChildAt(0);
		// The typeface is compared with one made from the same bundled font asset.
		assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSansMono-Bold.ttf"), title.getTypeface());
	}

	@Test
	public void waitTaskCallsBackOnUiThreadAndProgressDialogHasItsStyle() {
		MainActivity activity = TestApp.start();
		final AtomicReference<Thread> calledOn = new AtomicReference<Thread>();
		long start = System.currentTimeMillis();
		new WaitTask(new UITaskA(activity) {
			@Override
			public void onSuccess(Object... result) {
				calledOn.set(Thread.currentThread());
			}

			@Override
			public void onError(int errorcode, String errorMsg) {
			}
		}, 300).execute();
		Wait.until("wait task callback", () -> calledOn.get() != null);
		// The callback comes no sooner than the 300 ms asked for, and on the main looper's thread.
		assertTrue(System.currentTimeMillis() - start >= 300);
		assertSame(Looper.getMainLooper().getThread(), calledOn.get());

		// a screen closed before the wait ends is not called back
		Fragment closed = new Fragment();
		// The fragment has no view; it only has to be attached so that it can be removed while the
		// task waits.
		activity.getSupportFragmentManager().beginTransaction().add(closed, "closed").commitAllowingStateLoss();
		activity.getSupportFragmentManager().executePendingTransactions();
		WaitTask wait = new WaitTask(new UITaskF<Fragment>(closed) {
			@Override
			public void onSuccess(Object... result) {
				calledOn.set(null);
			}

			@Override
			public void onError(int errorcode, String errorMsg) {
			}
		}, 300);
		wait.execute();
		// Once the task has finished, calledOn still holds the thread from the first wait, which
		// shows that the onSuccess that would clear it was not called.
		activity.getSupportFragmentManager().beginTransaction().remove(closed).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		Wait.until("the wait to end", () -> wait.getStatus() == AsyncTask.Status.FINISHED);
		assertNotNull(calledOn.get());

		CrijProgessDialog dialog = new CrijProgessDialog(activity);
		dialog.show();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// The theme the dialog's context was built with is read through reflection and must be the
		// progessDialog style.
		assertEquals(R.style.progessDialog, (int) ReflectionHelpers.getField(dialog.getContext(), "mThemeResource"));
		dialog.dismiss();
		assertFalse(dialog.isShowing());
	}
}
