/*
 * Lists a user's favourites, with the item's name as title and, as subtitle, the name of the
 * Reseaux record that DataService returns for the item's reseau id. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package fr.dalnevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Reseaux;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.service.DataService;

import java.util.List;

public class UserFavorisAdapter extends ArrayAdapter<UserFavoris>  {
	private static final  int MENU_LAYOUT_ID = R.layout.ada_user_favoris ;
	private final Context context;
	private final List<UserFavoris> favoris ;

	public UserFavorisAdapter(Context context, List<UserFavoris> items) {
		super(context, R.layout.ada_user_favoris, items);
	    this.context = context;
	    this.favoris = items ;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  	    View view = convertView;
        // Only freshly inflated rows get a holder; a recycled row is expected to carry one in its
        // tag.
        if (convertView == null) {
      	    view = LayoutInflater.from(context).inflate(R.layout.ada_user_favoris, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitre = (TextView) view.findViewById(R.id.favoris_titre);
            viewHolder.tvSousTitre = (TextView) view.findViewById(R.id.favoris_sous_titre);
            view.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) view.getTag();
        final UserFavoris item = favoris.get(position) ;

        holder.tvTitre.setText(item.getNom() );
        // The lookup runs on every bind, recycled rows included, and uses the context passed to
        // the constructor.
        final Reseaux reseau = DataService.reseauGetById(context, item.getReseauId()) ;
        // A null result clears the subtitle instead of leaving text from the row's previous item.
        if( reseau != null ) {
        	holder.tvSousTitre.setText(reseau.getNom());
        } else {
        	holder.tvSousTitre.setText("");
        }
        
        return view;
    }

	static class ViewHolder {
	    protected TextView tvTitre;
	    protected TextView tvSousTitre;
	    protected ImageView ivSate;
	}

	
}
