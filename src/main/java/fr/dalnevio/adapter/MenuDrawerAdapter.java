/*
 * Fills the drawer's left-hand menu: each menu item becomes a row with a title and an icon, both
 * taken as resource ids. A row is inflated once and its two child views are cached in a ViewHolder
 * tag. Recycled rows are only refilled, and both fields are set on every call, so nothing from a
 * previous item is left behind.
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
 * Permet d'afficher les entrées du menu du drawer dans la liste de gauche
 */
public class MenuDrawerAdapter extends ArrayAdapter<SimpleMenuItem>{

	private static final int MENU_LAYOUT_ID = R.layout.adapter_menu;
	private final Activity context;
	private final List<SimpleMenuItem> menuList;

	static class ViewHolder {
		protected TextView textMenuV;
		protected ImageView iconMenuV;
	}

	public MenuDrawerAdapter(Activity context, List<SimpleMenuItem> items) {
		super(context, MENU_LAYOUT_ID, items);
		this.context = context;
		menuList = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// reuse views
		if (convertView == null) {
			// No parent is passed, so the root layout parameters in the row XML are ignored.
			view = context.getLayoutInflater().inflate(MENU_LAYOUT_ID, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.textMenuV = (TextView) view.findViewById(R.id.menu_titre);
			viewHolder.iconMenuV = (ImageView) view.findViewById(R.id.menu_icon);
			view.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) view.getTag();
		SimpleMenuItem menuD = menuList.get(position);
		holder.textMenuV.setText(menuD.getTitleResId());
		holder.iconMenuV.setImageResource(menuD.getIconResId());

		return view;
	}

}
