package fr.dalnevio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.persist.SharedPref;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;
import fr.dalnevio.ws.RestCient;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the app as its host does, from a clean process state. */
public final class TestApp {

	private TestApp() {
	}

	/**
	 * Forgets the app's static caches, as a new process would: tests share one class loader. The
	 * app's one loopj client runs its requests one at a time here: loopj 1.4.4 shares one
	 * HttpContext between concurrent requests, so a request may read another's released
	 * connection ("Connection has been shut down") and tests would fail at random.
	 */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(UserService.class, "cacheUserPref", null);
		DataService.clearAllCache();
		AsyncHttpClient client = ReflectionHelpers.getStaticField(RestCient.class, "client");
		if (ReflectionHelpers.<ThreadPoolExecutor>getField(client, "threadPool").getMaximumPoolSize() > 1) {
			client.setThreadPool((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
		}
	}

	/** Starts MainActivity and waits until the three start-up refreshes are stored. */
	public static MainActivity start() {
		newProcess();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until("start-up refreshes", () -> SharedPref.getStrSharedPref(activity, SharedPref.KEY_TAXO_RECHERCHE) != null
				&& SharedPref.getStrSharedPref(activity, SharedPref.KEY_TAXO_DOCS) != null
				&& SharedPref.getStrSharedPref(activity, SharedPref.KEY_RESEAUX) != null);
		return activity;
	}

	/** Gives the device a last known GPS position, with the location permission granted. */
	public static void locate(Context context, double latitude, double longitude) {
		shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs what the main looper has pending: posted clicks, fragment transactions, UI task results. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
}
