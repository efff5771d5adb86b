/*
 * Lists parcours as rows with a name, a trimmed description and an optional logo downloaded from
 * its address. Rows are recycled through a ViewHolder tag, which also keeps the row's last logo
 * download. A reused row can then stop the download started for the item it showed before.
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
import fr.dalnevio.data.model.Parcour;

import java.util.List;

/**
 * Permet d'afficher la liste des parcours
 */
public class ParcoursItemAdapter extends ArrayAdapter<Parcour>{

	private static final int MENU_LAYOUT_ID = R.layout.ada_parcours_item;
	private final Context context;
	private final List<Parcour> parcours;

	static class ViewHolder {
		protected TextView textMenuV;
		protected TextView textSousTitreMenuV;
		protected ImageView iconMenuV;
		/**
		 * The download started for this row's last logo, or null if none has started yet; it is
		 * not cleared when the next item has no logo.
		 */
		protected AsyncTask iconTask;
	}

	public ParcoursItemAdapter(Context context, List<Parcour> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		parcours = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(MENU_LAYOUT_ID, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textMenuV = (TextView) view.findViewById(R.id.parcours_titre);
			viewHolder.textSousTitreMenuV = (TextView) view.findViewById(R.id.parcours_sous_titre);
			viewHolder.iconMenuV = (ImageView) view.findViewById(R.id.parcours_icon);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) view.getTag();
		Parcour item = parcours.get(position);
		holder.textMenuV.setText( item.getNom() );
		// trim is called without a null check, so every parcours needs a description.
		holder.textSousTitreMenuV.setText( item.getDescription().trim() );
		//Toujours caché par défaut
		holder.iconMenuV.setVisibility(View.INVISIBLE);
		// A download still pending for the item this row showed before would show its logo here.
		if (holder.iconTask != null) {
			// cancel(false) does not interrupt a running download, but a cancelled AsyncTask skips
			// onPostExecute, so the old image is not delivered to this view.
			holder.iconTask.cancel(false);
		}
		//Si une icone existe
		if(item.getLogo()!=null && item.getLogo().length() > 5 ){
			holder.iconTask = new DownloadImageTask(holder.iconMenuV, item.getLogo() ).execute(); 
        }

		return view;
	}

}
