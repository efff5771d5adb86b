/*
 * Shows the detail page of one Structure, passed in the fragment arguments under
 * "structure_param". The page covers the header photo, name, network (Reseaux) information,
 * contact details, opening hours, an appointment-only notice, and a MapView with a marker at the
 * structure's coordinates. Action views launch other apps through intents: dialing after a
 * confirmation, mail, directions from the current GPS position, and sharing. A favorites toggle
 * adds or removes the structure through UserService. The MapView is created in onCreateView and
 * then receives the fragment's pause, resume, destroy and low-memory callbacks. The map itself
 * arrives asynchronously in onMapReady, which places the marker.
 */
package fr.dalnevio.activity.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torbevia.libs.task.DownloadImageTask;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Reseaux;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.geolocation.GPSTracker;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.UserService;

public class StructureDetailFragment extends _AFrag  implements OnMapReadyCallback {
	
	
	final String TAG = "StructureDetailFragment";
	

	/**
	 * Must be present in the arguments before onCreateView runs, because that method and every
	 * action read it directly.
	 */
	Structure structureParam;
	private View fragView;

	/**
	 * Stays null when the layout holds no map view. Each lifecycle forward checks for that.
	 */
	MapView mapView;
	/**
	 * Set only once onMapReady fires. showStructureOnMap relies on it.
	 */
	private GoogleMap googleMap;


	@Override
	public Screens getName() {
		return Screens.STRUCTURE_DETAIL;
	}



	@Override
	public String getTitle(SerializableParam serializableParam) {
		return "Détail de la structure";
	}


    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_blue;
    }



	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			structureParam = (Structure) bundle.get("structure_param");
		}
		
	
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.fragView = inflater.inflate(R.layout.frag_structure_detail, container, false);


		// The structure's network is looked up by its id. It supplies the fallback photo, the logo
		// and the presentation text.
		Reseaux reseau = DataService.reseauGetById(getActivity(), structureParam.getReseauId());


		ImageView ivPhoto = (ImageView) fragView.findViewById(R.id.struct_entete_thumb);
		// Photo priority is the structure photo first, then the network photo, otherwise the image
		// is hidden. A value of four characters or fewer counts as absent.
		if (structureParam.getPhoto() != null && structureParam.getPhoto().length() > 4) {
            DownloadImageTask dTaskImg = new DownloadImageTask(ivPhoto, structureParam.getPhoto());
			Log.i(TAG, "Photo structure = " + structureParam.getPhoto());
            dTaskImg.execute();
        } else if (reseau.getPhoto() != null && reseau.getPhoto().length() > 4) {
			// DEFAUT photo réseaux
			DownloadImageTask dTaskImg = new DownloadImageTask(ivPhoto, reseau.getPhoto());
			Log.i(TAG, "Photo reseau = " + reseau.getPhoto());
			dTaskImg.execute();
		} else {
            ivPhoto.setVisibility(View.GONE);
        }


		TextView tvStructName = (TextView) fragView.findViewById(R.id.struct_name);
		// A null name leaves the layout's default text in place. The same applies to the network
		// name and description below.
		if (structureParam.getNom() != null) tvStructName.setText(structureParam.getNom());


		TextView tvStructReseau = (TextView) fragView.findViewById(R.id.struct_type_label);
		if (reseau.getNom() != null) tvStructReseau.setText(reseau.getNom());


		// Sets the favorites view's initial selected state from what UserService currently stores.
		handleRefreshZoneFavoris();


        // ACTIONS
		View vAppelAct = fragView.findViewById(R.id.appel);
		vAppelAct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Both null and empty phone numbers count as unavailable. The same check drives
                // the phone text further down.
                if (structureParam.getTelephone() == null || structureParam.getTelephone().isEmpty()) {
                    Toast.makeText(getActivity(), "Numéro non disponible", Toast.LENGTH_LONG).show();
                } else {
                    doConfirmCall();
                }
			}
		});

		View vMailAct = fragView.findViewById(R.id.mail);
		vMailAct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (structureParam.getEmail() == null || structureParam.getEmail().isEmpty()) {
                    Toast.makeText(getActivity(), "Adrresse mail non disponible", Toast.LENGTH_LONG).show();
                } else {
                    doMail();
                }
			}
		});

		View vYallerAct = fragView.findViewById(R.id.yaller);
		vYallerAct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doYaller();
			}
		});

		View vPartagerAct = fragView.findViewById(R.id.partager);
		vPartagerAct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShare();
			}
		});

		View vFavorisAct = fragView.findViewById(R.id.favoris);
		vFavorisAct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAddToFavoris();
			}
		});


		// SUR RDV
		View surRdvV = fragView.findViewById(R.id.zone_info_sur_rdv);
		// Only the exact string "1" marks the structure as appointment-only. Null or any other
		// value hides the notice.
		if ("1".equals(structureParam.getSurRdv())) {
			surRdvV.setVisibility(View.VISIBLE);
		} else {
			surRdvV.setVisibility(View.GONE);
		}


		// INFOS RESEAU
		ImageView ivReseauLogo = (ImageView) fragView.findViewById(R.id.struct_reseaux_logo);
		if (reseau.getLogo() != null && reseau.getLogo().length() > 4) {
			DownloadImageTask dTaskImg = new DownloadImageTask(ivReseauLogo, reseau.getLogo());
			dTaskImg.execute();
		} else {
			ivReseauLogo.setVisibility(View.GONE);
		}


		TextView tvReseauTxt = (TextView) fragView.findViewById(R.id.struct_reseaux_presentation);
		if (reseau.getDescription() != null) tvReseauTxt.setText(reseau.getDescription());


		// Starts map setup. The marker itself is added later, in onMapReady.
		initMap(savedInstanceState);


		TextView tvStructAdress = (TextView) fragView.findViewById(R.id.struct_adress);
		if (structureParam.getRue() != null) {
			String address = structureParam.getRue();
			// Example: rue "3 place X", cp "75001" and ville "Paris" give "3 place X\n75001
			// Paris". With an empty rue, trim removes the leading line break.
			tvStructAdress.setText((address + "\n" + structureParam.getCp() + " " + structureParam.getVille()).trim());
		}


		TextView tvStructTel = (TextView) fragView.findViewById(R.id.struct_tel);
        if (structureParam.getTelephone() != null && ! structureParam.getTelephone().isEmpty()) {
            tvStructTel.setText(structureParam.getTelephone());
        } else {
            tvStructTel.setText(getResources().getText(R.string.struct_det_info_non_dispo));
        }

        TextView tvStructMail = (TextView) fragView.findViewById(R.id.struct_mail);
        if (structureParam.getEmail() != null && ! structureParam.getEmail().isEmpty()) {
            tvStructMail.setText(structureParam.getEmail());
        } else {
            tvStructMail.setText(getResources().getText(R.string.struct_det_info_non_dispo));
        }


		TextView tvStructSiteweb = (TextView) fragView.findViewById(R.id.struct_siteweb);
		if (structureParam.getSiteWeb() != null && ! structureParam.getSiteWeb().isEmpty()) {
			tvStructSiteweb.setText(structureParam.getSiteWeb());
			tvStructSiteweb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						String url = structureParam.getSiteWeb();
                        if (!url.contains("://")) {
                            url = "http://" + url;
                        }
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						// Any exception while launching is caught and ignored, for example when no
						// app handles the URL. The tap then does nothing.
						startActivity(i);
					}
					catch (Exception e) {
					}
				}
			});
		} else {
			tvStructSiteweb.setText(getResources().getText(R.string.struct_det_info_non_dispo));
		}


		TextView tvStructHoraires = (TextView) fragView.findViewById(R.id.struct_horaires);
		if (structureParam.getHorairesOuverture() != null && ! structureParam.getHorairesOuverture().isEmpty()) {
			tvStructHoraires.setText(structureParam.getHorairesOuverture());
        } else {
            tvStructHoraires.setText(getResources().getText(R.string.struct_det_info_non_dispo));
		}

		return this.fragView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// MapView needs these lifecycle calls forwarded from its host fragment. They are skipped
		// when the layout had no map.
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		if (mapView != null) {
			mapView.onLowMemory();
		}
	}


	@Override
	public void onMapReady (GoogleMap map) {


		// Invoked once the getMapAsync call in initMap delivers the map.
		googleMap = map;

		// permissions
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// The my-location layer is enabled only when fine or coarse location permission is
			// granted, since the call requires one of them.
			googleMap.setMyLocationEnabled(true);
		}

		// disable buttons google
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		// The built-in location and zoom buttons are turned off.
		googleMap.getUiSettings().setZoomControlsEnabled(false);

		if (mapView != null) {
			showStructureOnMap();
		}
	}


	private void initMap(Bundle savedInstanceState) {

		View mapIncluder = fragView.findViewById(R.id.map_includer);
		// The map view lives inside an included layout, so it is looked up through the includer
		// view.
		mapView = (MapView) mapIncluder.findViewById(R.id.map_view);

		if (mapView == null) {
			Log.i(TAG, "NO MAP SUPPORT");
		} else {

			try {
				// Prepares the maps library for calls such as CameraUpdateFactory. A failure is
				// logged and setup continues.
				MapsInitializer.initialize(this.getActivity());

			} catch (Exception e) {
				Log.e(TAG, "pb init map ", e);
			}

			// MapView.onCreate must run before getMapAsync. The saved state is handed on so the
			// view can restore itself.
			mapView.onCreate(savedInstanceState);
			mapView.getMapAsync(this);


		}
	}


	/**
	 * Place un marqueur sur la structure et centre la carte dessus
	 */
	private void showStructureOnMap() {


		LatLng structLL = new LatLng(structureParam.getLatitude(), structureParam.getLongitude());

		googleMap.addMarker(new MarkerOptions()
				.position(structLL)
				.title(structureParam.getNom())
		);

		// Centres the camera on the marker at zoom level 15 with no animation.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(structLL, 15));


	}



	/**
	 * Asks for confirmation and then opens the dialer with the number filled in. ACTION_DIAL does
	 * not place the call itself.
	 */
	private void doConfirmCall() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Appeler le " + structureParam.getTelephone() + " ?")
				.setNegativeButton("Non", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + structureParam.getTelephone()));
                        startActivity(callIntent);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}


	private void doMail() {

		// A mailto URI with ACTION_SENDTO limits the chooser to apps that handle that scheme.
		String uriText = "mailto:" + structureParam.getEmail();
		Uri uri = Uri.parse(uriText);

		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(uri);
		startActivity(Intent.createChooser(sendIntent, "Envoyer un email via"));
	}


	private void doYaller() {

		GPSTracker gpsTrack = new GPSTracker(getActivity());
		String provider = "http://maps.google.com/maps?";
		// Example: a device at 48.8,2.3 and a structure at 45.7,4.8 give
		// "saddr=48.8,2.3&daddr=45.7,4.8", appended to the provider prefix.
		String uri = "saddr=" + gpsTrack.getLatitude() + "," + gpsTrack.getLongitude() + "&daddr=" + structureParam.getLatitude() + "," + structureParam.getLongitude();
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(provider + uri));
		startActivity(intent);

	}


	private void doShare() {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Asks that the chosen share activity be cleared from this task when the task is reset.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Découvrez " + structureParam.getNom());
		// The shared text is the street line, then "cp ville" on a second line, the same layout as
		// the on-screen address.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "Adresse : " +  structureParam.getRue() + "\n" + structureParam.getCp() + " " + structureParam.getVille());

		startActivity(Intent.createChooser(intent, "Comment voulez-vous partager ?"));

	}


	private void doAddToFavoris() {

		// Null means the structure is not a favorite. Otherwise the stored entry is returned, and
		// that entry, not a new one, is what gets removed.
		final UserFavoris structFav = UserService.isGetFavorite(getActivity(), structureParam);

		// Removing asks for confirmation, while adding happens at once. Both paths refresh the
		// toggle afterwards.
		if (structFav != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Retirer " + structureParam.getNom() + " de vos lieux ?")
					.setNegativeButton("Non", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							UserService.removeFavorite(getActivity(), structFav);
							handleRefreshZoneFavoris();

							Toast.makeText(getActivity(), "Lieu retiré", Toast.LENGTH_SHORT).show();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();


		} else {
			UserService.addFavorite(getActivity(), new UserFavoris(structureParam));

			handleRefreshZoneFavoris();

			Toast.makeText(getActivity(), "Structure " + structureParam.getNom() + " ajoutée dans Mon espace > Mes lieux", Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Re-reads UserService each time instead of keeping a local flag. This way the selected state
	 * follows the stored favorites after each add or remove.
	 */
	private void handleRefreshZoneFavoris () {

		View vFavorisAct = fragView.findViewById(R.id.favoris);
		UserFavoris structFav = UserService.isGetFavorite(getActivity(), structureParam);


		if (structFav == null) {
			vFavorisAct.setSelected(false);

		} else {
			vFavorisAct.setSelected(true);
		}


	}



}
