/*
 * Supplies Taxonomy term names to a spinner, with one custom layout for the closed spinner and
 * another for its drop-down rows; both layouts hold a text view with the same id.
 */
package fr.dalnevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Taxonomy;

import java.util.List;

public class TaxoSpinnerAdapter extends ArrayAdapter<Taxonomy> {

    private final Activity context;
    private final List<Taxonomy> taxonomyList ;

    public TaxoSpinnerAdapter(Activity context, List<Taxonomy> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.taxonomyList = items ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView, and passing parent without
        // attaching keeps the parent's layout parameters.
        View row = context.getLayoutInflater().inflate(R.layout.ada_recherche_spinner_item_selected, parent, false);
        TextView tvSpinner = (TextView) row.findViewById(R.id.rech_spinner_id);
        tvSpinner.setText(taxonomyList.get(position).getTermName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use a separate layout, so they can look different from the selected value
        // shown at rest.
        View row = context.getLayoutInflater().inflate(R.layout.ada_recherche_spinner_item, parent, false);
        TextView tvSpinner = (TextView) row.findViewById(R.id.rech_spinner_id);
        tvSpinner.setText(taxonomyList.get(position).getTermName());
        return row;
    }
    
}
