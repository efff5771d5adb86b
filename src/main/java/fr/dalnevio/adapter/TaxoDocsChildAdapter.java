/*
 * Binds a list of Taxonomy items to list rows, showing each item's term name in a single title
 * TextView. Rows are recycled: a new row is inflated and given a ViewHolder only when no
 * convertView is passed, and later calls reuse that holder from the view's tag.
 */
package fr.dalnevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Taxonomy;

import java.util.List;

public class TaxoDocsChildAdapter extends ArrayAdapter<Taxonomy>  {
	private static final  int MENU_LAYOUT_ID = R.layout.ada_taxo_docs_child_item ;
	private final Context context;
	private final List<Taxonomy> taxonomies ;

	public TaxoDocsChildAdapter(Context context, List<Taxonomy> items) {
		super(context, R.layout.ada_taxo_docs_child_item, items);
	    this.context = context;
	    this.taxonomies = items ;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  	    View view = convertView;
        if (convertView == null) {
      	    view = LayoutInflater.from(context).inflate(R.layout.ada_taxo_docs_child_item, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitre = (TextView) view.findViewById(R.id.taxo_doc_titre);
            view.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) view.getTag();
        // The same list was handed to the superclass, so its size sets the row count and each
        // position is a valid index into it.
        final Taxonomy item = taxonomies.get(position) ;
        holder.tvTitre.setText(item.getTermName());
        
        return view;
    }

	static class ViewHolder {
	    protected TextView tvTitre;
	}

	
}
