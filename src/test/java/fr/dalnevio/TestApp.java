package fr.dalnevio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import fr.dalnevio.activity.MainActivity;
import fr.dalnevio.persist.SharedPref;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

/** Starts the app as its host does, from a clean process state. */
public final class TestApp {

	private TestApp() {
	}

	/** Forgets the app's static caches, as a new process would: tests share one class loader. */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(UserService.class, "cacheUserPref", null);
		ReflectionHelpers.setStaticField(DataService.class, "cacheTaxoDocs", null);
		DataService.clearAllCache();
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
}
