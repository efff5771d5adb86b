/*
 * Lists a user's documents, showing each name as a title and its description, shortened when long,
 * as a subtitle. Rows reuse a ViewHolder kept in the view's tag, created only when a fresh row is
 * inflated.
 */
package fr.dalnevio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.model.UserDocument;

import java.util.List;

public class UserDocumentAdapter extends ArrayAdapter<UserDocument>  {
	private static final  int MENU_LAYOUT_ID = R.layout.ada_user_documents ;
	private final Context context;
	private final List<UserDocument> documents ;

	public UserDocumentAdapter(Context context, List<UserDocument> items) {
		super(context, R.layout.ada_user_documents, items);
	    this.context = context;
	    this.documents = items ;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  	    View view = convertView;
        if (convertView == null) {
      	    view = LayoutInflater.from(context).inflate(R.layout.ada_user_documents, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitre = (TextView) view.findViewById(R.id.doc_titre);
            viewHolder.tvSousTitre = (TextView) view.findViewById(R.id.doc_sous_titre);
            view.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) view.getTag();
        final UserDocument item = documents.get(position) ;

        // Each bound row writes the item's toString to the info log under the tag "Docadapter".
        Log.i("Docadapter", item.toString());

        holder.tvTitre.setText(item.getNom() );
        String description = item.getDescription() ;
        // A null description shows as empty text; one longer than 60 characters keeps the first 60
        // and gets " ..." appended, so a 75-character text becomes 64 characters.
        if( description != null ) {
        	if( description.length() > 60 ) {
        		description = description.substring(0, 60) + " ..." ;
        	}
        } else {
        	description = "" ;
        }

        holder.tvSousTitre.setText(description);
        
        return view;
    }

	static class ViewHolder {
	    protected TextView tvTitre;
	    protected TextView tvSousTitre;
	}

	
}
