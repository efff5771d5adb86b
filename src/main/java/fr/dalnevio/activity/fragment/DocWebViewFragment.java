/*
 * Displays one Document, received as the "document_param" argument, in a WebView. Two action-bar
 * items let the user toggle the document as a favourite through UserService or share its link by
 * email. onCreate reads the argument, and onCreateOptionsMenu keeps the Menu so the favourite icon
 * can be swapped later. onCreateView configures the WebView, loads content according to the
 * document's media type and sends a Google Analytics event. CustWebClient compares visited URLs
 * with the document's own URLs to drive the loading indicator.
 */
package fr.dalnevio.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.conf.TypeMedia;
import fr.dalnevio.data.model.Document;
import fr.dalnevio.data.model.UserDocument;
import fr.dalnevio.service.UserService;

public class DocWebViewFragment extends _AFrag {

	final String TAG = "DocWebViewFragment";

	private View fragView = null;

	/**
	 * Null when the fragment is created without arguments; the menu, loading, tracking and client
	 * code all dereference it.
	 */
	Document documentParam;
	/**
	 * Kept from onCreateOptionsMenu so onOptionsItemSelected can change the favourite icon without
	 * being given the menu.
	 */
	private Menu menuDoc;

	@Override
	public Screens getName() {
		return Screens.DOCUMENT_WEB_VIEW;
	}

	@Override
	public String getTitle(SerializableParam param) {
		return "Métiers et formations";
	}

	@Override
	public int getActionBarStyle() {
		return R.drawable.shape_action_bar_transp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate called");

		// On récupère le doc passé en paramètre
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			documentParam = (Document) bundle.get("document_param");
		}

		this.setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.i(TAG, "onCreateOptionsMenu called");

		menuDoc = menu;
		inflater.inflate(R.menu.menu_doc_share, menu);

		// Est-ce que ce document est un favori ?
		if (menu != null) {

			MenuItem docFavI = menu.findItem(R.id.menu_item_doc_add_favori);
			// A non-null result means the document is already stored as a favourite, and only then
			// is the icon switched to the "on" variant; otherwise the icon from the menu resource
			// stays.
			UserDocument docUser = UserService.isDocumentFavori(getActivity(),documentParam);
			if (docUser != null) {
				docFavI.setIcon(R.drawable.ic_action_btn_favoris_doc_on);
			}
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean out = true;
		switch (item.getItemId()) {
		case R.id.menu_item_doc_add_favori:
			MenuItem docFavI = menuDoc.findItem(R.id.menu_item_doc_add_favori);
			// The favourite state is looked up again at click time rather than cached, so the
			// toggle follows what UserService currently stores.
			UserDocument docUser = UserService.isDocumentFavori(getActivity(),documentParam);

			// Supprimer un document des favoris
			if (docUser != null) {
				UserService.removeDocumentFavori(getActivity(), documentParam);
				docFavI.setIcon(R.drawable.ic_action_btn_favoris_doc_off);
				Toast.makeText(getActivity(),"Document retiré des favoris",Toast.LENGTH_SHORT).show();
			}
			// Ajouter un document aux favoris
			else {
				UserService.addDocumentFavori(getActivity(), documentParam);
				docFavI.setIcon(R.drawable.ic_action_btn_favoris_doc_on);
				Toast.makeText(getActivity(),"Document ajouté dans \"Mon espace > Mes documents\"",Toast.LENGTH_SHORT).show();
			}
			
			
			
			break;
		case R.id.menu_item_doc_share:
			try {
				
				// Construction de l'url à envoyer
				String url = documentParam.getPdfUrl();
				// A null or blank PDF link falls back to the external link; for example, a pdfUrl
				// of two spaces trims to length 0 and is replaced.
				if (url == null || url.trim().length() == 0) {
					url = documentParam.getUrlExterne();
				}
				// A link starting with "www" gets the http scheme prepended so it forms a full
				// address in the mail body.
				if ( url.startsWith("www") ){
					url = "http://" + url;
				}

				// Partage du lien du document par mail
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SENDTO, Uri.fromParts(
								"mailto", "", null));
				emailIntent
						.putExtra(android.content.Intent.EXTRA_SUBJECT, "Georient' et Vous - Partage de document");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Document intéressant à consulter : " + url);
				getActivity().startActivity(Intent.createChooser(emailIntent,"Envoyer par mail"));
			} catch (Exception e) {
				Log.e(TAG, "Error quand essaie de partager le doc", e);
			}
			break;
		default:
			// Other items go to the base class, and its result is returned.
			out = super.onOptionsItemSelected(item);
		}

		return out;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.frag_doc_webview, container, false);

		WebView webView = (WebView) fragView.findViewById(R.id.doc_webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);

		// The client is set before loadData so that the first page load already triggers its
		// callbacks.
		buildWebClient(webView);
		loadData(webView);
		
		// Google Analytics
		Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();
		String tLabel = documentParam.getNom();
		String tAction = TrackingActions.VOIR_DOC.name();
		// The screen name and the event category are both the Screens enum name, the action is
		// VOIR_DOC and the label is the document name.
		t.setScreenName(getName().name());
		t.send(new HitBuilders.EventBuilder().setCategory(getName().name()).setAction(tAction).setLabel(tLabel).build());
		
		return fragView;
	}

	private void loadData(WebView webView) {
		// Only the page_web and fichier_pdf media type keys load anything; any other key leaves
		// the WebView empty.
		if (TypeMedia.page_web.name().equals(documentParam.getTypeMediaKey())) {

			// Chargement direct du lien externe du document
			webView.loadUrl(documentParam.getUrlExterne());

		} else if (TypeMedia.fichier_pdf.name().equals(
				documentParam.getTypeMediaKey())) {

			// Vérifie s'il y a un fichier PDF, sinon on charge le lien externe
			// du doc
			String urlDoc = documentParam.getPdfUrl();
			// This check is stricter than the one in the share code: a PDF link shorter than 5
			// characters after trimming is treated as absent.
			if (urlDoc == null || urlDoc.trim().length() < 5) {
				urlDoc = documentParam.getUrlExterne();
			}

			// Chargement du PDF via Google docs reader
			String googleDocsUrl = "http://docs.google.com/viewer?url=";
			// The document link is percent-encoded so it survives as the value of the viewer's url
			// query parameter.
			webView.loadUrl(googleDocsUrl + Uri.encode(urlDoc));
		}
	}

	private void buildWebClient(WebView webView) {
		webView.setWebViewClient(new CustWebClient());
	}

	public class CustWebClient extends WebViewClient {

		public CustWebClient() {
			super();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Chargement de la page du document : affichage du chargement
			if (url.equals(documentParam.getUrlExterne())
					|| url.equals(documentParam.getPdfUrl())) {
				showLoading("Chargement ...");
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// on interdit le chargement de la page cible principale dans cette
			// webview
			boolean should = false;
			// Returning true stops the WebView from navigating to the external link when a page
			// links to it, so the current page stays displayed.
			if (url.equals(documentParam.getUrlExterne())) {
				should = true; // keep currentview
			}

			return should;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

			// Called for every page that finishes, whether or not its start showed the indicator.
			hideLoading();

		}
	}

}
