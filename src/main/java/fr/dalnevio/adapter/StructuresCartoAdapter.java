/*
 * Lists the structures found at one map location. Each row shows the structure's name, an "on
 * appointment" note and a favourite toggle. getView marks the toggle selected when UserService
 * finds a favourite record for the structure, and tags the toggle with the row position. A tap
 * reads that position back. It adds the structure to the favourites at once, or asks for
 * confirmation before removing one that is already a favourite. Both paths call
 * notifyDataSetChanged so the toggle redraws.
 */
package fr.dalnevio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.service.UserService;

import java.util.List;

/**
 * Permet d'afficher les structures d'un même lieu sur la carte
 */
public class StructuresCartoAdapter extends ArrayAdapter<Structure>{

	private static final int MENU_LAYOUT_ID = R.layout.ada_structures_carte_multilieux;
	private final Activity context;
	private final List<Structure> list;

	static class ViewHolder {
		protected TextView textV;
		protected ImageView favIconV;
		protected TextView surRdvTv;
	}

	public StructuresCartoAdapter(Activity context, List<Structure> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		list = items;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			view = context.getLayoutInflater().inflate(MENU_LAYOUT_ID, parent, false);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.favIconV = (ImageView) view.findViewById(R.id.multilieux_favoris_add);
			viewHolder.textV = (TextView) view.findViewById(R.id.multilieux_titre);
			viewHolder.surRdvTv = (TextView) view.findViewById(R.id.multilieux_info_sur_rdv);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) view.getTag();
		Structure structure = list.get(position);
		// The single shared listener has no other way to tell which row was tapped. The tag is
		// reset on every getView, so a recycled row points to its current item.
		holder.favIconV.setTag(position);
		holder.favIconV.setOnClickListener(onFavInconClick );
		//Est-ce que c'est un favoris ?
		UserFavoris structFav = UserService.isGetFavorite( context, structure );
		if(  structFav == null ){
			holder.favIconV.setSelected(false);
		}
		else{
			holder.favIconV.setSelected(true);
		}
		//info sur rdv ?
		if( "1".equals( structure.getSurRdv() ) ){
			holder.surRdvTv.setVisibility(View.VISIBLE);
		}
		else{
			holder.surRdvTv.setVisibility(View.GONE);
		}
		//Titre
		holder.textV.setText(structure.getNom());
		//Retour
		return view;
	}
	
	private View.OnClickListener onFavInconClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag();
			Structure s = list.get(position);
			//Ajout ou suppression de la structure dans les favoris
			doAddRemoveFavoris(s);
		}
	};
	
	/**
	 * Permet l'ajout ou la suppression de l'élement des favoris
	 * @param s
	 */
	private void doAddRemoveFavoris(Structure s){
		UserFavoris structFav = UserService.isGetFavorite( context, s );
		// Removal needs confirmation; "Non" only closes the dialog.
		if( structFav != null ){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    builder.setMessage("Retirer " + s.getNom() + " de vos lieux ?")
		           .setNegativeButton("Non", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		               }})
		           .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   // The record removed is the one found before the dialog opened.
		            	   UserService.removeFavorite( context, structFav );
						   //Notify
						   StructuresCartoAdapter.this.notifyDataSetChanged();
	        	    	   Toast.makeText(context, "Lieu retiré : " + structFav.getNom(), Toast.LENGTH_SHORT).show();
		               }});
		    
		    AlertDialog alert = builder.create();
			alert.show();
			
		}
		else{
			// Adding needs no confirmation: a new favourite record is built from the structure and
			// saved right away.
			UserFavoris favToUpdate = new UserFavoris(s);
			UserService.addFavorite( context, favToUpdate);
			//Notify
 		    this.notifyDataSetChanged();
 		    Toast.makeText(context, "Lieu ajouté : " + favToUpdate.getNom() + " dans Mon espace > mes lieux", Toast.LENGTH_SHORT).show();
		}
		
	}


}
