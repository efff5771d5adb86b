/*
 * Shows document taxonomy terms as rows with a name, a trimmed description and an optional icon
 * downloaded from the term's logo address. Views are cached in a ViewHolder tag together with the
 * row's last download. When a row is recycled, its old image and pending download are dropped
 * before the new term is shown.
 */
package fr.dalnevio.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.libs.task.DownloadImageTask;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Taxonomy;

import java.util.List;

/**
 * Permet d'afficher les taxonomies des documents
 */
public class TaxoDocsAdapter extends ArrayAdapter<Taxonomy>{

	private static final int MENU_LAYOUT_ID = R.layout.ada_taxo_docs_item;
	private final Context context;
	private final List<Taxonomy> taxonomies;

	static class ViewHolder {
		protected TextView tvTitre;
		protected TextView tvSousTitre;
		protected ImageView ivIcon;
		/**
		 * The last download started for this row; it is kept after the download ends, and
		 * cancelling a finished task has no effect.
		 */
		protected AsyncTask iconTask;
	}

	public TaxoDocsAdapter(Context context, List<Taxonomy> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		taxonomies = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(MENU_LAYOUT_ID, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ivIcon = (ImageView) view.findViewById(R.id.taxo_doc_icon);
			viewHolder.tvTitre = (TextView) view.findViewById(R.id.taxo_doc_titre);
			viewHolder.tvSousTitre = (TextView) view.findViewById(R.id.taxo_doc_soustitre);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		Taxonomy item = taxonomies.get(position);
		viewHolder.tvTitre.setText( item.getTermName() );
		// trim is called without a null check, so every term needs a description.
		viewHolder.tvSousTitre.setText( item.getTermDescription().trim() );
		// A recycled row drops the previous item's icon, and its download if still pending.
		viewHolder.ivIcon.setImageDrawable(null);
		if (viewHolder.iconTask != null) {
			viewHolder.iconTask.cancel(false);
		}
		//Si une icone existe
		if(item.getLogo()!=null && item.getLogo().length() > 5 ){
        	viewHolder.iconTask = new DownloadImageTask(viewHolder.ivIcon, item.getLogo() ).execute(); 
        }
		
		return view;
	}

}
