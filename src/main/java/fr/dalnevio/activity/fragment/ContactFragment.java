/*
 * Shows the contact page in a WebView with JavaScript enabled, loading the server_url string
 * resource followed by the wp_contact resource once the view is inflated. buildWebClient installs
 * a stock WebViewClient, so links followed inside the page open in this same WebView.
 * CustWebClient keeps a target URL and ties the loading indicator of _AFrag to page start and
 * finish events.
 */
package fr.dalnevio.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.conf.Screens;

public class ContactFragment extends _AFrag {

	final String TAG = "ContactFragment";
	
	private View fragView = null;
	
	@Override
	public Screens getName() {
		return Screens.CONTACT;
	}

	@Override
	public String getTitle(SerializableParam param) {
		return "Contactez-nous";
	}
	
	@Override
	public int getActionBarStyle() {
		return R.drawable.shape_action_bar_blue;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.frag_contact_webview, container, false);
		
		WebView webView = (WebView) fragView.findViewById(R.id.contact_webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		
		String url = getActivity().getString(R.string.server_url) + getActivity().getString(R.string.wp_contact);
		
		// The client is attached before loadUrl so that the very first load already goes through
		// it.
		buildWebClient(webView, url);
		
		webView.loadUrl(url);
		
		return fragView;
	}

	
	/**
	 * The url argument is not read here; only the stock client is set.
	 */
	private void buildWebClient(WebView webView, String url) {
		webView.setWebViewClient(new WebViewClient());
	}
	
	public class CustWebClient extends WebViewClient {

		String urlCible;
		
		public CustWebClient(String url) {
			urlCible = url;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			// Chargement de la page cible : affichage du chargement
			if( url.equals(urlCible) ){
				showLoading("Chargement ...");
			}
			
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// on interdit le chargement de la page cible dans cette webview
			boolean should = false;
			// Returning true tells the WebView not to load that URL itself, so a link to the
			// target page leaves the current page on screen.
			if (url.equals(urlCible)) {
				should = true; // keep currentview
			}
			
			return should;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
			
			// Runs for every finished page, so the indicator is hidden even when onPageStarted did
			// not show it.
			hideLoading();
		}
	}
	
}
