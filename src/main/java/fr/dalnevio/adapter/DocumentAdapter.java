package fr.dalnevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.activity.fragment._AFrag;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TypeMedia;
import fr.dalnevio.data.model.Document;

import java.util.List;

/**
 * Permet d'afficher la liste des documents et leur bouton d'action
 */
public class DocumentAdapter extends ArrayAdapter<Document>{

	private static final int MENU_LAYOUT_ID = R.layout.ada_document;
	private final Context context;
	private final List<Document> documents;

	static class ViewHolder {
		protected TextView tvDescription;
		protected View vAction;
		protected TextView tvButtonTxt;
	}
	
	_AFrag fragSource;

	public DocumentAdapter(_AFrag fragSource, Context context, List<Document> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		documents = items;
		this.fragSource = fragSource;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(MENU_LAYOUT_ID, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvDescription = (TextView) view.findViewById(R.id.documents_description);
			viewHolder.vAction = view.findViewById(R.id.documents_bt_show_ctn);
			viewHolder.tvButtonTxt = (TextView) view.findViewById(R.id.documents_bt_show_txt);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		Document item = documents.get(position);
		String typeMediaIn = item.getTypeMediaKey();
		// getDescription is dereferenced here, so every Document needs a non-null description.
		viewHolder.tvDescription.setText( item.getDescription().trim() );
		//Doit on afficher le bouton d'action ?
		//Setter le titre du lien si existant et sinon le texte "voir"
		if(item.getTitreLien() != null  &&  item.getTitreLien().length()>0 ){
			// Uses the link title when it is non-empty. Otherwise the default label from
			// doc_bt_show is shown.
			viewHolder.tvButtonTxt.setText( item.getTitreLien() );
		}
		else{
			viewHolder.tvButtonTxt.setText( this.context.getResources().getString(R.string.doc_bt_show) );
		}
		//S'il n'y a rien
		if(	!TypeMedia.fichier_pdf.name().equals(typeMediaIn)
			&& !TypeMedia.page_web.name().equals(typeMediaIn)
			&& !TypeMedia.in_app_contact.name().equals(typeMediaIn)
			&& !TypeMedia.in_app_recherche_structure.name().equals(typeMediaIn)
			){
			//alors on drop l'action
			viewHolder.vAction.setOnClickListener( null );
			// Only the pdf, web page, contact and structure search types get a button. The
			// listener is cleared first, so a recycled row keeps no click from its previous
			// document.
			viewHolder.vAction.setVisibility(View.GONE);
		}
		else{
			viewHolder.vAction.setVisibility(View.VISIBLE);
			//On set la ressource sur le bouton
			viewHolder.vAction.setTag( item );
			// The document rides in the button's tag, so one shared listener can serve every row.
			viewHolder.vAction.setOnClickListener( actionDocOnClick );
		}

		return view;
	}
	
	/**
	 * Shared by all rows. Its branches match the four types that make the button visible in
	 * getView.
	 */
	View.OnClickListener actionDocOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A button without a document tag does nothing.
			if(v.getTag() != null){
				Document doc = (Document)v.getTag();
				
				// Pdf and web page both open DOCUMENT_WEB_VIEW with the document as parameter. The
				// two in-app types open their screen without it.
				if(TypeMedia.fichier_pdf.name().equals( doc.getTypeMediaKey() )  
				|| TypeMedia.page_web.name().equals( doc.getTypeMediaKey() ) 
						){
					//On charge le lecteur de PDF ou la page web
					fragSource
					.getFragmentListener()
					.goTo( fragSource
						, Screens.DOCUMENT_WEB_VIEW
						, doc);
				}
				//Redirection vers la recherche filtré
				else if(TypeMedia.in_app_recherche_structure.name().equals( doc.getTypeMediaKey() ) ){
					//Vers un onglet
					fragSource
					.getFragmentListener()
					.goTo( fragSource
						, Screens.RECHERCHE_FILTRE);
				}
				//Redirection vers la page de contact
				else if(TypeMedia.in_app_contact.name().equals( doc.getTypeMediaKey() ) ){
					//Vers un onglet
					fragSource
					.getFragmentListener()
					.goTo( fragSource
						, Screens.CONTACT);
				}
			}
		}
	};

}
