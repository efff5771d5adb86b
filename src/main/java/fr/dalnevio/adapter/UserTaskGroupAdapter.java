/*
 * Lists a user's UserTaskGroup entries, each row showing its label on a container whose background
 * colour reflects whether the entry is done. Rows are recycled through a ViewHolder stored in the
 * view's tag, so the label and the background are both set on every bind.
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
import fr.dalnevio.data.model.UserTaskGroup;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UserTaskGroupAdapter extends ArrayAdapter<UserTaskGroup>  {
	private static final  int MENU_LAYOUT_ID = R.layout.ada_user_demarches ;
    /**
     * Formats dates written out in French, such as "14 juillet 2015"; one SimpleDateFormat
     * instance is shared by all uses of this static field.
     */
    static final SimpleDateFormat format_fr = new SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH);

    private final Context context;
	private final List<UserTaskGroup> demarches ;

	public UserTaskGroupAdapter(Context context, List<UserTaskGroup> items) {
		super(context, R.layout.ada_user_demarches, items);
	    this.context = context;
	    this.demarches = items ;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  	    View view = convertView;
        if (convertView == null) {
      	    view = LayoutInflater.from(context).inflate(R.layout.ada_user_demarches, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.vCtn = view.findViewById(R.id.demarche_ctn);
            viewHolder.tvLibel = (TextView) view.findViewById(R.id.demarche_libel);
            viewHolder.ivLink = (ImageView) view.findViewById(R.id.demarche_picto_link);
            view.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) view.getTag();
        final UserTaskGroup item = demarches.get(position) ;

        final String libel = item.getLibel() ;
        // A null label becomes empty text so a recycled row does not keep the previous entry's
        // label.
        if( libel != null) {
        	holder.tvLibel.setText( libel );
        } else {
        	holder.tvLibel.setText( "" ) ;
        }
        // The colour goes on the container, not the text, and one of the two colours is set on
        // every bind.
        if (item.isDone()) {
        	holder.vCtn.setBackgroundColor(context.getResources().getColor(R.color.demarche_done)) ;
        } else {
        	holder.vCtn.setBackgroundColor(context.getResources().getColor(R.color.demarche_not_done));
        }
        
        return view;
    }

	static class ViewHolder {
	    protected View vCtn ;
	    protected TextView tvLibel;
	    protected ImageView ivLink;
	}

	
}
