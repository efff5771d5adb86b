/*
 * Shows map legend entries, one row per item with an icon resource and a text label. The first
 * getView for a row inflates it and caches the icon and text views in a ViewHolder tag. Later
 * calls only refill those views from the item at the given position.
 */
package fr.dalnevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.util.LegendeItem;

import java.util.List;

/**
 * Permet d'afficher les entrées de la légende de la carte
 */
public class LegendeCartoAdapter extends ArrayAdapter<LegendeItem>{

	private static final int MENU_LAYOUT_ID = R.layout.ada_carto_legende;
	private final Activity context;
	private final List<LegendeItem> list;

	static class ViewHolder {
		protected TextView textV;
		protected ImageView iconV;
	}

	public LegendeCartoAdapter(Activity context, List<LegendeItem> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		list = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			// Inflating against the parent without attaching applies the row's XML layout
			// parameters and leaves attaching the row to the ListView.
			view = context.getLayoutInflater().inflate(MENU_LAYOUT_ID, parent, false);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iconV = (ImageView) view.findViewById(R.id.leg_icon);
			viewHolder.textV = (TextView) view.findViewById(R.id.leg_txt);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) view.getTag();
		LegendeItem legendeItem = list.get(position);
		holder.iconV.setImageResource(legendeItem.getResIconId());
		holder.textV.setText(legendeItem.getLabel());

		return view;
	}

}
