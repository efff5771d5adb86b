/*
 * Turns a list of menu items into home-screen rows, each with a title, a subtitle and an icon
 * given as resource ids. getView reuses a recycled row when the ListView offers one. It keeps the
 * row's child views in a ViewHolder stored as the row's tag, so the lookups run only when a row is
 * first inflated.
 */
package fr.dalnevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.libs.pojos.SimpleMenuItem;

import fr.dalnevio.R;

import java.util.List;

/**
 * Permet d'afficher les entrées du menu de l'accueil
 */
public class AccueilMenuAdapter extends ArrayAdapter<SimpleMenuItem>{

	private static final int MENU_LAYOUT_ID = R.layout.adapter_accueil_menu;
	private final Activity context;
	private final List<SimpleMenuItem> menuList;

	static class ViewHolder {
		protected TextView textMenuV;
		protected TextView textSousTitreMenuV;
		protected ImageView iconMenuV;
	}

	public AccueilMenuAdapter(Activity context, List<SimpleMenuItem> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		menuList = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			// Inflated with no parent, so the root layout parameters from the row XML are not
			// applied.
			view = context.getLayoutInflater().inflate(MENU_LAYOUT_ID, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textMenuV = (TextView) view.findViewById(R.id.menu_titre);
			viewHolder.textSousTitreMenuV = (TextView) view.findViewById(R.id.menu_sous_titre);
			viewHolder.iconMenuV = (ImageView) view.findViewById(R.id.menu_icon);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) view.getTag();
		SimpleMenuItem menuD = menuList.get(position);
		// setText with an int reads a string resource, so the item's title and subtitle must be
		// valid resource ids.
		holder.textMenuV.setText(menuD.getTitleResId());
		holder.textSousTitreMenuV.setText(menuD.getSubTitleResId());
		holder.iconMenuV.setImageResource(menuD.getIconResId());

		return view;
	}

}
