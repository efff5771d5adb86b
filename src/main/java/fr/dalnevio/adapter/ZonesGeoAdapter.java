/*
 * Supplies ZoneGeo names to a spinner, with one layout for the selected value and another for
 * drop-down rows, both holding a text view with the same id.
 */
package fr.dalnevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.dalnevio.R;
import fr.dalnevio.data.model.ZoneGeo;

import java.util.List;

public class ZonesGeoAdapter extends ArrayAdapter<ZoneGeo> {

    private final Activity context;
    private final List<ZoneGeo> zoneGeoList ;

    public ZonesGeoAdapter(Activity context, List<ZoneGeo> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.zoneGeoList = items ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated anew on each call, ignoring convertView, and is not attached to
        // parent.
        View row = context.getLayoutInflater().inflate(R.layout.ada_recherche_spinner_item_selected, parent, false);
        TextView tvSpinner = (TextView) row.findViewById(R.id.rech_spinner_id);
        tvSpinner.setText(zoneGeoList.get(position).getNom());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // zoneGeoList is the list passed to the superclass, so its size sets the row count and
        // positions index straight into it.
        View row = context.getLayoutInflater().inflate(R.layout.ada_recherche_spinner_item, parent, false);
        TextView tvSpinner = (TextView) row.findViewById(R.id.rech_spinner_id);
        tvSpinner.setText(zoneGeoList.get(position).getNom());
        return row;
    }
    
}
